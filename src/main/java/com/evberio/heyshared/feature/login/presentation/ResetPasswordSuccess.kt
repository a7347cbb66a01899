/*
 * Publishes true through resetPasswordResult once a reset request has succeeded.
 */
package com.evberio.heyshared.feature.login.presentation

import events.BoxResult

internal fun LoginPasswordResetViewModel.onResetPasswordSuccess() {
    resetPasswordResult.value = BoxResult(true)
}
