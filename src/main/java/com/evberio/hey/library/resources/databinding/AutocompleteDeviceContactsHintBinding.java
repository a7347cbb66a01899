/*
 * Wraps an inflated hint row. bind casts the view to its LinearLayout root, and the constructor
 * finds the first and second buttons inside it.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.evberio.hey.library.resources.R;

/** The view binding of layout/autocomplete_device_contacts_hint: the offer to suggest device contacts, and its two answers. */
public final class AutocompleteDeviceContactsHintBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final Button first;
    public final Button second;

    /**
     * findViewById leaves a button null when its id is absent, and nothing here checks for that.
     */
    private AutocompleteDeviceContactsHintBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.first = rootLayout.findViewById(R.id.first);
        this.second = rootLayout.findViewById(R.id.second);
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * The root must be a LinearLayout, or the cast throws.
     */
    public static AutocompleteDeviceContactsHintBinding bind(View rootView) {
        return new AutocompleteDeviceContactsHintBinding((LinearLayout) rootView);
    }
}
