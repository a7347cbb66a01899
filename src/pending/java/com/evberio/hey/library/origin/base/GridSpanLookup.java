package com.evberio.hey.library.origin.base;

final public class GridSpanLookup extends androidx.appcompat.view.menu.d_2 {
    public final BaseGridLayoutManager layoutManager;

    public GridSpanLookup(BaseGridLayoutManager baseGridLayoutManager) {
        super(3);
        this.layoutManager = baseGridLayoutManager;
    }

    // Number of grid columns an item takes for the manager's current mode
    @Override
    public final int k(int i) {
        BaseGridLayoutManager baseGridLayoutManager = layoutManager;
        // Positions that are not full-span return 1 whatever spanCount is.
        if (!baseGridLayoutManager.isFullSpan(i)) {
            return 1;
        }
        // A full-span item fills the row: spanCount 0 or 1 gives 1, 2 or 4 gives 2, and 3 or any
        // other value gives 3.
        switch (baseGridLayoutManager.spanCount) {
        case 0:
        case 1:
            return 1;
        case 2:
        case 4:
            return 2;
        case 3:
        default:
            return 3;
        }
    }
}
