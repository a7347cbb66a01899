/*
 * A ConstraintLayout root holding a RecyclerView, with getRoot returning the root unchanged, the
 * same shape as ListScreenBinding.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import viewbinding.BoxRowBinding;

public final class RecyclerListBinding implements BoxRowBinding {


    public RecyclerListBinding(ConstraintLayout rootLayout, RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
         this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

     public final ConstraintLayout rootLayout;

     public final RecyclerView recyclerView;
}
