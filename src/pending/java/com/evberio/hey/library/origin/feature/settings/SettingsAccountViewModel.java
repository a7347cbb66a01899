package com.evberio.hey.library.origin.feature.settings;

import com.evberio.hey.library.origin.api.ServiceResolver;
import com.evberio.hey.library.origin.base.BaseRepository;
import com.evberio.hey.library.origin.helpers.SessionStore;
import com.evberio.heyshared.library.models.auth.AuthResponse;

import session.IdentitySwitcher;
import injection.Scope;

import kotlin.LazyThreadSafetyMode;

public final class SettingsAccountViewModel extends BaseRepository {
    public final Object authApi;

    public SettingsAccountViewModel() {
        Scope scope = this.scope;
        this.authApi = kotlin.a_2.a(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceResolver(scope, 20));
    }

    /**
     * Signs out by storing a new AuthResponse built from null arguments. The cast assumes the
     * identity switcher is a SessionStore and throws ClassCastException otherwise.
     */
    public final void signOut() {
        IdentitySwitcher identitySwitcher = getIdentitySwitcher();
        AuthResponse authResponse = new AuthResponse(null, null, null, 7, null);
        ((SessionStore) identitySwitcher).setAuthentication(authResponse);
    }
}
