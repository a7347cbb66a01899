/*
 * Gives the recovery code screen typed fields for its views. bind casts the inflated root to
 * LinearLayout, looks up the code's input layout and edit text, the submit button and the help
 * link by id, and stores them through the private constructor in public final fields. getRoot
 * returns that same root.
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

/** The views of layout/login_recovery_code_fragment.xml. */
public final class LoginRecoveryCodeFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextInputLayout inputLayoutRecoveryCode;

    public final TextInputEditText recoveryCode;

    public final MaterialButton recoveryCodeButton;

    public final MaterialTextView recoveryCodeHelpLink;

    /**
     * Only bind can call this, so every instance wraps views found under one root.
     */
    private LoginRecoveryCodeFragmentBinding(LinearLayout rootView, TextInputLayout inputLayoutRecoveryCode, TextInputEditText recoveryCode, MaterialButton recoveryCodeButton, MaterialTextView recoveryCodeHelpLink) {
        this.rootView = rootView;
        this.inputLayoutRecoveryCode = inputLayoutRecoveryCode;
        this.recoveryCode = recoveryCode;
        this.recoveryCodeButton = recoveryCodeButton;
        this.recoveryCodeHelpLink = recoveryCodeHelpLink;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LoginRecoveryCodeFragmentBinding bind(View rootView) {
        // The generic findViewById takes its type from each parameter, so an id pointing at
        // another view class fails with ClassCastException at bind. An absent id silently yields
        // null.
        return new LoginRecoveryCodeFragmentBinding((LinearLayout) rootView,
            rootView.findViewById(R.id.input_layout_recovery_code),
            rootView.findViewById(R.id.recovery_code),
            rootView.findViewById(R.id.recovery_code_button),
            rootView.findViewById(R.id.recovery_code_help_link));
    }
}
