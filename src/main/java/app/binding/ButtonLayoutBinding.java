/*
 * Wraps a ConstraintLayout root and its MaterialButton child for several layouts of this shape,
 * recording which one in variant.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ButtonLayoutBinding implements ViewBinding {
    public final int variant;


    public ButtonLayoutBinding(ConstraintLayout rootLayout, MaterialButton button, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.button = button;
    }

    public final MaterialButton button;

    @Override
    public final View getRoot() {
        // All cases return rootLayout, so variant does not change the result; any int, including
        // negatives, falls to default.
        switch ((variant)) {
            case 0: return rootLayout;
            case 1: return rootLayout;
            case 2: return rootLayout;
            case 3: return rootLayout;
            default: return rootLayout;
        }
    }

    public final ConstraintLayout rootLayout;
}
