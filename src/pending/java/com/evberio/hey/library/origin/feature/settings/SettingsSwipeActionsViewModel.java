/*
 * View model whose getter reads a SettingsPrefsViewModel from a SYNCHRONIZED-mode holder built
 * from DependencyProvider(this, 4).
 */
package com.evberio.hey.library.origin.feature.settings;

import com.evberio.hey.library.origin.base.BaseViewModel;
import com.evberio.hey.library.origin.feature.search.DependencyProvider;

import kotlin.LazyThreadSafetyMode;

import lazy.LazyValue;

public final class SettingsSwipeActionsViewModel extends BaseViewModel {
    public final Object prefsHolder = kotlin.a_2.a(LazyThreadSafetyMode.SYNCHRONIZED, new DependencyProvider(this, 4));

    /**
     * The swipe-action dialog and choice listeners reach PersistentPrefs through this getter.
     */
    public final SettingsPrefsViewModel getPrefsHolder() {
        return (SettingsPrefsViewModel) ((LazyValue) this.prefsHolder).getValue();
    }
}
