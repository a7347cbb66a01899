/*
 * Binds one of several small button layouts through a single type, using variant to record which
 * layout was bound. Each bind method finds its required children, then builds the binding with a
 * fixed variant. bindHeyButton uses 0, bindFeedback uses 6, and bindOffline goes through the
 * two-view constructor, which sets 3. getRoot then casts the stored view to the type that variant
 * implies, so a variant paired with a root of the wrong type fails there with ClassCastException.
 */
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

public final class HeyButtonBinding implements ViewBinding {
    // Tells which layout was bound and so which type the root view has.
    public final int variant;
    public final ViewGroup container;
    public final View content;

    /**
     * Always sets variant 5, so getRoot treats container as a ConstraintLayout.
     */
    public HeyButtonBinding(ConstraintLayout container, TextInputEditText content, Button boxSettingsButton, TextView count) {
        variant = 5;
        this.container = container;
        this.content = content;
    }

    /**
     * Sets variant 3, the one case where getRoot returns content instead of container.
     */
    public HeyButtonBinding(ButtonConstraintLayout content, ButtonConstraintLayout container) {
        variant = 3;
        this.content = content;
        this.container = container;
    }

    /**
     * The variant is taken as given and not checked against the views; values other than 0 to 6
     * make getRoot cast container to FrameLayout.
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
                // Example: bindOffline passes the root as both content and container, so this
                // returns that same ButtonConstraintLayout.
                return (ButtonConstraintLayout) content;
            case 4:
                return (ConstraintLayout) container;
            case 5:
                return (ConstraintLayout) container;
            case 6:
                return (ConstraintLayout) container;
            default:
                return (FrameLayout) container;
        }
    }

    @NonNull
    public static HeyButtonBinding bindFeedback(@NonNull View rootView) {
        int id;

        missingId: {
            // This ID comes from a separate resources class, unlike the other bind methods here.
            id = com.melvinia.beacon.ui.R.id.hs_beacon_feedbackText;
            Button feedbackText = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (feedbackText == null) {
                break missingId;
            }

            // The found button becomes content and the root, cast here, becomes container; variant
            // 6 makes getRoot return that ConstraintLayout.
            return new HeyButtonBinding(6, feedbackText, (ConstraintLayout) rootView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static HeyButtonBinding bindHeyButton(@NonNull View rootView) {
        int id;

        // Cast before any lookup, so a root of the wrong type throws ClassCastException before a
        // missing child can be reported.
        ConstraintLayout container = (ConstraintLayout) rootView;

        missingId: {
            id = R.id.hey_button_icon;
            AppCompatImageView heyButtonIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (heyButtonIcon == null) {
                break missingId;
            }

            id = R.id.hey_menu_button;
            ButtonConstraintLayout renvoNixButton = (ButtonConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (renvoNixButton == null) {
                break missingId;
            }

            // The menu button becomes content and the root becomes container; variant 0 makes
            // getRoot return the root.
            return new HeyButtonBinding(0, renvoNixButton, container);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static HeyButtonBinding bindOffline(@NonNull View rootView) {
        int id;

        // As in bindHeyButton, the root cast comes first and fails before the offline icon is
        // checked.
        ButtonConstraintLayout container = (ButtonConstraintLayout) rootView;

        missingId: {
            id = R.id.offline_icon;
            AppCompatImageView offlineIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (offlineIcon == null) {
                break missingId;
            }

            return new HeyButtonBinding(container, container);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
