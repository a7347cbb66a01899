/*
 * Gives typed access to an already inflated landing screen: bind looks up the login button and two
 * text views under the given root and keeps them, with the root, in final fields. getRoot hands
 * the root back as a LinearLayout.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.LinearLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The views of layout/start_landing_fragment.xml. */
public final class StartLandingFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MaterialButton loginButton;

    public final MaterialTextView signUpText;

    public final MaterialTextView privacyLink;

    private StartLandingFragmentBinding(LinearLayout rootView, MaterialButton loginButton, MaterialTextView signUpText, MaterialTextView privacyLink) {
        this.rootView = rootView;
        this.loginButton = loginButton;
        this.signUpText = signUpText;
        this.privacyLink = privacyLink;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a LinearLayout or the cast throws ClassCastException. findViewById searches
     * the root and its descendants and returns null for an absent id, and that null is stored as
     * is.
     */
    public static StartLandingFragmentBinding bind(View rootView) {
        return new StartLandingFragmentBinding((LinearLayout) rootView,
            rootView.findViewById(R.id.login_button),
            rootView.findViewById(R.id.sign_up_text),
            rootView.findViewById(R.id.privacy_link));
    }
}
