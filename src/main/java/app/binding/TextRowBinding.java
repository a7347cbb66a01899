/*
 * Binds a ConstraintLayout row holding one TextView, recording in variant which of the layouts
 * sharing this shape it came from.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class TextRowBinding implements ViewBinding {
    public final int variant;

    public final TextView text;


    @Override
    public final View getRoot() {
        // Cases 0, 1 and default all return rootLayout, so any variant value gives the same root.
        switch ((variant)) {
            case 0: return rootLayout;
            case 1: return rootLayout;
            default: return rootLayout;
        }
    }


    public TextRowBinding(ConstraintLayout rootLayout, TextView text, int variant) {
        this.variant = variant;
         this.rootLayout = rootLayout;
         this.text = text;
    }

    public final ConstraintLayout rootLayout;
}
