/*
 * Callback that calls navigate with the captured storeUrl on whichever AppDestination it receives.
 */
package com.evberio.heyshared.library.storeupdates.presentation

import com.evberio.heyshared.library.viewbase.navigation.AppDestination

internal class OpenStoreDestination(
	private val storeUrl: String
) : Function1<AppDestination, Unit> {
  override operator fun invoke(it: AppDestination) {
				it.navigate(storeUrl)
			}
}
