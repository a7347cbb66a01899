package com.evberio.hey.library.origin.base;

import android.view.View;

import androidx.recyclerview.widget.g2_2;

abstract public class ItemViewHolder extends g2_2 {

    /**
     * Subclasses fill the held view from one list item on each bind.
     */
    public abstract void bind(Object item);

    public ItemViewHolder(View view) {
        super(view);
    }
}
