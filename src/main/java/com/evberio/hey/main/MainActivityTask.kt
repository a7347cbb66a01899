/*
 * A parameterless action bound to a MainActivity, with caseId picking its work when invoked: 0
 * pre-caches four app locations in the current session, 1 asks the view model to fetch the
 * identity, and any other value navigates to the time zone editing screen.
 */
package com.evberio.hey.main

class MainActivityTask (
    private val activity: MainActivity,
    private val caseId: Int
) : () -> Unit {

    override fun invoke() {
        when (caseId) {

            0 ->  {
                val urls = listOf(
                    activity.navigator.buildUrl("/accounts"),
                    activity.navigator.buildUrl("/messages/new"),
                    activity.navigator.buildUrl("/clearances"),
                    activity.navigator.buildUrl("/feedbox"))

                        urls.forEach { url ->
                    activity.delegate.currentSessionNavHostFragment.session.preCacheLocation(url)
                }
            }

            1 -> {
                activity.viewModel.fetchIdentity()
            }

            else -> {
                val intent = activity.navigator.buildUrl("/identity/time_zone/edit")
                activity.delegate.navigate(intent)
            }
        }
    }
}
