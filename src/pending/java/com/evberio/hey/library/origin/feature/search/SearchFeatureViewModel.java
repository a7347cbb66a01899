/*
 * Creates a synchronized lazy holder for a SearchPrefsViewModel and reads it at once to copy that
 * object's preference. The lazy value is therefore resolved during construction rather than on
 * first use.
 */
package com.evberio.hey.library.origin.feature.search;

import kotlin.LazyThreadSafetyMode;

import com.evberio.hey.library.origin.base.BaseViewModel;
import com.evberio.hey.library.origin.feature.boxes.actions.ServiceLocator;

import core.LazyValue;
import preferences.Preference;

public final class SearchFeatureViewModel extends BaseViewModel {

    public final Object searchPrefs;
    public final Preference preference;

    public SearchFeatureViewModel() {
        this.searchPrefs = kotlin.a_2.a(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceLocator(this, 28));
        // getValue forces the holder right away, and the cast needs it to yield a
        // SearchPrefsViewModel.
        this.preference = ((SearchPrefsViewModel) ((LazyValue) this.searchPrefs).getValue()).preference;
    }
}
