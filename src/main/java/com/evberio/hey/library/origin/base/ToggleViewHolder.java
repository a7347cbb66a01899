/*
 * Abstract RecyclerView view holder whose subclasses draw an untyped item together with whether it
 * is checked.
 */
package com.evberio.hey.library.origin.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract public class ToggleViewHolder extends RecyclerView.ViewHolder {

    public abstract void bindChecked(Object item, boolean checked);

    public ToggleViewHolder(View view) {
        super(view);
    }
}
