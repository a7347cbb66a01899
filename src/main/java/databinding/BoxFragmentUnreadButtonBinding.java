package databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The view binding of a box row that holds one button: the Imbox's unread (bubbled up) button. */
public final class BoxFragmentUnreadButtonBinding implements ViewBinding {
    private final View rootView;
    public final View unreadButton;

    public BoxFragmentUnreadButtonBinding(View rootView, View unreadButton) {
        this.rootView = rootView;
        this.unreadButton = unreadButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
