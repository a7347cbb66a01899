/*
 * Gives the password reset screen typed fields for its views. bind casts the inflated root to
 * LinearLayout, looks up the info message, the email input layout with its edit text, the submit
 * button and the progress bar, and the private constructor stores them in public final fields. The
 * edit text and the input layout that wraps it are found by separate ids, so each can be used on
 * its own.
 */
package com.evberio.heyshared.feature.login.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

import com.evberio.heyshared.feature.login.R;

/** The views of layout/login_password_reset_fragment.xml. */
public final class LoginPasswordResetFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MaterialTextView passwordResetInfoMessage;

    public final TextInputLayout inputLayoutPasswordResetEmailAddress;

    public final TextInputEditText passwordResetEmailAddress;

    public final MaterialButton passwordResetSubmitButton;

    public final ProgressBar passwordResetProgress;

    /**
     * The parameters must match the order of the lookups in bind, each argument taking its view
     * type from the parameter it fills.
     */
    private LoginPasswordResetFragmentBinding(LinearLayout rootView, MaterialTextView passwordResetInfoMessage, TextInputLayout inputLayoutPasswordResetEmailAddress, TextInputEditText passwordResetEmailAddress, MaterialButton passwordResetSubmitButton, ProgressBar passwordResetProgress) {
        this.rootView = rootView;
        this.passwordResetInfoMessage = passwordResetInfoMessage;
        this.inputLayoutPasswordResetEmailAddress = inputLayoutPasswordResetEmailAddress;
        this.passwordResetEmailAddress = passwordResetEmailAddress;
        this.passwordResetSubmitButton = passwordResetSubmitButton;
        this.passwordResetProgress = passwordResetProgress;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LoginPasswordResetFragmentBinding bind(View rootView) {
        // Each findViewById result is cast to its parameter's type, so a view of the wrong class
        // throws ClassCastException here rather than on first use. A missing id gives a null field
        // and raises no error.
        return new LoginPasswordResetFragmentBinding((LinearLayout) rootView,
            rootView.findViewById(R.id.password_reset_info_message),
            rootView.findViewById(R.id.input_layout_password_reset_email_address),
            rootView.findViewById(R.id.password_reset_email_address),
            rootView.findViewById(R.id.password_reset_submit_button),
            rootView.findViewById(R.id.password_reset_progress));
    }
}
