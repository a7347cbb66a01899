package com.evberio.hey.library.origin.feature.search;

import androidx.lifecycle.MutableLiveData;

import com.evberio.hey.library.origin.base.BaseViewModel;
import com.evberio.hey.library.origin.models.SearchHistoryItem;

import events.BoxResult;

/**
 * Holds two MutableLiveData instances, results and status, created along with the view model.
 */
public final class SearchResultsViewModel extends BaseViewModel {

    public final MutableLiveData<BoxResult<SearchHistoryItem>> results = new MutableLiveData<>();
    public final MutableLiveData<Object> status = new MutableLiveData<>();
}
