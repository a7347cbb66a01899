/*
 * Supplies the sticky ID for the actions menu from the fragment's arguments under "StickyIdArg",
 * and throws IllegalStateException when the fragment has no arguments.
 */
package com.evberio.hey.library.origin.feature.stickies.actions;

import android.os.BaseBundle;

import kotlin.jvm.functions.Function0;


public final class StickyIdProvider implements Function0 {
    public final StickyActionsMenuFragment fragment;

    public StickyIdProvider(StickyActionsMenuFragment stickyActionsMenuFragment) {
        this.fragment = stickyActionsMenuFragment;
    }

    @Override
    public final Object invoke() {
        BaseBundle arguments = this.fragment.getArguments();
        Number number;
        if (arguments != null) {
            // getLong returns 0 when the key is absent, so a bundle without the ID yields 0 rather
            // than the exception.
            number = arguments.getLong("StickyIdArg");
        } else {
            number = null;
        }
        if (number == null) {
            throw new IllegalStateException("Sticky ID must be provided");
        }
        return number.longValue();
    }
}
