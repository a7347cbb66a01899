/*
 * Binds a screen made of a TextInputLayout, a TextInputEditText and a Button, each looked up by id
 * once in the constructor from the LinearLayout root.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** The view binding of layout/settings_dev_access_fragment. */
public final class SettingsDevAccessFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextInputLayout settingsPasswordInputLayout;
    public final TextInputEditText settingsPassword;
    public final Button settingsPasswordButton;

    private SettingsDevAccessFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The three lookups are independent of one another; a missing id leaves just that field
        // null, while the other fields are still set.
        this.settingsPasswordInputLayout = rootView.findViewById(R.id.settings_password_input_layout);
        this.settingsPassword = rootView.findViewById(R.id.settings_password);
        this.settingsPasswordButton = rootView.findViewById(R.id.settings_password_button);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SettingsDevAccessFragmentBinding bind(View view) {
        // The view passed in must be the LinearLayout root, or the cast throws ClassCastException.
        return new SettingsDevAccessFragmentBinding((LinearLayout) view);
    }
}
