/*
 * Pairs a coordinator root with a LinearLayout list; it has no bind method, so the constructor
 * stores both views as given and getRoot returns the coordinator.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import viewbinding.BoxRowBinding;

public final class ListContainerBinding implements BoxRowBinding {
    public final CoordinatorLayout coordinator;
    public final LinearLayout list;

    public ListContainerBinding(CoordinatorLayout coordinator, LinearLayout list) {
        this.coordinator = coordinator;
        this.list = list;
    }

    @Override
    public View getRoot() {
        return coordinator;
    }
}
