package com.evberio.hey.library.origin.feature.settings;

import com.evberio.hey.library.origin.base.BaseRepository;
import com.evberio.hey.library.origin.helpers.SessionStore;
import com.evberio.heyshared.library.models.auth.AuthResponse;

import org.koin.java.KoinJavaComponent;

import session.IdentitySwitcher;

public final class SettingsAccountViewModel extends BaseRepository {

    public SettingsAccountViewModel() {
    }

    public final SessionStore getSessionStore() {
        return (SessionStore) KoinJavaComponent.get(IdentitySwitcher.class);
    }

    /**
     * Signs out by storing a new AuthResponse without tokens. The cast assumes the identity
     * switcher is a SessionStore and throws ClassCastException otherwise.
     */
    public final void signOut() {
        IdentitySwitcher identitySwitcher = KoinJavaComponent.get(IdentitySwitcher.class);
        AuthResponse authResponse = new AuthResponse(null, null, java.util.Collections.emptyList());
        ((SessionStore) identitySwitcher).setAuthentication(authResponse);
    }
}
