/*
 * Abstract RecyclerView view holder whose subclasses fill their view from an untyped item passed
 * to bind.
 */
package com.evberio.hey.library.origin.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract public class ItemViewHolder extends RecyclerView.ViewHolder {

    public abstract void bind(Object item);

    public ItemViewHolder(View view) {
        super(view);
    }
}
