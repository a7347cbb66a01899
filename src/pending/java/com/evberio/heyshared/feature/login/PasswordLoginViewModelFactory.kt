/*
 * Creates a PasswordLoginViewModel for Koin from the scope's LoginRepository. It returns it as a
 * plain ViewModel, like the other login factories here.
 */
package com.evberio.heyshared.feature.login

import androidx.lifecycle.ViewModel
import com.evberio.hey.feature.login.LoginRepository
import com.evberio.heyshared.feature.login.presentation.PasswordLoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PasswordLoginViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
    // Nothing is read from parametersHolder, and a missing LoginRepository makes this call throw.
    val loginRepository: LoginRepository = scope.get()
    return PasswordLoginViewModel(loginRepository)
  }
}
