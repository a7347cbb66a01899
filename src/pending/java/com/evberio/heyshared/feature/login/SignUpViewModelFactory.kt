/*
 * Creates a SignUpViewModel for Koin, supplying the LoginRepository resolved from the given scope.
 * The result is returned as a ViewModel.
 */
package com.evberio.heyshared.feature.login

import androidx.lifecycle.ViewModel
import com.evberio.hey.feature.login.LoginRepository
import com.evberio.heyshared.feature.login.presentation.SignUpViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SignUpViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
    // The parameters go unused, and resolution throws if no LoginRepository is bound.
    val loginRepository: LoginRepository = scope.get()
    return SignUpViewModel(loginRepository)
  }
}
