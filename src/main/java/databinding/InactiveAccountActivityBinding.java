/*
 * Inflates the inactive account layout and keeps its FrameLayout root, which getRoot hands back.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The view binding of layout/inactive_account_activity. */
public final class InactiveAccountActivityBinding implements ViewBinding {
    public final FrameLayout rootView;

    private InactiveAccountActivityBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflated with no parent and not attached, so the root's layout parameters from the XML are
     * not applied and the caller adds the root itself.
     */
    public static InactiveAccountActivityBinding inflate(LayoutInflater inflater) {
        return new InactiveAccountActivityBinding((FrameLayout) inflater.inflate(R.layout.inactive_account_activity, null, false));
    }
}
