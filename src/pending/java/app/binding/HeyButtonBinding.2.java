package app.binding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.evberio.hey.library.resources.R;
import com.evberio.hey.library.resources.views.ButtonConstraintLayout;

    @NonNull
    public static HeyButtonBinding bindFeedback(@NonNull View rootView) {
        int id;

        // id is set before each lookup, so after a break it names the first missing view and the
        // exception reports that one.
        missingId: {
            id = com.melvinia.beacon.ui.R.id.hs_beacon_feedbackText;
            Button feedbackText = (Button) com.bumptech.glide.d_2.m(id, rootView);
            if (feedbackText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new HeyButtonBinding(6, feedbackText, (ConstraintLayout) rootView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static HeyButtonBinding bindHeyButton(@NonNull View rootView) {
        int id;

        // Cast before any lookup, so a wrong root type fails even when every child exists.
        ConstraintLayout container = (ConstraintLayout) rootView;

        missingId: {
            // Only the icon's presence is checked; the binding keeps no reference to it.
            id = R.id.hey_button_icon;
            AppCompatImageView heyButtonIcon = (AppCompatImageView) com.bumptech.glide.d_2.m(id, rootView);
            if (heyButtonIcon == null) {
                break missingId;
            }

            id = R.id.hey_menu_button;
            ButtonConstraintLayout renvoNixButton = (ButtonConstraintLayout) com.bumptech.glide.d_2.m(id, rootView);
            if (renvoNixButton == null) {
                break missingId;
            }

            // The menu button becomes content and the root stays container; variant 0 makes
            // getRoot return container.
            return new HeyButtonBinding(0, renvoNixButton, container);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static HeyButtonBinding bindOffline(@NonNull View rootView) {
        int id;

        // Cast before the lookup, so a wrong root type throws ClassCastException first.
        ButtonConstraintLayout container = (ButtonConstraintLayout) rootView;

        missingId: {
            id = R.id.offline_icon;
            AppCompatImageView offlineIcon = (AppCompatImageView) com.bumptech.glide.d_2.m(id, rootView);
            if (offlineIcon == null) {
                break missingId;
            }

            // The root is both content and container; variant 3 makes getRoot return it through
            // content.
            return new HeyButtonBinding(container, container);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
