/*
 * Exposes the RecyclerView of a screen whose root is a ConstraintLayout; getRoot returns that root
 * with no casting or variant choice.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import viewbinding.BoxRowBinding;

public final class ListScreenBinding implements BoxRowBinding {


    public ListScreenBinding(ConstraintLayout rootLayout, RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public final RecyclerView recyclerView;

    public final ConstraintLayout rootLayout;
}
