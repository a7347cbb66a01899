/*
 * Loads the beacon config and article list from a remote store into a local holder, using
 * in-memory fetch timestamps to judge freshness. fetchConfig also pushes a valid config's color
 * and labels into the shared theme and label objects.
 */
package app.config

import app.beacon.store.BeaconStore
import app.lambdas.BeaconColors
import app.lambdas.ChatResources
import com.melvinia.beacon.internal.core.model.BeaconConfigApi
import com.melvinia.beacon.internal.core.util.DeviceTime
import com.melvinia.beacon.internal.presentation.extensions.parseColor
import agent.AgentProvider
import storage.AppConfigHolder
import fetch.FetchMode
import org.threeten.bp.LocalDateTime

class ConfigRepository(
    private val remote: BeaconStore,
    private val store: AppConfigHolder,
    private val theme: BeaconColors,
    private val labels: ChatResources,
    private val clock: DeviceTime
) : AgentProvider {
    companion object {
        const val CONFIG_TTL_SECONDS = 60L
        const val ARTICLES_TTL_SECONDS = 180L
    }

    private var configFetchedAt: LocalDateTime? = null
    private var articlesFetchedAt: LocalDateTime? = null

    suspend fun fetchConfig(mode: FetchMode): BeaconConfigApi {
        val result = when (mode) {
            FetchMode.CACHE_ONLY -> store.current()
            FetchMode.NETWORK_FIRST -> {
                // A remote failure propagates from here, and the timestamp is only set after a
                // successful load.
                store.setCurrent(remote.loadConfig())
                configFetchedAt = clock.now
                store.current()
            }
            FetchMode.FRESH_ONLY -> {
                val cfg = store.current()
                // A stored config counts as fresh only if it is valid and was fetched by this
                // instance no more than 60 seconds ago. For example, a fetch at t is still fresh
                // at t+60 but refetched at t+61, and a null timestamp always refetches.
                val fresh = cfg.isValid && configFetchedAt?.let { last -> !clock.now.minusSeconds(CONFIG_TTL_SECONDS).isAfter(last) } == true
                if (fresh) store.current() else {
                    store.setCurrent(remote.loadConfig())
                    configFetchedAt = clock.now
                    store.current()
                }
            }
        }
        // An invalid config is returned without touching the theme or labels.
        if (result.isValid) {
            val color = result.display.color
            theme.setBaseColor(color.parseColor())
            labels.labelsConfig = result.labels
        }
        return result
    }

    suspend fun refreshArticles(): List<*> {
        val current = store.articles()
        // Articles are refetched when nothing is stored, nothing was fetched yet, or the last
        // fetch is more than 180 seconds old. At exactly 180 seconds, they still count as fresh.
        if (current.isEmpty() || (articlesFetchedAt?.let { last -> clock.now.minusSeconds(ARTICLES_TTL_SECONDS).isAfter(last) } ?: true)) {
            val updated = remote.loadAll()
            store.setArticles(updated)
            articlesFetchedAt = clock.now
        }
        return store.articles()
    }
}
