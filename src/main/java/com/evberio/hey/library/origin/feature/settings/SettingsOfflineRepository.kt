/*
 * Gives the settings screen the offline preferences, the API, the offline cache directory, and a
 * reset that wipes cached box and offline data. Preferences, API and cache directory are looked up
 * in the repository's own scope. The two repositories come from the global Koin container. All of
 * them resolve lazily on first access.
 */
package com.evberio.hey.library.origin.feature.settings

import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.base.BaseRepository
import com.evberio.hey.library.origin.feature.boxes.BoxRepository
import com.evberio.hey.library.origin.feature.offline.OfflineRepository
import com.evberio.hey.library.origin.feature.prefs.OfflinePrefs
import com.evberio.hey.library.origin.helpers.OfflineCacheDirectory
import org.koin.core.component.inject

class SettingsOfflineRepository : BaseRepository() {
  private val prefsRepository: OfflinePrefs by scope.inject()
  private val apiService: HeyApi by scope.inject()
  private val offlineRepository: OfflineRepository by inject()
  private val boxRepository: BoxRepository by inject()
  val offlineCacheDirectory: OfflineCacheDirectory by scope.inject()

  /**
   * Read-only view of the scoped preferences, so reading it triggers their injection.
   */
  val prefs: OfflinePrefs get() = prefsRepository

  /**
   * Boxes are cleared first. If clearing them throws, the offline store is left as it was.
   */
  suspend fun resetDatabase() {
    boxRepository.clearCachedData()
    offlineRepository.clearCachedData()
  }
}
