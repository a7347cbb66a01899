/*
 * Requests a password reset for the address through the unauthenticated API, discarding any return
 * value.
 */
package com.evberio.heyshared.feature.login.presentation


internal suspend fun LoginPasswordResetViewModel.resetPasswordRequest(emailAddress: String) {
    loginRepository.createUnauthenticatedApi().resetPassword(emailAddress)
}
