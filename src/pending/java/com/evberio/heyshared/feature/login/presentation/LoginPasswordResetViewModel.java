package com.evberio.heyshared.feature.login.presentation;

import androidx.lifecycle.o0_2;

import com.evberio.hey.feature.login.EmailLoginRepository;
import com.evberio.heyshared.feature.login.presentation.base.LoginBaseViewModel;

/**
 * Password reset screen state. resetPasswordResult is created here, one per view model instance,
 * and is not shared.
 */
public final class LoginPasswordResetViewModel extends LoginBaseViewModel {

    public final EmailLoginRepository host;
    public final o0_2 resetPasswordResult;

    public LoginPasswordResetViewModel(EmailLoginRepository host) {
        super(host);
        this.host = host;
        this.resetPasswordResult = new o0_2();
    }

    /**
     * Sends the reset request for the given email through apiRequest.
     */
    public final void resetPassword(String email) {
        apiRequest(
                this,
                new LoginPasswordResetViewModel$resetPassword$1(this, email, null),
                new LoginPasswordResetViewModel$resetPassword$2(this, null),
                null,
                26);
    }
}
