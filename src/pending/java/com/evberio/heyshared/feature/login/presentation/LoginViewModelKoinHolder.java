/*
 * Holder that keeps the login repository, the identity switcher and the identity repository, and
 * exposes two streams taken from the switcher as errorMessage and isLoading. getKoin returns
 * com.bumptech.glide.d_2.q().
 */
package com.evberio.heyshared.feature.login.presentation;

import androidx.lifecycle.g1_2;
import androidx.lifecycle.o0_2;

import com.evberio.hey.feature.login.EmailLoginRepository;
import com.evberio.hey.library.origin.helpers.SessionStore;

import session.IdentitySwitcher;

import app.identity.IdentityRepository;

public final class LoginViewModelKoinHolder extends g1_2 implements zh.a_2 {
    public final EmailLoginRepository host;
    public final IdentitySwitcher component;
    public final IdentityRepository session;
    public final o0_2 errorMessage;
    public final o0_2 isLoading;

    public LoginViewModelKoinHolder(
            EmailLoginRepository host,
            IdentitySwitcher component,
            IdentityRepository session) {
        this.host = host;
        this.component = component;
        this.session = session;
        // The component must really be a SessionStore; otherwise these casts throw
        // ClassCastException during construction.
        this.errorMessage = ((SessionStore) component).signInEvents;
        this.isLoading = ((SessionStore) component).signOutEvents;
    }

    @Override
    public final yh.a_2 getKoin() {
        return com.bumptech.glide.d_2.q();
    }

}
