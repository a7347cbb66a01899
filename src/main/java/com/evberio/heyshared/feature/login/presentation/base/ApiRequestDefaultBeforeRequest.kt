/*
 * No-op hook that launchApiRequest uses when callers pass no before-request step.
 */
package com.evberio.heyshared.feature.login.presentation.base

internal suspend fun defaultBeforeRequest() {
}
