package com.evberio.hey.main

/**
 * 0 pre-caches locations, 1 fetches the identity, and any other caseId opens time-zone editing.
 */
class MainActivityTask (
    private val activity: MainActivity,
    private val caseId: Int
) : () -> Unit {

    override fun invoke() {
        when (caseId) {

            0 ->  {
                val urls = listOf(
                    activity.linkResolver.resolve("/accounts"),
                    activity.linkResolver.resolve("/messages/new"),
                    activity.linkResolver.resolve("/clearances"),
                    activity.linkResolver.resolve("/feedbox"))

                        // Every resolved location goes to the session that is current when this
                        // runs.
                        urls.forEach { url ->
                    activity.delegate.currentSessionNavHostFragment.session.preCacheLocation(url)
                }
            }

            1 -> {
                activity.viewModel.fetchIdentity()
            }

            else -> {
                val intent = activity.linkResolver.resolve("/identity/time_zone/edit")
                activity.delegate.navigate(intent)
            }
        }
    }
}
