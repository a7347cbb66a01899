package databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The view binding of the Imbox's row of two action buttons. */
public final class InboxActionButtonBinding implements ViewBinding {
    private final View rootView;
    public final View laterButton;
    public final View noteButton;

    public InboxActionButtonBinding(View rootView, View laterButton, View noteButton) {
        this.rootView = rootView;
        this.laterButton = laterButton;
        this.noteButton = noteButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
