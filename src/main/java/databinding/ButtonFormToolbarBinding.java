/*
 * Binds the form toolbar's button layout. bind takes a root that is already inflated and must be a
 * FrameLayout. It looks up the submit button, its arrow and the group frame by id once, and keeps
 * them in public final fields for callers to use directly.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The view binding of layout/button_form_toolbar: the form's submit button and its menu arrow. */
public final class ButtonFormToolbarBinding implements ViewBinding {
    private final FrameLayout root;
    public final Button buttonFormToolbar;
    public final ImageView arrowFormToolbar;
    public final FrameLayout buttonGroupFillFormToolbar;

    private ButtonFormToolbarBinding(FrameLayout root, Button buttonFormToolbar, ImageView arrowFormToolbar,
                                     FrameLayout buttonGroupFillFormToolbar) {
        this.root = root;
        this.buttonFormToolbar = buttonFormToolbar;
        this.arrowFormToolbar = arrowFormToolbar;
        this.buttonGroupFillFormToolbar = buttonGroupFillFormToolbar;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * A root of any other type fails the cast with ClassCastException. An id the layout lacks
     * leaves its field null instead of failing here.
     */
    public static ButtonFormToolbarBinding bind(View rootView) {
        return new ButtonFormToolbarBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.button_form_toolbar),
                rootView.findViewById(R.id.arrow_form_toolbar),
                rootView.findViewById(R.id.button_group_fill_form_toolbar));
    }
}
