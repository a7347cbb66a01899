/*
 * Holds a ConstraintLayout root with a MaterialButton and an AppCompatImageView icon inside it,
 * for layouts of this shape told apart by variant.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class IconButtonBinding implements ViewBinding {
    public final int variant;

    @Override
    public final View getRoot() {
        // Each case returns rootLayout, so variant does not change the result; any value, even one
        // outside 0 and 1, gives the same root.
        switch ((variant)) {
            case 0: return rootLayout;
            case 1: return rootLayout;
            default: return rootLayout;
        }
    }


    public IconButtonBinding(ConstraintLayout rootLayout, MaterialButton button, AppCompatImageView icon, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.button = button;
        this.icon = icon;
    }

    public final MaterialButton button;

    public final AppCompatImageView icon;

    public final ConstraintLayout rootLayout;
}
