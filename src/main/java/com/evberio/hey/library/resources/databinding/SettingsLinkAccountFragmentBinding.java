/*
 * Binds a screen whose one bound child is the add_identity_link button, found once by id under the
 * LinearLayout root.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The view binding of layout/settings_link_account_fragment. */
public final class SettingsLinkAccountFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button addIdentityLink;

    private SettingsLinkAccountFragmentBinding(LinearLayout rootView, Button addIdentityLink) {
        this.rootView = rootView;
        this.addIdentityLink = addIdentityLink;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SettingsLinkAccountFragmentBinding bind(View view) {
        // bind resolves the button before construction, so the constructor only stores what it is
        // given; a missing id leaves addIdentityLink null.
        return new SettingsLinkAccountFragmentBinding((LinearLayout) view, view.findViewById(R.id.add_identity_link));
    }
}
