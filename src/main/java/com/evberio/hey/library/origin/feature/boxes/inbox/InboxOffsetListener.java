package com.evberio.hey.library.origin.feature.boxes.inbox;

import android.view.View;

import com.evberio.hey.library.origin.feature.natives.NativeFragment;
import com.google.android.material.appbar.AppBarLayout;

import com.evberio.hey.library.resources.R;

import natives.AppBarExpandListener;

/** Reacts to app bar offset changes: fades the inbox header, or hooks up the toolbar click. */
public final class InboxOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final int kind;
    public final NativeFragment fragment;

    public InboxOffsetListener(NativeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
        int kind = this.kind;
        NativeFragment fragment = this.fragment;
        // kind 0 is only valid with the Imbox's layout, which holds the login subtext.
        switch (kind) {
            case 0:
                {
                    // The Imbox's login subtext (its binding's login.subtext) fades as the bar
                    // collapses; it is found by id, so this listener needs no Imbox class.
                    View subtext = fragment.requireView().findViewById(R.id.login).findViewById(R.id.subtext);
                    subtext.setAlpha(
                            1.0F - Math.abs((float) verticalOffset / appBar.getTotalScrollRange()) * 1.75F);
                    return;
                }
            default:
                {
                    // When there is no toolbar, no click listener is set.
                    View view = fragment.toolbarForNavigation();
                    if (view != null) {
                        // A new listener is set on every change, so it always holds the latest
                        // offset.
                        view.setOnClickListener(new AppBarExpandListener(appBar, verticalOffset, fragment));
                    }
                    return;
                }
        }
    }
}
