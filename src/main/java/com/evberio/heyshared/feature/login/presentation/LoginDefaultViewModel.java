/*
 * Login view model with no behavior of its own; it only passes the email login repository to the
 * shared base class.
 */
package com.evberio.heyshared.feature.login.presentation;

import com.evberio.hey.feature.login.EmailLoginRepository;
import com.evberio.heyshared.feature.login.presentation.base.LoginBaseViewModel;

public final class LoginDefaultViewModel extends LoginBaseViewModel {

    public LoginDefaultViewModel(EmailLoginRepository host) {
        super(host);
    }
}
