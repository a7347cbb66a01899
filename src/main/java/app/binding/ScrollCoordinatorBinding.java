/*
 * Wraps a layout whose only referenced view is its CoordinatorLayout root; getRoot hands that root
 * back with no casting or variant choice.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import viewbinding.BoxRowBinding;

public final class ScrollCoordinatorBinding implements BoxRowBinding {


    public ScrollCoordinatorBinding(CoordinatorLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public final CoordinatorLayout rootLayout;
}
