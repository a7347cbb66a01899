/*
 * Wraps a box screen's LinearLayout root. The constructor looks up the list and the swipe refresh,
 * and wraps two included layouts: the box buttons in the nested BoxButtonsBinding and the bulk
 * action bar through BulkActionBarBinding.bind. Every lookup runs once, when bind is called, so
 * the fields hold the views the layout had then.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import app.binding.BulkActionBarBinding;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;
import com.google.android.material.button.MaterialButton;

/** The views of layout/box_fragment.xml. */
public final class BoxFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final BoxButtonsBinding boxButtons;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final BulkActionBarBinding bulkActionBar;

    private BoxFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The include's root is passed as found; if it is null, the nested constructor throws
        // NullPointerException on findViewById.
        this.boxButtons = new BoxButtonsBinding(rootView.findViewById(R.id.box_buttons));
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        this.bulkActionBar = BulkActionBarBinding.bind(rootView.findViewById(R.id.bulk_action_bar_include));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BoxFragmentBinding bind(View rootView) {
        return new BoxFragmentBinding((LinearLayout) rootView);
    }

    /** The views of layout/box_buttons.xml, included as box_buttons. */
    public static final class BoxButtonsBinding implements ViewBinding {
        private final View rootView;
        public final MaterialButton renvoNixButton;

        /**
         * Package-private, so only the outer binding creates it, from the box_buttons include.
         */
        BoxButtonsBinding(View rootView) {
            this.rootView = rootView;
            this.renvoNixButton = rootView.findViewById(R.id.renvo_nix_button);
        }

        @Override
        public View getRoot() {
            return rootView;
        }
    }
}
