/*
 * Creates a synchronized lazy holder resolved through the inherited injector and reads it at once.
 * It copies the HeyCachePrefs preference into a field, so the lookup happens during construction.
 */
package com.evberio.hey.library.origin.feature.search;

import kotlin.LazyThreadSafetyMode;

import com.evberio.hey.library.origin.api.ServiceResolver;
import com.evberio.hey.library.origin.base.BaseRepository;
import com.evberio.hey.library.origin.feature.prefs.HeyCachePrefs;

import core.LazyValue;
import di.Injector;
import preferences.Preference;

public final class SearchPrefsViewModel extends BaseRepository {

    public final Object cachePrefs;
    public final Preference preference;

    public SearchPrefsViewModel() {
        // BaseRepository's constructor has already run when this line executes, so the inherited
        // field holds whatever that constructor left in it.
        Injector injector = this.injector;
        this.cachePrefs = kotlin.a_2.a(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceResolver(injector, 17));
        // Forcing getValue here means any failure to resolve HeyCachePrefs surfaces while the
        // constructor runs.
        this.preference = ((HeyCachePrefs) ((LazyValue) this.cachePrefs).getValue()).preference;
    }
}
