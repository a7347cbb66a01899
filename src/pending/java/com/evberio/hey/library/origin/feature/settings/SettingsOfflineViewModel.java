/*
 * View model that exposes a settings repository through a SYNCHRONIZED-mode holder built from
 * DependencyProvider(this, 3). It also has a resetResult field.
 */
package com.evberio.hey.library.origin.feature.settings;

import androidx.lifecycle.o0_2;

import com.evberio.hey.library.origin.base.BaseViewModel;
import com.evberio.hey.library.origin.feature.search.DependencyProvider;

import kotlin.LazyThreadSafetyMode;

import lazy.LazyValue;

public final class SettingsOfflineViewModel extends BaseViewModel {
    public final Object prefsViewModel = kotlin.a_2.a(LazyThreadSafetyMode.SYNCHRONIZED, new DependencyProvider(this, 3));
    public final o0_2 resetResult = new o0_2();

    public final SettingsOfflineRepository getPrefsViewModel() {
        // Each call reads the holder through LazyValue.getValue() and casts the result to
        // SettingsOfflineRepository.
        return (SettingsOfflineRepository) ((LazyValue) this.prefsViewModel).getValue();
    }
}
