/*
 * Builds objects for Koin definitions: the class has the (Scope, ParametersHolder) -> Any function
 * shape, and its constructor's kind number picks which object invoke constructs. Each branch
 * resolves its constructor arguments from the scope it is given, so those types must already be
 * resolvable there. Kinds feed one another: the repository of kind 1 pulls the local source (16),
 * the remote source (17), the mutex wrapper (0) and the fallback branch's clearances dependencies,
 * and the remote source in turn pulls SyncDependencies (15). The parameters holder is never read.
 */
package app.di3

import androidx.work.WorkManager
import app.analytics.AnalyticsTracker
import app.attachments.PendingAttachmentsEnabled
import app.buildconfig.AppBuildConfig
import app.errors.ErrorMessageMapper
import app.identity.IdentityRepository
import app.resources.ResourceHolder
import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.feature.actioncable.BoxSyncActionCable
import com.evberio.hey.library.origin.feature.boxes.BoxSyncState
import com.evberio.hey.library.origin.feature.boxes.BoxActionRecorder
import com.evberio.hey.library.origin.feature.boxes.actions.BoxLocalActions
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.MarkAllSeenUseCase
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.MarkAsSeenUseCase
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.MarkAsUnseenUseCase
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.MoveToBoxUseCase
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.PutToTrashUseCase
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncContext
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncLocalSource
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncManager
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncRemoteSource
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncRepository
import com.evberio.hey.library.origin.feature.boxes.sync.SyncDependencies
import com.evberio.hey.library.origin.feature.boxes.sync.SyncMutex
import com.evberio.hey.library.origin.feature.clearances.ClearancesDependencies
import com.evberio.hey.library.origin.feature.main.MainViewModel
import com.evberio.hey.library.origin.helpers.PrefsHolder
import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import com.evberio.shared.feature.devtools.data.StateFlowSettingRepository
import com.evberio.shared.library.downloader.Downloader
import com.squareup.moshi.Moshi
import kotlinx.coroutines.sync.Mutex
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.IdentitySwitcher

// Koin definition bodies; kind selects which dependency gets built.
class DefinitionFactory(
    val kind: Int
) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Constructs a new object on every call. A kind that matches no listed branch, meaning any
     * value outside 0 through 17, falls through to ClearancesDependencies built from
     * BoxSyncContext.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): Any =
        when (kind) {
            // Kind 17 resolves this bundle of API and Moshi when it builds the remote source.
            15 -> SyncDependencies(
                scope.get<HeyApi>(),
                scope.get<Moshi>()
            )

            // BoxSyncContext is shared with the fallback branch, which also builds from it.
            16 -> BoxSyncLocalSource(
                scope.get<BoxSyncContext>()
            )
            // Kinds 6 through 10 differ only in the use case class, and each takes the same
            // recorder and local actions from the scope.
            10 -> MoveToBoxUseCase(
                scope.get<BoxActionRecorder>(),
                scope.get<BoxLocalActions>()
            )

            9 -> PutToTrashUseCase(
                scope.get<BoxActionRecorder>(),
                scope.get<BoxLocalActions>()
            )

            7 -> MarkAsSeenUseCase(
                scope.get<BoxActionRecorder>(),
                scope.get<BoxLocalActions>()
            )

            6 -> MarkAsUnseenUseCase(
                scope.get<BoxActionRecorder>(),
                scope.get<BoxLocalActions>()
            )

            // Combines SyncDependencies with the identity switcher, so the scope must also provide
            // an IdentitySwitcher.
            17 -> BoxSyncRemoteSource(
                scope.get<SyncDependencies>(),
                scope.get<HeyApi>(),
                scope.get<IdentitySwitcher>()
            )

            8 -> MarkAllSeenUseCase(
                scope.get<BoxActionRecorder>(),
                scope.get<BoxLocalActions>()
            )

            // A new unlocked Mutex is wrapped each time this kind runs. Kind 1 unwraps it, so only
            // code that resolves the same SyncMutex from the scope shares that lock.
            0 -> SyncMutex(Mutex())

            14 -> MainViewModel()

            // Needs BoxSyncManager, which kind 12 builds from WorkManager.
            13 -> BoxSyncActionCable(
                scope.get<BoxSyncManager>(),
                scope.get<UserAgentBuilder>(),
                scope.get<OkHttpClient>(),
                scope.get<AppBuildConfig>(),
                scope.get<StateFlowSettingRepository>()
            )

            12 -> BoxSyncManager(
                scope.get<WorkManager>()
            )

            11 -> BoxSyncState()

            // Passes the bare Mutex taken from SyncMutex to the repository, not the wrapper
            // itself.
            1 -> BoxSyncRepository(
                scope.get<BoxSyncLocalSource>(),
                scope.get<BoxSyncRemoteSource>(),
                scope.get<SyncMutex>().mutex,
                scope.get<IdentitySwitcher>(),
                scope.get<ClearancesDependencies>()
            )

            2 -> Downloader()

            3 -> IdentityRepository(
                scope.get<PrefsHolder>()
            )

            4 -> ResourceHolder(
                scope.get<PendingAttachmentsEnabled>()
            )

            5 -> ErrorMessageMapper(
                scope.get<AnalyticsTracker>()
            )
            else -> ClearancesDependencies(
                scope.get<BoxSyncContext>()
            )
        }

    companion object {
        /**
         * Uses kind 0, so invoking this shared factory yields a fresh SyncMutex around a new
         * Mutex.
         */
        val INSTANCE = DefinitionFactory(0)
    }
}
