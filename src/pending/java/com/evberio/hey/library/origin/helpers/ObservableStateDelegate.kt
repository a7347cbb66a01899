/*
 * Runs side effects after each assignment to a session property through Kotlin's
 * ObservableProperty. A stage change waits for the session's stage handler and then emits a
 * stage-switch event. An auth change stores the response and starts identity work. An identity
 * change may reset the review-prompt time, then stores the identity and emits an update. Every
 * branch returns early when the new value equals the old one.
 */
package com.evberio.hey.library.origin.helpers

import androidx.compose.animation.core.h0_2
import app.deferred.DeferredComputation
import com.evberio.hey.library.origin.feature.search.ViewModelInitializer
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.heyshared.library.models.auth.Identity
import devtools.settings.ServerEnvironment
import events.BoxResult
import java.time.Instant
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.runBlocking
import session.IdentityUpdate
import session.SwitchStage

/**
 * Handles side-effects when the session's stage, authentication or identity change.
 * [kind] selects the observed value: 0 the stage, 1 the auth response, otherwise the identity.
 */
class ObservableStateDelegate(
    initialValue: Any?,
    private val session: SessionImpl,
    private val kind: Int,
) : ObservableProperty<Any?>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: Any?,
        newValue: Any?,
    ) {
        when (kind) {
            0 -> {
                // afterChange runs on every set, so this equals check is what stops an equal value
                // from causing side effects.
                if (oldValue == newValue) return

                // These casts are to non-null types, so a null stage throws here.
                val newStage = newValue as ServerEnvironment
                val oldStage = oldValue as ServerEnvironment

                // runBlocking holds the assigning thread until onStageChanged finishes, so the
                // event below is emitted only after it.
                runBlocking { session.onStageChanged(newStage) }

                session.signInEvents.i(BoxResult(SwitchStage(oldStage, newStage)))
            }
            1 -> {
                if (oldValue == newValue) return

                val newResponse = newValue as AuthResponse?

                session.getAuthPreferences().setAuthentication(newResponse)

                val identityService = session.identityService
                val onSuccess = ViewModelInitializer(18, session, newResponse)
                val onFailure = DeferredComputation(session, 19)
                // The URL is the stage current at this moment, read through identityService's own
                // session.
                val url = identityService.session.stage.url
                val task = h0_2(identityService, onSuccess, onFailure, url, 5)
                io.sentry.config.a_2.u(
                    com.melvinia.beacon.internal.presentation.common.widget.a_2(10, identityService, task),
                )
            }
            else -> {
                if (oldValue == newValue) return

                val newIdentity = newValue as Identity?
                val oldIdentity = oldValue as Identity?

                val appReview = session.appReview

                // A null old identity, or one with no accounts, counts as trial; otherwise it is
                // trial only when every account is.
                val oldTrial = oldIdentity
                    ?.accounts
                    ?.takeIf { it.isNotEmpty() }
                    ?.all { it.trial }
                    ?: true

                // The new identity counts as non-trial when at least one account is; null or no
                // accounts count as not non-trial.
                val newNonTrial = newIdentity?.accounts?.takeIf { it.isNotEmpty() }?.any { !it.trial }
                    ?: false

                // The time is stored when a trial-only identity is replaced by one with a
                // non-trial account. A first sign-in, where the old identity is null, with a
                // non-trial account also qualifies.
                if (oldTrial && newNonTrial) {
                    // Identity changed from trial to non-trial:
                    // record now as the last app review prompt time.
                    val now = Instant.now().toEpochMilli()
                    appReview.prefs.lastAppReviewPromptInMillis = now
                }

                // The identity is stored before the update event below is emitted.
                session.getAuthPreferences().setIdentity(newIdentity)

                session.identityEvents.i(IdentityUpdate(oldIdentity, newIdentity))
            }
        }
    }
}
