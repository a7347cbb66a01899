package databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The view binding of the Imbox's composed row: [container] is its ComposeView. */
public final class InboxActionButtonBottomPaddingBinding implements ViewBinding {
    private final View rootView;
    public final View container;

    public InboxActionButtonBottomPaddingBinding(View rootView, View container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
