package com.evberio.hey.library.origin.feature.parkedemail.actions;

import androidx.lifecycle.o0_2;

import com.evberio.hey.library.origin.base.BaseViewModel;
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmailDelegate;

/**
 * Keeps the given delegate and creates its own o0_2 instance on construction.
 */
public final class ParkedEmailActionsViewModel extends BaseViewModel {

    public final ParkedEmailDelegate delegate;
    public final o0_2 liveData;

    public ParkedEmailActionsViewModel(ParkedEmailDelegate delegate) {
        this.delegate = delegate;
        this.liveData = new o0_2();
    }
}
