/*
 * When invoked, returns the search history fragment's host activity for kind 0, or the fragment
 * itself for any other kind.
 */
package com.evberio.hey.library.origin.feature.search;

import kotlin.jvm.functions.Function0;

public final class SearchHistoryContextProvider implements Function0 {

    public final int kind;

    public final SearchHistoryFragment fragment;

    public SearchHistoryContextProvider(SearchHistoryFragment searchHistoryFragment, int kind) {
        this.kind = kind;
        this.fragment = searchHistoryFragment;
    }

    @Override // functions.Producer
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // requireActivity throws if the fragment is not attached to an activity when this
                // runs.
                return this.fragment.requireActivity();
            default:
                return this.fragment;
        }
    }
}
