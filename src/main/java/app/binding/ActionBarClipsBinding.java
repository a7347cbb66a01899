/*
 * Wraps the clips bar's root frame and its list, both resolved once by bind; the frame is what the
 * binding returns as its root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The view binding of layout/action_bar_clips: the clips bar under a web page. */
public final class ActionBarClipsBinding implements ViewBinding {
    public final FrameLayout root;
    public final RecyclerView recyclerView;

    private ActionBarClipsBinding(FrameLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ActionBarClipsBinding bind(View view) {
        // The root must be a FrameLayout or the cast throws; the list is found through the clips
        // bar's own id, not the action bar's.
        return new ActionBarClipsBinding((FrameLayout) view, view.findViewById(R.id.action_bar_clips_recycler_view));
    }
}
