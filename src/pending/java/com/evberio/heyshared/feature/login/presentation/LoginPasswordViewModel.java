package com.evberio.heyshared.feature.login.presentation;

import android.text.Editable;

import androidx.lifecycle.o0_2;

import lazy.LazyHolder;

import com.evberio.hey.feature.login.EmailLoginRepository;
import com.evberio.hey.library.origin.feature.search.DependencyProvider;
import com.evberio.hey.library.origin.helpers.SessionStore;
import com.evberio.heyshared.feature.login.presentation.base.LoginBaseViewModel;
import com.evberio.heyshared.library.models.auth.AuthCredentials;
import com.evberio.heyshared.library.models.auth.Identity;
import com.evberio.heyshared.library.models.auth.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import session.IdentitySwitcher;

import app.identity.IdentityRepository;

/**
 * Password login screen state. The email gate is built once, on first access.
 */
public final class LoginPasswordViewModel extends LoginBaseViewModel {

    public final EmailLoginRepository host;
    public final Object lazyEmailGate;
    public final o0_2 loginResult;

    public LoginPasswordViewModel(EmailLoginRepository host) {
        super(host);
        this.host = host;
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        // SYNCHRONIZED means the DependencyProvider value is built once, even when several threads
        // read it first at the same time.
        this.lazyEmailGate = LazyKt.lazy(mode, new DependencyProvider(this, 27));
        this.loginResult = new o0_2();
    }

    /**
     * Returns false when the typed email matches, ignoring case, the contact email of a user in
     * any known identity. With no identities or no users, it returns true.
     */
    public final boolean isEmailUnblocked(Editable email) {
        List identities = ((IdentityRepository) ((LazyHolder) ((SessionStore) (IdentitySwitcher) ((LazyHolder) this.host.koinDelegate).getValue()).devSettingsLazy).getValue()).getIdentities();
        ArrayList arrayList = new ArrayList();
        // Users from every identity are collected into one list, so a match in any identity blocks
        // the email.
        for (Object elem : identities) {
            CollectionsKt.addAll(arrayList, ((Identity) elem).users);
        }
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                // A null field is compared as null. Kotlin's equals treats two nulls as equal, so
                // a user with no email blocks a null field.
                if (StringsKt.equals(((User) it.next()).contact.email, email != null ? email.toString() : null, true)) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }


    public final void postCredentials(String email, String password) {
        // The email and password are sent together as one AuthCredentials value.
        AuthCredentials introspected = new AuthCredentials(email, password);
        apiRequestRawResponse(
                this,
                new LoginPasswordViewModel$postCredentials$1(this, introspected, null),
                new LoginPasswordViewModel$postCredentials$2(this, null),
                new LoginPasswordViewModel$postCredentials$3(this, null),
                10);
    }
}
