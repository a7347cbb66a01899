package com.evberio.hey.library.origin.feature.main

import android.content.Context
import androidx.room.util.performSuspending
import app.buildconfig.AppBuildConfig
import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.database.AppDatabase
import com.evberio.hey.library.origin.feature.prefs.HeyCachePrefs
import com.evberio.hey.library.origin.feature.prefs.IdentityPrefs
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.origin.helpers.AuthStateHelper
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.hey.library.origin.models.StickyStream
import com.evberio.heyshared.library.models.auth.Identity
import dev.fenlario.turbo.config.TurboPathConfiguration
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import mapping.toIdentity
import session.IdentitySwitcher

/** What the main screen's view model and intent handlers reach the session and the server through. */
class MainRepository(
    val session: IdentitySwitcher,
    val authState: AuthStateHelper,
    private val context: Context,
    private val buildConfig: AppBuildConfig,
    private val installPrefs: PersistentPrefs,
) {
    private val sessionStore get() = session as SessionStore

    private val sessionEvents = SessionEvents(sessionStore)

    /** The current identity's API and cached values; both follow an identity switch. */
    val api: HeyApi get() = sessionStore.koinScope.get()
    internal val preferences: HeyCachePrefs get() = sessionStore.koinScope.get()

    fun sessionStore(): SessionEvents = sessionEvents

    fun sessionSource(): SessionStore = sessionStore

    fun notifications(): UnreadNotifications = UnreadNotifications(sessionStore.koinScope.get())

    suspend fun fetchIdentity(): Identity = api.getIdentity().toIdentity()

    /** Fetches each stored identity through its own scope's API; the current one goes through the session. */
    suspend fun refreshIdentities() {
        val repository = sessionStore.repository
        repository.identityScopeIds.map { repository.getScope(it) }.forEach { scope ->
            runCatching { scope.get<HeyApi>().getIdentity().toIdentity() }.onSuccess { identity ->
                if (scope == sessionStore.koinScope) sessionStore.identity = identity
                else scope.get<IdentityPrefs>().setIdentity(identity)
            }
        }
    }

    /**
     * True when the server's path configuration names a newer version code than this build's and
     * no update was offered in the last [VERSION_CHECK_INTERVAL]; offering it is then recorded.
     */
    suspend fun checkAppVersion(): Boolean {
        val page = api.getPage("${sessionStore.stage.url}/client_configurations/android_email_v9.json")
        val json = page.body()?.use { it.string() } ?: return false
        val configuration = TurboPathConfiguration(context).apply { load(json) }
        // A missing setting never reports an update.
        val latestVersionCode = configuration.settings["app_latest_version_code"]?.toIntOrNull() ?: 0
        val now = System.currentTimeMillis()
        if (buildConfig.versionCode >= latestVersionCode ||
            now - installPrefs.lastAppUpdatePrompt < VERSION_CHECK_INTERVAL.toMillis()
        ) {
            return false
        }
        installPrefs.lastAppUpdatePrompt = now
        return true
    }

    /** The signed stream names of the stored boxes' update channels, anew whenever they change. */
    fun updateChannels(): Flow<List<StickyStream>> {
        val database = sessionStore.koinScope.get<AppDatabase>()
        return database.invalidationTracker.createFlow("updates_channels").map {
            performSuspending(database, true, false) { connection ->
                connection.prepare("SELECT DISTINCT stream_name FROM updates_channels ORDER BY stream_name").use {
                    buildList { while (it.step()) add(StickyStream(it.getText(0))) }
                }
            }
        }.distinctUntilChanged()
    }

    /** The signed stream name that the server pushes the identity's clearances on. */
    fun clearanceChannels(): Flow<String> = flow {
        emit(api.getClearances(sessionStore.preferences.filteredAccountId).signedStreamName)
    }

    companion object {
        val VERSION_CHECK_INTERVAL: Duration = Duration.ofDays(7)
    }
}
