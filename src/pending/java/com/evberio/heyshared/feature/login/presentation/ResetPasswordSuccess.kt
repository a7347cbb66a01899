package com.evberio.heyshared.feature.login.presentation

import results.BoxResult

internal fun LoginPasswordResetViewModel.onResetPasswordSuccess() {
    resetPasswordResult.value = BoxResult(true)
}
