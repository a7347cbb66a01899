/*
 * Wraps a header row whose whole layout is one TextView, exposed as the root.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** The view binding of layout/autocomplete_device_contacts_header: the title over the device's contacts. */
public final class AutocompleteDeviceContactsHeaderBinding implements ViewBinding {
    private final TextView rootView;

    private AutocompleteDeviceContactsHeaderBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    /**
     * The given view must itself be that TextView; any other type throws ClassCastException.
     */
    public static AutocompleteDeviceContactsHeaderBinding bind(View rootView) {
        return new AutocompleteDeviceContactsHeaderBinding((TextView) rootView);
    }
}
