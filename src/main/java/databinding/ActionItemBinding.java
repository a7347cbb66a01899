/*
 * Holds the root, icon and title views of one action item, found once by bind so that callers need
 * not look them up again.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The view binding of layout/action_bar_list_item: one item of a bridge action bar. */
public final class ActionItemBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final ImageView icon;
    public final TextView title;

    private ActionItemBinding(LinearLayout rootLayout, ImageView icon, TextView title) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static ActionItemBinding bind(View view) {
        // The view must be the item's LinearLayout root, or the cast throws.
        return new ActionItemBinding((LinearLayout) view, view.findViewById(R.id.action_item_icon), view.findViewById(R.id.action_item_title));
    }
}
