/*
 * Turns a pull-to-refresh gesture on the box list into a call to the fragment's syncBoxes, with
 * true as its argument.
 */
package com.evberio.hey.library.origin.feature.boxes;

public final class BoxRefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {

    public final BoxFragment fragment;

    public BoxRefreshListener(BoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.syncBoxes(true);
    }
}
