/*
 * Login view model for the password step. isEmailUnblocked checks a typed email against every user
 * of every stored identity, which it looks up through Koin at call time. postCredentials wraps the
 * email and password in AuthCredentials and sends them through the base class's
 * apiRequestRawResponse. Separate success and error handlers each receive the raw Retrofit
 * response.
 */
package com.evberio.heyshared.feature.login.presentation;

import android.text.Editable;

import androidx.lifecycle.MutableLiveData;


import com.evberio.hey.feature.login.EmailLoginRepository;
import com.evberio.heyshared.feature.login.presentation.base.LoginBaseViewModel;
import com.evberio.heyshared.library.models.auth.AuthCredentials;
import com.evberio.heyshared.library.models.auth.Identity;
import com.evberio.heyshared.library.models.auth.User;
import com.squareup.moshi.Moshi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import org.koin.java.KoinJavaComponent;

import app.identity.IdentityRepository;

public final class LoginPasswordViewModel extends LoginBaseViewModel {

    public final EmailLoginRepository host;
    public final Lazy<Moshi> lazyEmailGate;
    public final MutableLiveData loginResult;

    public LoginPasswordViewModel(EmailLoginRepository host) {
        super(host);
        this.host = host;
        // SYNCHRONIZED makes concurrent first reads block, so Koin is asked for Moshi only once;
        // later reads return the cached instance.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        this.lazyEmailGate = LazyKt.lazy(mode, () -> KoinJavaComponent.get(Moshi.class));
        this.loginResult = new MutableLiveData();
    }

    public final boolean isEmailUnblocked(Editable email) {
        List identities = KoinJavaComponent.<IdentityRepository>get(IdentityRepository.class).getIdentities();
        ArrayList arrayList = new ArrayList();
        for (Object elem : identities) {
            CollectionsKt.addAll(arrayList, ((Identity) elem).getUsers());
        }
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                if (StringsKt.equals(((User) it.next()).getContact().getEmailAddress(), email != null ? email.toString() : null, true)) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }


    public final void postCredentials(String email, String password) {
        AuthCredentials introspected = new AuthCredentials(email, password);
        // Unlike the reset and two-factor flows, an error callback is supplied, so a failed login
        // passes both the raw response and the exception to onPostCredentialsError.
        apiRequestRawResponse(
                c -> PostCredentialsRequestKt.postCredentialsRequest(this, introspected, (Continuation) c),
                null,
                (response, c) -> { PostCredentialsSuccessKt.onPostCredentialsSuccess(this, (retrofit2.Response) response); return Unit.INSTANCE; },
                null,
                (response, e, c) -> { PostCredentialsErrorKt.onPostCredentialsError(this, (retrofit2.Response) response, e); return Unit.INSTANCE; });
    }
}
