/*
 * No-op hook the raw request launcher uses when callers pass no before-request step.
 */
package com.evberio.heyshared.feature.login.presentation.base

internal suspend fun rawDefaultBeforeRequest() {
}
