/*
 * Inflates or binds the main layout and keeps its root, navigation host and compose view, so
 * callers reach them without looking them up.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The view binding of layout/activity_main. */
public final class ActivityMainBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final FragmentContainerView mainNavHost;

    public final ComposeView composeView;

    private ActivityMainBinding(FrameLayout rootView, FragmentContainerView mainNavHost, ComposeView composeView) {
        this.rootView = rootView;
        this.mainNavHost = mainNavHost;
        this.composeView = composeView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added by hand, so the parent only supplies layout
        // parameters unless attachToParent asks for the add.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View view) {
        // The view must be the layout's FrameLayout root, or the cast throws.
        return new ActivityMainBinding((FrameLayout) view,
                view.findViewById(R.id.main_nav_host), view.findViewById(R.id.compose_view));
    }
}
