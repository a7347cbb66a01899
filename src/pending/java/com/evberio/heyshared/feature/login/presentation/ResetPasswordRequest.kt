package com.evberio.heyshared.feature.login.presentation

import com.evberio.hey.feature.login.EmailLoginRepository

internal suspend fun LoginPasswordResetViewModel.resetPasswordRequest(emailAddress: String) {
    EmailLoginRepository.createUnauthenticatedApi().resetPassword(emailAddress)
}
