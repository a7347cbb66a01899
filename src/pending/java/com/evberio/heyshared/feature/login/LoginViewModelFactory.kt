/*
 * Builds a LoginViewModel for Koin from three dependencies resolved out of the scope: the login
 * repository, the session manager and the auth helper. Passed parameters are ignored.
 */
package com.evberio.heyshared.feature.login

import session.SessionManager
import androidx.lifecycle.ViewModel
import com.evberio.hey.feature.login.LoginRepository
import com.evberio.heyshared.feature.login.presentation.LoginViewModel
import com.evberio.heyshared.library.auth.helpers.AuthHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LoginViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
    val loginRepository: LoginRepository = scope.get()
    // Each get() call throws if its type is unregistered, so all three dependencies must be
    // defined in the scope.
    val sessionManager: SessionManager = scope.get()
    val authHelper: AuthHelper = scope.get()
    return LoginViewModel(loginRepository, sessionManager, authHelper)
  }
}
