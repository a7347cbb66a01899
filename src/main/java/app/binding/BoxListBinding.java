/*
 * Binds a list screen whose coordinator root holds a swipe-to-refresh list plus two included
 * layouts, a button layout and a bulk action bar. bind finds each include by its ID and hands it
 * to HeyButtonBinding.bindHeyButton or BulkActionBarBinding.bind. Those methods check their own
 * children and throw in the same way, so a failure may name an ID from inside an include. getRoot
 * returns the coordinator.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evberio.hey.library.resources.R;

import viewbinding.BoxRowBinding;

public final class BoxListBinding implements BoxRowBinding {
    public final CoordinatorLayout coordinator;
    public final HeyButtonBinding boxButtons;
    public final BulkActionBarBinding bulkActionBar;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;

    public BoxListBinding(
            CoordinatorLayout coordinator,
            HeyButtonBinding boxButtons,
            BulkActionBarBinding bulkActionBar,
            RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefresh) {
        this.coordinator = coordinator;
        this.boxButtons = boxButtons;
        this.bulkActionBar = bulkActionBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public View getRoot() {
        return coordinator;
    }

    public static BoxListBinding bind(View rootView) {
        int id;

        missingId: {
            id = R.id.box_buttons_include;
            View boxButtonsIncludeView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (boxButtonsIncludeView == null) {
                break missingId;
            }
            // Binding the include here checks its children at once, so a missing icon inside it
            // stops this bind before the list views are searched.
            HeyButtonBinding boxButtons = HeyButtonBinding.bindHeyButton(boxButtonsIncludeView);

            id = R.id.bulk_action_bar_include;
            View bulkActionBarIncludeView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bulkActionBarIncludeView == null) {
                break missingId;
            }
            BulkActionBarBinding bulkActionBar = BulkActionBarBinding.bind(bulkActionBarIncludeView);

            // Cast after both includes are bound, so a root that is not a CoordinatorLayout throws
            // ClassCastException only once the includes were found.
            CoordinatorLayout container = (CoordinatorLayout) rootView;

            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            return new BoxListBinding(
                container,
                boxButtons,
                bulkActionBar,
                recyclerView,
                swipeRefreshLayout);
        }
        // id still holds whichever outer lookup failed; failures inside the includes throw from
        // their own bind methods and never reach here.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
