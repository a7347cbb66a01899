package com.evberio.hey.library.origin.feature.search;

import androidx.lifecycle.o0_2;

import com.evberio.hey.library.origin.base.BaseViewModel;

/**
 * Holds two o0_2 instances, results and status, created along with the view model.
 */
public final class SearchResultsViewModel extends BaseViewModel {

    public final o0_2 results = new o0_2();
    public final o0_2 status = new o0_2();
}
