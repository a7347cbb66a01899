/*
 * Login view model for the password reset step: resetPassword sends a reset request for one email
 * through the base class's apiRequest and, on success, calls a handler that receives this view
 * model. The result LiveData starts empty.
 */
package com.evberio.heyshared.feature.login.presentation;

import androidx.lifecycle.MutableLiveData;

import com.evberio.hey.feature.login.EmailLoginRepository;
import com.evberio.heyshared.feature.login.presentation.base.LoginBaseViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LoginPasswordResetViewModel extends LoginBaseViewModel {

    public final EmailLoginRepository host;
    public final MutableLiveData resetPasswordResult;

    public LoginPasswordResetViewModel(EmailLoginRepository host) {
        super(host);
        this.host = host;
        this.resetPasswordResult = new MutableLiveData();
    }

    public final void resetPassword(String email) {
        // Only the request and success callbacks are given. The three nulls leave those slots to
        // whatever the base class does with null. The success response object is ignored.
        apiRequest(
                c -> ResetPasswordRequestKt.resetPasswordRequest(this, email, (Continuation) c),
                null,
                (response, c) -> { ResetPasswordSuccessKt.onResetPasswordSuccess(this); return Unit.INSTANCE; },
                null,
                null);
    }
}
