/*
 * View model for SettingsFragment that holds four SYNCHRONIZED-mode holders (account, search, API
 * service, offline) and a logout entry point. The account holder is a field initializer, so it is
 * created before the constructor body builds the other three.
 */
package com.evberio.hey.library.origin.feature.settings;

import com.evberio.hey.library.origin.api.ServiceResolver;
import com.evberio.hey.library.origin.base.BaseViewModel;
import com.evberio.hey.library.origin.feature.search.DependencyProvider;

import app.di3.AppModules;
import injection.Scope;
import lazy.LazyValue;

import kotlin.LazyThreadSafetyMode;

import kotlinx.coroutines.y_2;

public final class SettingsViewModel extends BaseViewModel {
    public final Object accountViewModel = kotlin.a_2.a(LazyThreadSafetyMode.SYNCHRONIZED, new DependencyProvider(this, 5));
    public final Object searchViewModel;
    public final Object apiService;
    public final Object offlineViewModel;

    public SettingsViewModel() {
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED;
        this.searchViewModel = kotlin.a_2.a(lazyThreadSafetyMode, new DependencyProvider(this, 6));
        // The identity scope is fetched once, during construction, and handed to ServiceResolver
        // with kind 21.
        Scope scope = AppModules.getIdentityScope();
        this.apiService = kotlin.a_2.a(lazyThreadSafetyMode, new ServiceResolver(scope, 21));
        this.offlineViewModel = kotlin.a_2.a(lazyThreadSafetyMode, new DependencyProvider(this, 7));
    }

    public final SettingsAccountViewModel getAccountViewModel() {
        return (SettingsAccountViewModel) ((LazyValue) this.accountViewModel).getValue();
    }

    public final void logout() {
        // Passes this view model and a new SettingsViewModel$logout$1 to y_2.y, then returns.
        // SettingsDialogClickListener shows the progress item just before calling this.
        y_2.y(androidx.lifecycle.m_2.m(this), null, null, new SettingsViewModel$logout$1(this, null), 3);
    }
}
