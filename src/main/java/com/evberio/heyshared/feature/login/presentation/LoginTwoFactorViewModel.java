/*
 * Login view model for the two-factor step. It builds AuthTwoFactorCredentials from the challenge
 * response, the user's code, the client id and the install id. It posts them through
 * apiRequestRawResponse and passes the raw success response to a success handler.
 */
package com.evberio.heyshared.feature.login.presentation;

import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs;
import com.evberio.heyshared.feature.login.presentation.base.LoginBaseViewModel;
import com.evberio.heyshared.library.models.auth.AuthTwoFactorCredentials;
import com.evberio.heyshared.library.models.auth.AuthTwoFactorResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.evberio.hey.feature.login.EmailLoginRepository;

public final class LoginTwoFactorViewModel extends LoginBaseViewModel {


    public final EmailLoginRepository host;

    public LoginTwoFactorViewModel(EmailLoginRepository host) {
        super(host);
        this.host = host;
    }

    public final void postTwoFactorCredentials(AuthTwoFactorResponse intro, String code, boolean recoveryCodeUsed) {
        // The scheme is the challenge's recovery scheme when a recovery code was used and "totp"
        // otherwise. intro is dereferenced for its sgid in both cases, so it must be non-null.
        AuthTwoFactorCredentials twoFactorIntrospected = new AuthTwoFactorCredentials(
                this.lazyClientConfig.getValue().clientId(),
                "two_factor_authentication_challenge",
                recoveryCodeUsed ? intro.getRecoveryScheme() : "totp",
                intro.getSgid(),
                code,
                this.host.getApiDelegate().getValue().getInstallId2());

        // No error callback is given, so failures fall to whatever the base class does with a null
        // handler.
        apiRequestRawResponse(
                c -> PostTwoFactorCredentialsRequestKt.postTwoFactorCredentialsRequest(this, twoFactorIntrospected, (Continuation) c),
                null,
                (response, c) -> { PostTwoFactorCredentialsSuccessKt.onPostTwoFactorCredentialsSuccess(this, (retrofit2.Response) response); return Unit.INSTANCE; },
                null,
                null);
    }
}
