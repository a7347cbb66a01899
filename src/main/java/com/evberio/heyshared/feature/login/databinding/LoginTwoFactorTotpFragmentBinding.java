/*
 * Gives the two-factor code screen typed fields for its views. bind casts the inflated root to
 * LinearLayout, looks up the code input layout and edit text, the submit button, the alternative
 * link's title and link, and the recovery code link, and keeps them in public final fields through
 * the private constructor. getRoot returns the root that was bound.
 */
package com.evberio.heyshared.feature.login.databinding;

import android.view.View;
import android.widget.LinearLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

import com.evberio.heyshared.feature.login.R;

/** The views of layout/login_two_factor_totp_fragment.xml. */
public final class LoginTwoFactorTotpFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextInputLayout inputLayoutTwoFactorCode;

    public final TextInputEditText twoFactorCode;

    public final MaterialButton twoFactorSubmitButton;

    public final MaterialTextView twoFactorAlternativeLinkTitle;

    public final MaterialTextView twoFactorAlternativeLink;

    public final MaterialTextView recoveryCodeLink;

    /**
     * Three of the parameters are MaterialTextViews, so their order here and in bind must agree. A
     * swap would compile and mix up the link title with the links.
     */
    private LoginTwoFactorTotpFragmentBinding(LinearLayout rootView, TextInputLayout inputLayoutTwoFactorCode, TextInputEditText twoFactorCode, MaterialButton twoFactorSubmitButton, MaterialTextView twoFactorAlternativeLinkTitle, MaterialTextView twoFactorAlternativeLink, MaterialTextView recoveryCodeLink) {
        this.rootView = rootView;
        this.inputLayoutTwoFactorCode = inputLayoutTwoFactorCode;
        this.twoFactorCode = twoFactorCode;
        this.twoFactorSubmitButton = twoFactorSubmitButton;
        this.twoFactorAlternativeLinkTitle = twoFactorAlternativeLinkTitle;
        this.twoFactorAlternativeLink = twoFactorAlternativeLink;
        this.recoveryCodeLink = recoveryCodeLink;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LoginTwoFactorTotpFragmentBinding bind(View rootView) {
        // Lookups cover the root and its descendants. A view whose class differs from its
        // parameter's type throws ClassCastException here, and a missing id stores null.
        return new LoginTwoFactorTotpFragmentBinding((LinearLayout) rootView,
            rootView.findViewById(R.id.input_layout_two_factor_code),
            rootView.findViewById(R.id.two_factor_code),
            rootView.findViewById(R.id.two_factor_submit_button),
            rootView.findViewById(R.id.two_factor_alternative_link_title),
            rootView.findViewById(R.id.two_factor_alternative_link),
            rootView.findViewById(R.id.recovery_code_link));
    }
}
