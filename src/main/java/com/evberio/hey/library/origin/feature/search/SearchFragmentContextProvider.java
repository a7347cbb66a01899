/*
 * When invoked, returns the search fragment's host activity for kind 0, or the fragment itself for
 * any other kind.
 */
package com.evberio.hey.library.origin.feature.search;

import kotlin.jvm.functions.Function0;

public final class SearchFragmentContextProvider implements Function0 {

    public final int kind;

    public final SearchFragment fragment;

    public SearchFragmentContextProvider(SearchFragment searchFragment, int kind) {
        this.kind = kind;
        this.fragment = searchFragment;
    }

    @Override // functions.Producer
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // requireActivity throws if the fragment is not attached to an activity at call
                // time.
                return this.fragment.requireActivity();
            default:
                return this.fragment;
        }
    }
}
