/*
 * Routes a dialog click by kind: kind 1 calls confirm on the inbox fragment's bulk action
 * delegate; the default case passes target, dialog and button to BeaconCustomFieldDateView.d.
 */
package app.feedback;

import com.evberio.hey.library.origin.feature.boxes.BoxFragment;
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxFragment;
import com.melvinia.beacon.internal.presentation.common.widget.customfields.BeaconCustomFieldDateView;

            case 1: {
                final BoxFragment fragment = (InboxFragment) this.target;
                fragment.getBulkActionListener().delegate.confirm();
                return;
            }

            default:
                BeaconCustomFieldDateView.d((BeaconCustomFieldDateView) this.target, dialogInterface, which);
                return;
