/*
 * Binds a menu layout of five text rows. bind casts the root to LinearLayout and looks up move to
 * front, move to back, copy, share and delete by id, so a click listener can be set on each field.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The view binding of layout/sticky_action_menu_fragment. */
public final class StickyActionMenuFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView stickyActionMoveToFront;
    public final TextView stickyActionMoveToBack;
    public final TextView stickyActionCopy;
    public final TextView stickyActionShare;
    public final TextView stickyActionDelete;

    /**
     * The short parameter names map onto the stickyAction fields by position, in the order bind
     * passes the views. Reordering the arguments in bind would swap rows without any compile
     * error, since all five are TextViews.
     */
    private StickyActionMenuFragmentBinding(LinearLayout rootView, TextView moveToFront, TextView moveToBack, TextView copy, TextView share, TextView delete) {
        this.rootView = rootView;
        this.stickyActionMoveToFront = moveToFront;
        this.stickyActionMoveToBack = moveToBack;
        this.stickyActionCopy = copy;
        this.stickyActionShare = share;
        this.stickyActionDelete = delete;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static StickyActionMenuFragmentBinding bind(View view) {
        return new StickyActionMenuFragmentBinding((LinearLayout) view,
                view.findViewById(R.id.sticky_action_move_to_front), view.findViewById(R.id.sticky_action_move_to_back),
                view.findViewById(R.id.sticky_action_copy), view.findViewById(R.id.sticky_action_share),
                view.findViewById(R.id.sticky_action_delete));
    }
}
