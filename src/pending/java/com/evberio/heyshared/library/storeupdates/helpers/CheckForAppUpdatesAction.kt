/*
 * No-argument callback that hands its captured AppDestination to onAction each time it is invoked.
 */
package com.evberio.heyshared.library.storeupdates.helpers

import com.evberio.heyshared.library.viewbase.navigation.AppDestination

internal class CheckForAppUpdatesAction(
	private val onAction: (AppDestination) -> Unit,
	private val destination: AppDestination
) : Function0<Unit> {
  override operator fun invoke() {
			onAction(destination)
		}
}
