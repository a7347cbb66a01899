/*
 * Gives the password login screen typed fields for its views. bind receives the inflated
 * LinearLayout root, looks up eight children by id and passes them with the root to the private
 * constructor, which stores each one in a public final field. Callers read the title, the email
 * and password input layouts and edit texts, the button, the progress bar and the reset link
 * directly, with no getters.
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

/** The views of layout/login_password_fragment.xml. */
public final class LoginPasswordFragmentBinding implements ViewBinding {
    /**
     * Private: getRoot exposes it with the narrower LinearLayout type, a covariant return that the
     * ViewBinding interface allows.
     */
    private final LinearLayout rootView;

    public final MaterialTextView loginTitle;

    public final TextInputLayout inputLayoutEmail;

    public final TextInputEditText emailAddress;

    public final TextInputLayout inputLayoutPassword;

    public final TextInputEditText password;

    public final MaterialButton loginButton;

    public final ProgressBar loginProgress;

    public final MaterialTextView passwordResetLink;

    /**
     * The parameters follow the order of the lookups in bind. Both input layouts share a type, as
     * do both edit texts, so swapping two of them would compile and silently put each view in the
     * other's field.
     */
    private LoginPasswordFragmentBinding(LinearLayout rootView, MaterialTextView loginTitle, TextInputLayout inputLayoutEmail, TextInputEditText emailAddress, TextInputLayout inputLayoutPassword, TextInputEditText password, MaterialButton loginButton, ProgressBar loginProgress, MaterialTextView passwordResetLink) {
        this.rootView = rootView;
        this.loginTitle = loginTitle;
        this.inputLayoutEmail = inputLayoutEmail;
        this.emailAddress = emailAddress;
        this.inputLayoutPassword = inputLayoutPassword;
        this.password = password;
        this.loginButton = loginButton;
        this.loginProgress = loginProgress;
        this.passwordResetLink = passwordResetLink;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LoginPasswordFragmentBinding bind(View rootView) {
        // findViewById is generic, so its type comes from the parameter: an id whose view has
        // another type compiles but throws ClassCastException when bind runs. An id absent from
        // the layout leaves its field null.
        return new LoginPasswordFragmentBinding((LinearLayout) rootView,
            rootView.findViewById(R.id.login_title),
            rootView.findViewById(R.id.input_layout_email),
            rootView.findViewById(R.id.email_address),
            rootView.findViewById(R.id.input_layout_password),
            rootView.findViewById(R.id.password),
            rootView.findViewById(R.id.login_button),
            rootView.findViewById(R.id.login_progress),
            rootView.findViewById(R.id.password_reset_link));
    }
}
