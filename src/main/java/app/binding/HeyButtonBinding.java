package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evberio.hey.library.resources.R;
import com.evberio.hey.library.resources.views.ButtonConstraintLayout;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;

/**
 * Binding over several button layouts. getRoot casts the stored root to the type its variant
 * expects, so a variant paired with the wrong view type throws ClassCastException in getRoot, not
 * at construction.
 */
public final class HeyButtonBinding implements ViewBinding {
    // Tells which layout was bound and so which type the root view has.
    public final int variant;
    public final ViewGroup container;
    public final View content;

    /**
     * Fixes variant 5, so getRoot returns container as a ConstraintLayout.
     */
    public HeyButtonBinding(ConstraintLayout container, TextInputEditText content, Button boxSettingsButton, TextView count) {
        variant = 5;
        this.container = container;
        this.content = content;
    }

    /**
     * Variant 3 is the only case whose root is content rather than container, and content must be
     * a ButtonConstraintLayout.
     */
    public HeyButtonBinding(ButtonConstraintLayout content, ButtonConstraintLayout container) {
        variant = 3;
        this.content = content;
        this.container = container;
    }

    /**
     * The caller picks the variant, and it must match what getRoot casts to: 0, 1, 2, 4, 5 and 6
     * need a ConstraintLayout container, 3 a ButtonConstraintLayout content, and any other value a
     * FrameLayout container.
     */
    public HeyButtonBinding(int variant, View content, @NonNull ViewGroup container) {
        this.variant = variant;
        this.container = container;
        this.content = content;
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0:
                return (ConstraintLayout) container;
            case 1:
                return (ConstraintLayout) container;
            case 2:
                return (ConstraintLayout) container;
            case 3:
                return (ButtonConstraintLayout) content;
            case 4:
                return (ConstraintLayout) container;
            case 5:
                return (ConstraintLayout) container;
            case 6:
                return (ConstraintLayout) container;
            // Reached by any variant outside 0 to 6.
            default:
                return (FrameLayout) container;
        }
    }
}
