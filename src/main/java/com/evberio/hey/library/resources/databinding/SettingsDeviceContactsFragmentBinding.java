/*
 * Binds a settings screen holding two LinearLayout sections and two buttons, all found by id under
 * the LinearLayout root when the binding is built. The binding changes no visibility; showing or
 * hiding either section is up to the caller.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The view binding of layout/settings_device_contacts_fragment. */
public final class SettingsDeviceContactsFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout permissionsAllowedLayout;
    public final LinearLayout appSettingsLayout;
    public final Button requestPermissionsButton;
    public final Button appSettingsButton;

    private SettingsDeviceContactsFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each field is looked up from the root rather than from a neighbouring section, so the
        // result does not depend on how the sections nest.
        this.permissionsAllowedLayout = rootView.findViewById(R.id.permissions_allowed_layout);
        this.appSettingsLayout = rootView.findViewById(R.id.app_settings_layout);
        this.requestPermissionsButton = rootView.findViewById(R.id.request_permissions_button);
        this.appSettingsButton = rootView.findViewById(R.id.app_settings_button);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SettingsDeviceContactsFragmentBinding bind(View view) {
        return new SettingsDeviceContactsFragmentBinding((LinearLayout) view);
    }
}
