/*
 * A one-argument callback bound to a MainActivity, where caseId picks how the argument is cast and
 * handled. The caller must pass the type that case expects, or the cast throws. Several cases
 * consume a BoxResult and act only when consume() returns non-null. Across the cases it reacts to
 * parked email, identity changes, session resets, night mode and refreshes by calling into the
 * activity's view model, delegate and helpers.
 */
package com.evberio.hey.main

import com.evberio.hey.library.origin.feature.main.MainViewModel
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmail
import app.hey.dispatch.LambdaDispatcher
import events.BoxResult
import session.IdentityUpdate

class MainActivityHandler(
    private val activity: MainActivity,
    private val caseId: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (caseId) {

            0 -> {
                // Throws if p1 is null or not a ParkedEmail.
                val parkedEmail = p1 as ParkedEmail
                MainViewModel.hideParkedEmailWithDelay(
                activity.viewModel, LambdaDispatcher(25, activity, parkedEmail.boxId)
                )
            }
            // The argument is ignored in this case.
            1 -> {
                val url = activity.linkResolver.resolve("/native/parked_email/actions")
                activity.delegate.navigate(url)
            }

            2 -> {
                val result = p1 as BoxResult<*>
                result.consume()?.let { activity.redirectToStart() }
            }

            3 -> {
                val result = p1 as BoxResult<*>
                result.consume()?.let { completed ->
                    if (completed == false) {
                        activity.navigationHelper.clearShortcuts(activity)
                        activity.redirectToStart()
                    }
                }
            }

            4 -> {
                val identityUpdate = p1 as IdentityUpdate
                val oldIdentity = identityUpdate.oldIdentity
                val newIdentity = identityUpdate.newIdentity
                // Only the same identity on both sides is compared by its accounts
                val accountsMatch =
                if (oldIdentity != null && newIdentity != null && oldIdentity.id == newIdentity.id) {
                    // Order matters: account ids [1, 2] against [2, 1] count as a mismatch and
                    // reset the sync time and database.
                    oldIdentity.accounts.map { it.id } == newIdentity.accounts.map { it.id }
                } else {
                    // A missing identity or a switch to a different id counts as a match, so
                    // nothing is reset then.
                    true
                }
                if (!accountsMatch) {
                    activity.viewModel.resetLastSyncTime()
                    activity.viewModel.resetDatabase()
                }

                // A null identity or null accountIds yield null rather than true, so only a known
                // empty list leads to the inactive-account screen and finishing the activity.
                if (newIdentity?.accountIds?.isEmpty() == true) {
                    val intent = activity.linkResolver.resolve("/activity/account/inactive")
                    activity.delegate.navigate(intent)
                    activity.finish()
                }
            }

            5 -> {
                val result = p1 as BoxResult<*>
                result.consume()?.let {
                    activity.delegate.currentSessionNavHostFragment.reset(
                        LambdaDispatcher(24, it, activity)
                    )
                    activity.binding.parkedEmail.setContent {
                        ApplicationScreen()
                    }
                    activity.viewModel.checkTimeZoneChange()
                    activity.startActionCableIfEnabled()
                    activity.boxSync.enqueueOneOffSync()
                }
            }

            6 -> {
                // Unlike the other cases, a null p1 is accepted here and counts as failure.
                val success = (p1 as BoxResult<*>?)?.consume() != null
                if (success) {
                    activity.viewModel.enqueueIdentityRefresh()
                    // Passes task 1, whose invoke fetches the identity.
                    activity.delegate.currentSessionNavHostFragment.reset(MainActivityTask(activity, 1))
                }
            }

            7 -> {
                // Throws if p1 is null or not an Int.
                val nightMode = p1 as Int
                activity.userAgentBuilder.setDefaultNightMode(nightMode)
            }

            else -> {
                // Every caseId above 7 or below 0 ends up here, and p1 must be a non-null
                // BoxResult.
                val refresh = (p1 as BoxResult<*>).consume() != null
                if (refresh) {
                    activity.delegate.currentNavDestination?.refresh()
                }
            }
        }
    }
}
