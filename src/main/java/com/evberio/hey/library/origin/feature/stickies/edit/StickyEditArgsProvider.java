/*
 * Lazily supplies values to the sticky edit fragment: kind 0 reads the sticky ID from its
 * arguments and any other kind navigates the fragment up.
 */
package com.evberio.hey.library.origin.feature.stickies.edit;

import android.os.BaseBundle;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;


public final class StickyEditArgsProvider implements Function0 {
    public final int kind;
    public final StickyEditFragment fragment;

    public StickyEditArgsProvider(StickyEditFragment stickyEditFragment, int i) {
        this.kind = i;
        this.fragment = stickyEditFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        StickyEditFragment stickyEditFragment = this.fragment;
        // Kind 0 reads the sticky ID argument, any other kind navigates up.
        switch (i) {
            case 0:
                {
                    BaseBundle arguments = stickyEditFragment.getArguments();
                    // Long.MIN_VALUE marks a missing ID, both when there are no arguments and when
                    // "StickyId" is absent, so a missing ID can be told apart from a real ID of 0.
                    return arguments != null ? arguments.getLong("StickyId", Long.MIN_VALUE) : Long.MIN_VALUE;
                }
            default:
                {
                    stickyEditFragment.navigateUp();
                    return Unit.INSTANCE;
                }
        }
    }
}
