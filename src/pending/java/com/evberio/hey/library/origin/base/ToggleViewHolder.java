package com.evberio.hey.library.origin.base;

import android.view.View;

import androidx.recyclerview.widget.g2_2;

abstract public class ToggleViewHolder extends g2_2 {

    /**
     * Subclasses render one item together with its checked state on each bind.
     */
    public abstract void bindChecked(Object item, boolean checked);

    public ToggleViewHolder(View view) {
        super(view);
    }
}
