/*
 * Builds one dependency per call to invoke. The index, fixed when the object is constructed,
 * selects the dependency, and invoke takes a scope-like AnimationSet (p1) and resolution-time
 * parameters (p2). Most branches get their collaborators through p1.get, so each type a branch
 * asks for must be resolvable from the p1 it receives. Only index 19 reads p2. Indices 0 to 28
 * each choose one object, and every other value falls through to WebViewModel. Several branches
 * read different DAOs from the same AppDatabase resolved from p1.
 */
package app.di3

import app.buildconfig.AppBuildConfig
import app.identity.XorDecoder
import attachments.PendingAttachmentsEnabled
import com.evberio.hey.library.origin.api.NetworkModule
import com.evberio.hey.library.origin.base.BaseRepository
import com.evberio.hey.library.origin.base.BaseStore
import com.evberio.hey.library.origin.database.AppDatabase
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncContext
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncLocalSource
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncRemoteSource
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncRepository
import com.evberio.hey.library.origin.feature.boxes.sync.SyncMutex
import com.evberio.hey.library.origin.feature.clearances.ClearancesDependencies
import com.evberio.hey.library.origin.feature.renvonix.RenvoNixViewModel
import com.evberio.hey.library.origin.feature.renvonix.RenvoNixViewModel2
import com.evberio.hey.library.origin.feature.prefs.IdentityPrefs
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.origin.feature.start.StartClearViewModel
import com.evberio.hey.library.origin.feature.start.StartResetViewModel
import com.evberio.hey.library.origin.feature.web.WebViewModel
import com.evberio.hey.library.origin.helpers.ContactPermissionHelper
import com.evberio.hey.library.origin.helpers.ContactsQueryHelper
import com.evberio.hey.library.origin.helpers.KoinAware
import com.evberio.hey.library.origin.helpers.PrefsHolder
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.hey.library.origin.helpers.ShortcutHelper
import com.evberio.hey.library.origin.helpers.SnackbarTimeoutHelper
import com.evberio.hey.library.origin.helpers.UndoCommands
import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import com.evberio.hey.library.origin.helpers.WebViewTypeDetector
import com.squareup.moshi.Moshi
import scopes.AnimationSet
import parameters.ParametersHolder
import io.sentry.config.androidContext
import java.io.File
import okhttp3.Cache
import session.IdentitySwitcher
import holder.KoinHolder

/**
 * Each instance acts as a single factory because its index never changes, so two definitions need
 * two CoreDefinitions objects.
 */
class CoreDefinitions(val index: Int) :
  ((AnimationSet, ParametersHolder) -> Any) {
  override fun invoke(p1: AnimationSet, p2: ParametersHolder): Any =
    when (index) {
      0 -> { // boxSyncContext
        BoxSyncContext(p1)
      }

      1 -> { // syncApi
        // Indices 1 and 3 differ only in the boolean passed to createApi, and each call builds a
        // fresh NetworkModule around p1.
        NetworkModule(p1).createApi(false)
      }

      2 -> { // boxSyncRepository
        // Passes the mutex field of the resolved SyncMutex rather than the SyncMutex itself,
        // alongside four other collaborators all resolved from p1.
        BoxSyncRepository(
          p1.get<BoxSyncLocalSource>(),
          p1.get<BoxSyncRemoteSource>(),
          p1.get<SyncMutex>().mutex,
          p1.get<IdentitySwitcher>(),
          p1.get<ClearancesDependencies>()
        )
      }

      3 -> { // asyncApi
        NetworkModule(p1).createApi(true)
      }

      4 -> { // cache
        // The folder name embeds p1.id, so p1 objects with different ids use separate directories
        // under the app cache dir; an id of 7 gives http_cache_7. The size literal uses Long
        // arithmetic: 20 × 1024 × 1024 = 20,971,520 bytes.
        val httpCacheDir = File(p1.androidContext().cacheDir, "http_cache_${p1.id}")
        // 20 MiB
        Cache(httpCacheDir, 20L * 1024 * 1024)
      }

      5 -> { // boxDao
        // Indices 5, 6, 8, 9 and 10 all call a different DAO accessor on the AppDatabase resolved
        // from p1.
        p1.get<AppDatabase>().boxesDao()
      }

      6 -> { // offlineResponseDao
        p1.get<AppDatabase>().offlineResponseDao()
      }

      7 -> { // undoCommands
        UndoCommands()
      }

      8 -> { // stickyDao
        p1.get<AppDatabase>().stickyDao()
      }

      9 -> { // syncRecordDao
        p1.get<AppDatabase>().syncRecordDao()
      }

      10 -> { // clearancesDao
        p1.get<AppDatabase>().clearancesDao()
      }

      11 -> { // identityPrefs
        // Passes p1.id together with the Android context and the Moshi instance resolved from p1.
        IdentityPrefs(p1.androidContext(), p1.id, p1.get<Moshi>())
      }

      12 -> { // userAgentBuilder
        // Both arguments are resolved from p1, so UndoCommands and AppBuildConfig must be
        // reachable there when this branch runs.
        UserAgentBuilder(p1.get<UndoCommands>(), p1.get<AppBuildConfig>())
      }

      13 -> { // xorDecoder
        XorDecoder()
      }

      14 -> { // prefsHolder
        PrefsHolder(p1.get<PersistentPrefs>())
      }

      15 -> { // shortcutHelper
        ShortcutHelper(p1.get<KoinHolder>())
      }

      16 -> { // webViewTypeDetector
        WebViewTypeDetector()
      }

      17 -> { // koinAware
        KoinAware()
      }

      18 -> { // contactsQueryHelper
        ContactsQueryHelper()
      }

      19 -> { // contactPermissionHelper
        // Here the first resolution parameter becomes the navigation destination, so a caller must
        // supply it when resolving this type.
        ContactPermissionHelper(
          bridgeNavDestination = p2.component1(),
          userAgentBuilder = p1.get<UserAgentBuilder>()
        )
      }

      20 -> { // pendingAttachmentsEnabled
        PendingAttachmentsEnabled(p1.androidContext())
      }

      21 -> { // snackbarTimeoutHelper
        SnackbarTimeoutHelper()
      }

      22 -> { // baseRepository
        BaseRepository()
      }

      23 -> { // baseStore
        BaseStore()
      }

      24 -> { // identityScope
        // The cast throws ClassCastException if the IdentitySwitcher resolved from p1 is not a
        // SessionStore. The branch returns that store's existing koinScope rather than creating
        // anything.
        val sessionStore = p1.get<IdentitySwitcher>() as SessionStore
        sessionStore.koinScope
      }

      25 -> { // startClearViewModel
        StartClearViewModel()
      }

      26 -> { // startResetViewModel
        StartResetViewModel()
      }

      27 -> { // renvoNixViewModel2
        RenvoNixViewModel2()
      }

      28 -> { // renvoNixViewModel
        RenvoNixViewModel()
      }

      else -> { // webViewModel
        // Reached for any index outside 0 to 28, including negatives, so an out-of-range index
        // yields a WebViewModel instead of failing.
        WebViewModel()
      }
    }
}
