package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/**
 * The split button of a Set Aside group's row: add the selection to the group, take it out, the
 * arrow of an empty group, and the group's menu (mark all done).
 */
public class SetAsideSplitButtonBinding implements ViewBinding {
    private final View rootView;
    public final View formButton;
    public final View titleButton;
    public final ImageView arrowButton;
    public final View menuGroup;

    protected SetAsideSplitButtonBinding(View rootView) {
        this.rootView = rootView;
        this.formButton = rootView.findViewById(R.id.set_aside_form_button);
        this.titleButton = rootView.findViewById(R.id.set_aside_title_button);
        this.arrowButton = rootView.findViewById(R.id.set_aside_arrow_button);
        this.menuGroup = rootView.findViewById(R.id.set_aside_menu_group);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
