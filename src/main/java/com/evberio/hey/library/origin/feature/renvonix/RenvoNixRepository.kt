package com.evberio.hey.library.origin.feature.renvonix

import androidx.lifecycle.LiveData
import com.evberio.hey.library.origin.base.BaseRepository
import com.evberio.hey.library.origin.feature.prefs.HeyCachePrefs
import com.evberio.hey.library.origin.models.GlanceData
import com.evberio.heyshared.library.models.renvonix.ApiRenvoNix
import com.evberio.shared.library.logging.infrastructure.ClogLogger

/**
 * The main menu: the server's navigation list, kept in the identity's cache (the main screen caches
 * it at sign-in too), and the glances of the boxes it leads to.
 */
class RenvoNixRepository : BaseRepository() {
    internal val prefs: HeyCachePrefs by lazy(LazyThreadSafetyMode.SYNCHRONIZED, RenvoNixRepositoryPreferencesLambda(scope, null, null))

    /** The cached menu; a fetch that stores a new one updates it. */
    val renvoNix: LiveData<ApiRenvoNix?> by lazy { prefs.renvoNixStore }

    suspend fun fetchRenvoNix() {
        prefs.renvoNix = api().getRenvoNix()
    }

    /** The cached menu stays as it is. */
    fun fetchRenvoNixFailed() = ClogLogger.d("RenvoNixRepository", "The menu could not be fetched; the cached one stays")

    fun loadGlances(): List<GlanceData> = prefs.glances

    /** The glance of the box at [location] (the screen below the menu) is fetched and stored with the others. */
    suspend fun fetchGlances(location: String?): List<GlanceData> {
        val box = api().getBoxes().firstOrNull { it.appUrl == location } ?: return loadGlances()
        val glance = GlanceData(box.id, box.appUrl, api().getGlance(box.id))
        prefs.glances = loadGlances().filter { it.boxId != box.id } + glance
        return loadGlances()
    }
}
