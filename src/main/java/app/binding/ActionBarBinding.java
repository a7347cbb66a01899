/*
 * Holds the action bar's two views, which bind finds once so that callers reach them without
 * further lookups; the container doubles as the binding's root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The view binding of layout/action_bar: the bar of a page's actions under the web view. */
public final class ActionBarBinding implements ViewBinding {
    public final FrameLayout actionBarContainer;
    public final RecyclerView actionBarRecyclerView;

    private ActionBarBinding(FrameLayout actionBarContainer, RecyclerView actionBarRecyclerView) {
        this.actionBarContainer = actionBarContainer;
        this.actionBarRecyclerView = actionBarRecyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return actionBarContainer;
    }

    public static ActionBarBinding bind(View view) {
        // This throws ClassCastException unless view is a FrameLayout; the list is looked up
        // beneath it and is null when that id is absent.
        return new ActionBarBinding((FrameLayout) view, view.findViewById(R.id.action_bar_recycler_view));
    }
}
