package app.di3

import app.downloads.DownloadsHelper
import app.downloads.DownloadsViewModel
import auth.AuthRepository
import boxsync.BoxSyncViewModel
import com.evberio.hey.library.origin.base.AppDispatchers
import com.evberio.hey.library.origin.feature.account.AccountHolder
import com.evberio.hey.library.origin.feature.account.InactiveAccountRepository
import com.evberio.hey.library.origin.feature.boxes.aside.SetAsideRepository
import com.evberio.hey.library.origin.feature.boxes.aside.SetAsideViewModel
import com.evberio.hey.library.origin.feature.boxes.bubbleup.BubbleUpViewModel
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxIdentityRepository
import com.evberio.hey.library.origin.feature.composer.ComposerViewModel
import com.evberio.hey.library.origin.feature.composer.UnauthenticatedAttachmentApi
import com.evberio.hey.library.origin.feature.openablefiles.OpenableFilesViewModel
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.origin.feature.search.SearchFeatureViewModel
import com.evberio.hey.library.origin.feature.search.SearchPrefsViewModel
import com.evberio.hey.library.origin.feature.search.SearchResultsViewModel
import com.evberio.hey.library.origin.feature.search.SearchViewModel
import com.evberio.hey.library.origin.feature.stickies.StickiesRepository
import com.evberio.hey.library.origin.feature.stickies.list.StickiesListViewModel
import com.evberio.hey.library.origin.helpers.Placeholder
import com.evberio.hey.library.origin.helpers.SessionStore
import com.google.firebase.messaging.FirebaseMessaging
import feedsync.FeedSyncViewModel
import inboxsync.InboxSyncViewModel
import app.player.VideoPlayerBaseA
import app.player.VideoPlayerBaseB
import app.player.ViewerBaseA
import app.player.ViewerBaseB
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Koin definitions, selected by [kind]. Any index past the last known one
 * builds a [StickiesRepository].
 */
class DefinitionDispatcher(
    @JvmField val kind: Int,
) : (Scope, ParametersHolder) -> Any {

    /**
     * Koin calls this with the requesting scope each time the definition is resolved. Each
     * scope.get() looks up a dependency by the type that the target constructor parameter
     * declares. A type with no definition therefore fails here, at resolution time, rather than at
     * startup.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Kinds 0 to 28 each map to one branch. Any other value, negative ones included, lands in
        // else, so a newly added constant without its own branch silently yields a
        // StickiesRepository.
        return when (kind) {
            // Branches with no constructor arguments build the object directly and make no scope
            // lookups.
            K_APP_DISPATCHERS -> AppDispatchers()
            K_INBOX_IDENTITY_REPOSITORY -> InboxIdentityRepository()
            // The identity scope comes from the global root scope, not from the calling scope.
            K_BOX_SYNC_VIEW_MODEL -> BoxSyncViewModel(
                currentIdentity = GlobalContext.get().get<Scope>(named("currentIdentity")),
                boxRepository = scope.get(),
                boxSyncManager = scope.get(),
                boxSyncState = scope.get(),
            )
            // Returns the library's default FirebaseMessaging instance rather than constructing
            // one, so every resolution of this kind gives back the same object.
            K_FIREBASE -> FirebaseMessaging.getInstance()
            // Has the same four-argument shape as the box sync branch: identity from the global
            // context and the other three from the calling scope, with a set-aside repository in
            // place of the box repository.
            K_SET_ASIDE_VIEW_MODEL -> SetAsideViewModel(
                currentIdentity = GlobalContext.get().get<Scope>(named("currentIdentity")),
                setAsideRepository = scope.get(),
                boxSyncManager = scope.get(),
                boxSyncState = scope.get(),
            )
            K_SET_ASIDE_REPOSITORY -> SetAsideRepository()
            // Each sync view model looks up the identity scope again on every call, so it gets
            // whichever scope is registered under that name at resolution time.
            // GlobalContext.get() requires Koin to have been started globally before this runs.
            K_INBOX_SYNC_VIEW_MODEL -> InboxSyncViewModel(
                currentIdentity = GlobalContext.get().get<Scope>(named("currentIdentity")),
                boxRepository = scope.get(),
                boxSyncManager = scope.get(),
                boxSyncState = scope.get(),
            )
            K_FEED_SYNC_VIEW_MODEL -> FeedSyncViewModel(
                currentIdentity = GlobalContext.get().get<Scope>(named("currentIdentity")),
                boxRepository = scope.get(),
                boxSyncManager = scope.get(),
                boxSyncState = scope.get(),
            )
            K_BUBBLE_UP_VIEW_MODEL -> BubbleUpViewModel(
                currentIdentity = GlobalContext.get().get<Scope>(named("currentIdentity")),
                boxRepository = scope.get(),
                boxSyncManager = scope.get(),
                boxSyncState = scope.get(),
            )
            K_DOWNLOADS_VIEW_MODEL -> DownloadsViewModel()
            K_DOWNLOADS_HELPER -> DownloadsHelper()
            K_VIDEO_PLAYER_BASE_B -> VideoPlayerBaseB()
            K_SESSION_STORE -> SessionStore()
            K_VIDEO_PLAYER_BASE_A -> VideoPlayerBaseA()
            K_GLIDE -> com.bumptech.glide.b_2.a(io.sentry.config.a_2.d(scope))
            K_COMPOSER_VIEW_MODEL -> ComposerViewModel()
            K_UNAUTHENTICATED_ATTACHMENT_API -> UnauthenticatedAttachmentApi()
            K_INACTIVE_ACCOUNT_REPOSITORY -> InactiveAccountRepository()
            K_ACCOUNT_HOLDER -> AccountHolder()
            // downloader and okHttpClient come from the calling scope, while
            // tokenRefreshInterceptor is resolved from appScope() instead, so the two lookups can
            // hit different scopes.
            K_OPENABLE_FILES_VIEW_MODEL ->
                OpenableFilesViewModel(
                    downloader = scope.get(),
                    okHttpClient = scope.get(),
                    tokenRefreshInterceptor = appScope().get(),
                )
            // The four search view models take no constructor arguments, so nothing about the
            // calling scope affects them.
            K_SEARCH_VIEW_MODEL -> SearchViewModel()
            K_SEARCH_RESULTS_VIEW_MODEL -> SearchResultsViewModel()
            K_SEARCH_FEATURE_VIEW_MODEL -> SearchFeatureViewModel()
            K_SEARCH_PREFS_VIEW_MODEL -> SearchPrefsViewModel()
            // installId is read from PersistentPrefs once, when this branch runs, and passed in as
            // a plain value. The repository receives the value from that moment, not the prefs
            // object itself.
            K_AUTH_REPOSITORY -> AuthRepository(
                moshi = scope.get(),
                xorDecoder = scope.get(),
                identitySwitcher = scope.get(),
                installId = scope.get<PersistentPrefs>().getInstallId2(),
            )
            K_PLACEHOLDER -> Placeholder()
            K_VIEWER_BASE_B -> ViewerBaseB()
            K_VIEWER_BASE_A -> ViewerBaseA()
            // Both dependencies come from the calling scope, so that scope must be able to supply
            // a stickies repository and the cover art view model type.
            K_STICKIES_LIST_VIEW_MODEL ->
                StickiesListViewModel(
                    stickiesRepository = scope.get(),
                    coverArtViewModel = scope.get(),
                )
            else -> StickiesRepository()
        }
    }

    /**
     * Kind values run densely from 0 to 28, and each is used by exactly one branch. Reusing or
     * skipping a number changes which object a registered definition builds. Because the constants
     * are private, callers pass the raw Int and must keep their numbers in step with this table.
     */
    private companion object {
        const val K_APP_DISPATCHERS = 0
        const val K_INBOX_IDENTITY_REPOSITORY = 1
        const val K_BOX_SYNC_VIEW_MODEL = 2
        const val K_FIREBASE = 3
        const val K_SET_ASIDE_VIEW_MODEL = 4
        const val K_SET_ASIDE_REPOSITORY = 5
        const val K_INBOX_SYNC_VIEW_MODEL = 6
        const val K_FEED_SYNC_VIEW_MODEL = 7
        const val K_BUBBLE_UP_VIEW_MODEL = 8
        const val K_DOWNLOADS_VIEW_MODEL = 9
        const val K_DOWNLOADS_HELPER = 10
        const val K_VIDEO_PLAYER_BASE_B = 11
        const val K_SESSION_STORE = 12
        const val K_VIDEO_PLAYER_BASE_A = 13
        const val K_GLIDE = 14
        const val K_COMPOSER_VIEW_MODEL = 15
        const val K_UNAUTHENTICATED_ATTACHMENT_API = 16
        const val K_INACTIVE_ACCOUNT_REPOSITORY = 17
        const val K_ACCOUNT_HOLDER = 18
        const val K_OPENABLE_FILES_VIEW_MODEL = 19
        const val K_SEARCH_VIEW_MODEL = 20
        const val K_SEARCH_RESULTS_VIEW_MODEL = 21
        const val K_SEARCH_FEATURE_VIEW_MODEL = 22
        const val K_SEARCH_PREFS_VIEW_MODEL = 23
        const val K_AUTH_REPOSITORY = 24
        const val K_PLACEHOLDER = 25
        const val K_VIEWER_BASE_B = 26
        const val K_VIEWER_BASE_A = 27
        /**
         * This is the highest kind. A value of 29 or above, like any negative value, goes to the
         * else branch.
         */
        const val K_STICKIES_LIST_VIEW_MODEL = 28
    }
}
