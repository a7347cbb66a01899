package app.feedback;

import android.content.DialogInterface;

import com.evberio.hey.library.origin.feature.boxes.BoxFragment;
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxFragment;
import com.evberio.hey.main.MainActivityTask;
import com.melvinia.beacon.internal.presentation.common.widget.customfields.BeaconCustomFieldDateView;

/**
 * The target's type must match kind, or the cast in onClick throws ClassCastException.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(final Object obj, final int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Kind 0 expects a ChatRatingPresenter, 1 an InboxFragment, 2 a MainActivityTask, and any
        // other value a BeaconCustomFieldDateView.
        int id = this.kind;
        switch (id) {
            case 0:
                ((ChatRatingPresenter) this.target).getEvents().send(ClosedSingleton.INSTANCE);
                return;

            case 1: {
                // The cast needs an InboxFragment; any other BoxFragment fails.
                final BoxFragment fragment = (InboxFragment) this.target;
                fragment.getBulkActionListener().delegate.confirm();
                return;
            }

            case 2:
                ((MainActivityTask) this.target).invoke();
                return;

            default:
                // Forwards the dialog and the clicked button unchanged.
                BeaconCustomFieldDateView.d((BeaconCustomFieldDateView) this.target, dialogInterface, which);
                return;
        }
    }
}
