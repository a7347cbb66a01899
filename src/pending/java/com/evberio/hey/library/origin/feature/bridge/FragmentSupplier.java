/*
 * Producer that hands back the fragment given at construction. invoke returns that same instance
 * whatever value kind holds.
 */
package com.evberio.hey.library.origin.feature.bridge;

import androidx.fragment.app.g0_2;

import functions.Producer;

public final class FragmentSupplier implements Producer {
    public final int kind;
    public final g0_2 fragment;

    public FragmentSupplier(g0_2 fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.fragment;
            default:
                return this.fragment;
        }
    }
}
