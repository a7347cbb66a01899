package com.evberio.heyshared.feature.login.presentation;

import lazy.LazyHolder;

import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs;
import com.evberio.heyshared.feature.login.presentation.base.LoginBaseViewModel;
import com.evberio.heyshared.library.models.auth.AuthTwoFactorCredentials;
import com.evberio.heyshared.library.models.auth.AuthTwoFactorResponse;

import auth.AuthRepository;

import com.evberio.hey.feature.login.EmailLoginRepository;

/**
 * Two-factor screen state. It builds the credentials from an earlier AuthTwoFactorResponse.
 */
public final class LoginTwoFactorViewModel extends LoginBaseViewModel {


    public final EmailLoginRepository host;

    public LoginTwoFactorViewModel(EmailLoginRepository host) {
        super(host);
        this.host = host;
    }

    /**
     * intro must not be null, because its recoveryScheme and sgid are read directly.
     */
    public final void postTwoFactorCredentials(AuthTwoFactorResponse intro, String code, boolean recoveryCodeUsed) {
        // The scheme is "totp" unless a recovery code was used. In that case the server-supplied
        // recoveryScheme is sent.
        AuthTwoFactorCredentials twoFactorIntrospected = new AuthTwoFactorCredentials(
                ((AuthRepository) ((LazyHolder) this.lazyApiService).getValue()).getClientId(),
                null,
                recoveryCodeUsed ? intro.recoveryScheme : "totp",
                intro.sgid,
                code,
                ((PersistentPrefs) ((LazyHolder) this.host.apiDelegate).getValue()).getInstallId2(),
                2, null);

        apiRequestRawResponse(
                this,
                new LoginTwoFactorViewModel$postTwoFactorCredentials$1(this, twoFactorIntrospected, null),
                new LoginTwoFactorViewModel$postTwoFactorCredentials$2(this, null),
                null, 26
        );
    }
}
