/*
 * Abstract view model for box screens. It turns the repository's observed box list into a
 * StateFlow and picks this screen's box by matching kind against getBoxKey. It re-queries that
 * box's postings whenever the box changes or boxState.refreshes fires. Some posting actions go
 * through apiRequest: they write changed copies locally before the request and put the originals
 * back on network failure or error. Others are handed to injected use cases on viewModelScope.
 * Loading more compares the database count with postingsFlow's loaded total and asks the sync
 * runner for more, while init keeps the sync manager's errors and progress collected for the view
 * model's lifetime.
 */
package com.evberio.hey.library.origin.feature.boxes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.feature.boxes.actions.BoxLocalActions
import com.evberio.hey.library.origin.feature.boxes.actions.BoxActionResult
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncManager
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncRunner
import com.evberio.hey.library.origin.feature.offline.OfflineRepository
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.origin.models.database.PostingsSorting
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import org.koin.core.scope.Scope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.models.BoxLoadMoreData
import app.model.Box
import org.koin.core.component.get
import org.koin.core.component.inject
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.MarkAsSeenUseCase
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.MoveToBoxUseCase
import paging.LoadedCount
import paging.emptyLoadedCount
import util.ids
import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.models.Glance
import kotlinx.coroutines.flow.SharingStarted
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.LazyThreadSafetyMode
import androidx.lifecycle.asLiveData
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.MarkAsUnseenUseCase
import com.evberio.hey.library.origin.feature.boxes.actions.usecase.PutToTrashUseCase
import com.evberio.hey.library.origin.feature.bridge.BridgeMenuItem
import com.evberio.heyshared.library.models.auth.Identity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The scope argument is only used to resolve BoxSyncRunner lazily; the other collaborators come
 * from Koin injection, and subclasses supply getBoxKey and hasBoxAccess.
 */
abstract class BoxViewModel(
    scope: Scope,
    protected val repository: BoxRepository,
    protected val syncManager: BoxSyncManager,
    val boxState: BoxSyncState
) : BaseViewModel() {

    private val actionsLazy: BoxLocalActions by inject()
    private val offlineLazy: OfflineRepository by inject()
    /**
     * A getter, not a stored value, so it asks boxesApi for a service on each access and is only
     * evaluated after construction, even though boxesApi is declared below it.
     */
    protected val postingsApi: HeyApi get() = boxesApi.service()
    protected val boxesApi: BoxesApi by inject()
    /**
     * Resolved from the constructor's scope on first use by fetchBoxes or fetchMorePostingsFor;
     * the synchronized lazy makes concurrent first calls share one resolution.
     */
    private val syncServiceLazy: BoxSyncRunner by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<BoxSyncRunner>()
    }

    /**
     * Written only from postingsFlow's box mapping, so it stays null until postingsFlow has a
     * collector and the box list has been emitted.
     */
    private val currentBoxSource = MutableLiveData<Box?>(null)
    val currentBoxLiveData: LiveData<Box?> = currentBoxSource.distinctUntilChanged()

    protected val errors = MutableLiveData<Boolean>()
    /**
     * Updated by observeSyncProgress from the sync manager's progress; the setter is exposed to
     * Java under the JVM name setLoadingFlag.
     */
    var loading: Boolean = false
        @JvmName("setLoadingFlag") set
    protected val fetchStatus = MutableLiveData<BoxLoadMoreData?>()
    val glance = MutableLiveData<Glance?>()
    protected val glanceStatus = MutableLiveData<Boolean>()
    protected val loadedBoxes = MutableLiveData<List<Box>?>()

    /**
     * Starts as an empty list, so findCurrentBox and findBoxNamed find nothing until the database
     * emits. WhileSubscribed with no timeout stops the DAO query as soon as the last collector
     * leaves.
     */
    val boxesFlow: StateFlow<List<Box>> =
        repository.dao().observeBoxes()
            .distinctUntilChanged()
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                emptyList()
            )

    /**
     * Re-queries postings whenever the current box changes or a refresh fires. The onStart
     * emission lets combine produce a value before any refresh arrives. flatMapLatest drops the
     * previous query, and a missing box yields emptyLoadedCount. Each box found is also handed to
     * currentBoxLiveData.
     */
    private val postingsFlow: StateFlow<LoadedCount> =
        combine(
            boxesFlow.map { boxes -> boxes.findCurrentBox().also { currentBoxSource.value = it } },
            boxState.refreshes.onStart { emit(Unit) }
        ) { box, _ -> box }
            .flatMapLatest { box ->
                if (box == null) flowOf(emptyLoadedCount) else repository.observePostings(box, getAccountIds())
            }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                emptyLoadedCount
            )

    /**
     * Runs after the property initialisers above, so the collectors it launches write into an
     * already initialised loading flag and error streams.
     */
    init {
        observeSyncManagerErrors()
        observeSyncProgress()
    }

    /**
     * Compared with Box.kind by findCurrentBox; for example, a subclass returning "imbox" selects
     * the first box whose kind is "imbox".
     */
    protected abstract fun getBoxKey(): String

    protected abstract fun hasBoxAccess(): Boolean

    /**
     * distinctUntilChanged drops repeated counts, so observers only hear when the number of
     * offline postings for the box changes.
     */
    protected open fun observeOfflineCount(box: Box): LiveData<Int> =
        offlineLazy.observeOfflinePostingsCount(box.id).distinctUntilChanged()

    /**
     * fetchBoxes relies on this check and returns an empty list without touching the network when
     * no identity is present.
     */
    fun isLoggedIn(): Boolean = repository.identity != null

    // Shared box operations

    fun bubbleUpPop(originalPostings: List<Posting>) {
        // Read from boxesFlow's cached value. If no imbox is there yet, each copy keeps its own
        // boxId and boxType but is still marked bubbled up and unseen.
        val imbox = findBoxNamed("imbox")
        val postingIds = originalPostings.ids()
        val localPostings = originalPostings.map { posting ->
            posting.copy(
                boxId = imbox?.id ?: posting.boxId,
                boxType = imbox?.kind ?: posting.boxType,
                bubbledUp = true,
                seen = false
            )
        }
        // The local swap happens before the request. Both failure paths swap localPostings back to
        // originalPostings, which works because both lists are built from the same postings in the
        // same order.
        apiRequest(
            request = { postingsApi.bubbleUpPop(postingIds) },
            onBeforeRequest = { actionsLazy.replacePostings(originalPostings, localPostings) },
            onNetworkFailure = { actionsLazy.replacePostings(localPostings, originalPostings) },
            onError = { actionsLazy.replacePostings(localPostings, originalPostings) }
        )
    }

    /**
     * Unlike bubbleUpPop, a successful follow also asks the sync manager to sync, so the server's
     * state replaces the local copy.
     */
    fun follow(originalPostings: List<Posting>) {
        val postingIds = originalPostings.ids()
        val localPostings = originalPostings.map { posting ->
            posting.copy(muted = false)
        }
        apiRequest(
            request = { postingsApi.follow(postingIds) },
            onBeforeRequest = { actionsLazy.syncPostings(localPostings) },
            onSuccess = { syncManager.sync() },
            onNetworkFailure = { actionsLazy.syncPostings(originalPostings) },
            onError = { actionsLazy.syncPostings(originalPostings) }
        )
    }

    fun unfollow(originalPostings: List<Posting>) {
        val postingIds = originalPostings.ids()
        val localPostings = originalPostings.map { posting ->
            posting.copy(muted = true)
        }
        apiRequest(
            request = { postingsApi.unfollow(postingIds) },
            onBeforeRequest = { actionsLazy.syncPostings(localPostings) },
            onSuccess = { syncManager.sync() },
            onNetworkFailure = { actionsLazy.syncPostings(originalPostings) },
            onError = { actionsLazy.syncPostings(originalPostings) }
        )
    }

    fun markTrash(originalPostings: List<Posting>) {
        // Each use case is resolved from Koin when the action runs and executes in viewModelScope,
        // so it is cancelled if the view model is cleared mid-action.
        viewModelScope.launch { get<PutToTrashUseCase>()(originalPostings) }
    }

    fun markUnseen(originalPostings: List<Posting>) {
        viewModelScope.launch { get<MarkAsUnseenUseCase>().markListAsUnseen(originalPostings) }
    }

    fun markSeen(originalPostings: List<Posting>) {
        viewModelScope.launch {
            get<MarkAsSeenUseCase>().markAsSeen(originalPostings)
        }
    }

    fun moveToBox(uiPostings: List<Posting>, box: Box?) {
        viewModelScope.launch {
            // A null box makes this a no-op; the coroutine is still launched but does nothing.
            box?.let { get<MoveToBoxUseCase>()(uiPostings, it) }
        }
    }

    fun markAllSeen(box: Box) {
        // A failure is posted on the shared error streams.
        apiRequest(request = { boxesApi.service().markAllSeen(box.id, repository.currentAccountId) })
    }

    /**
     * Returns null rather than a zero count when hasBoxAccess is false, so callers can tell "no
     * access" apart from "nothing offline".
     */
    fun getSelectableLoaded(box: Box): LiveData<Int>? =
        if (hasBoxAccess()) observeOfflineCount(box) else null

    /**
     * Open so subclasses can supply another source; rxSubscriptions goes through this method,
     * while hasMoreInLocalDatabase reads postingsFlow directly.
     */
    open fun getLoadedCountFlow(): StateFlow<LoadedCount> = postingsFlow

    private fun observeSyncManagerErrors() {
        viewModelScope.launch {
            syncManager.errors.collect { error -> postThrowable(error) }
        }
    }

    private fun observeSyncProgress() {
        viewModelScope.launch {
            syncManager.progress.collect { inProgress -> loading = inProgress }
        }
    }

    // Shared box loading

    suspend fun fetchBoxes(): List<Box> {
        // An unauthenticated call is logged at warning level and returns an empty list.
        if (!isLoggedIn()) {
            ClogLogger.log(ClogLevel.W, "BoxViewModel", ClogTelemetry.Default, "User is not authenticated", null)
            return emptyList()
        }
        return try {
            syncServiceLazy.fetchBoxes()
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            postIoError(e)
            emptyList()
        } catch (e: Exception) {
            postThrowable(e)
            emptyList()
        }
    }

    /**
     * The database is tried first and the network only on a miss. The fetched list is searched
     * directly, and null is returned if the box is still absent.
     */
    suspend fun getOrFetchCurrentBox(): Box? {
        val cached = repository.dao().loadBoxes()
        val cachedBox = cached.findCurrentBox()
        return when {
            cachedBox != null -> cachedBox
            else -> {
                val refreshed = fetchBoxes()
                refreshed.findCurrentBox()
            }
        }
    }

    fun List<Box>.findCurrentBox(): Box? =
        firstOrNull { it.kind == getBoxKey() }

    suspend fun hasMoreInLocalDatabase(box: Box): Boolean {
        val accountIds = getAccountIds()
        // Feed and trail boxes are counted by activity time, others by observation time; a box of
        // kind "imbox" therefore uses BY_OBSERVED_AT.
        val sorting = when (box.kind) {
            "feedbox", "trailbox" -> PostingsSorting.BY_ACTIVE_AT
            else -> PostingsSorting.BY_OBSERVED_AT
        }
        val totalInDb = when (sorting) {
            PostingsSorting.BY_OBSERVED_AT -> repository.dao().countPostingsByObservedAt(box.id, accountIds)
            PostingsSorting.BY_ACTIVE_AT -> repository.dao().countPostingsByActiveAt(box.id, accountIds)
        }
        // Example: 50 postings in the database and 30 loaded gives true; 30 and 30 gives false.
        // While postingsFlow has no value yet, the total comes from emptyLoadedCount.
        val totalLoaded = postingsFlow.value.totalPostingsLoaded
        val hasMore = totalInDb > totalLoaded
        ClogLogger.log(
            ClogLevel.D,
            "Sync",
            ClogTelemetry.Default,
            "Has more in local DB: $hasMore (DB: $totalInDb, loaded: $totalLoaded)",
            null
        )
        return hasMore
    }

    /**
     * The counter is bumped after the fetch returns, including after a failed fetch, because
     * fetchMorePostingsFor handles non-cancellation errors itself; cancellation skips the bump.
     */
    suspend fun loadMoreFromNetwork(box: Box) {
        fetchMorePostingsFor(box)
        // Bump the counter so observers know another page was requested from the network
        boxState.networkLoadCount.update { it + 1L }
    }

    suspend fun fetchMorePostingsFor(box: Box) {
        try {
            // postValue lets this run from any thread. The finally block posts false on success,
            // error and cancellation alike, so a loading indicator is always cleared.
            fetchStatus.postValue(BoxLoadMoreData(box, true))
            syncServiceLazy.fetchMorePostingsFor(box)
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            postIoError(e)
        } catch (e: Exception) {
            postThrowable(e)
        } finally {
            fetchStatus.postValue(BoxLoadMoreData(box, false))
        }
    }

    fun findBoxNamed(kind: String): Box? =
        boxesFlow.value.find { it.kind == kind }

    /**
     * On success the glance is stored in the repository before the LiveData is updated; failures
     * are ignored by the empty handlers.
     */
    fun fetchGlance(box: Box) {
        apiRequest(
            request = { boxesApi.service().getGlance(box.id) },
            onSuccess = { repository.updateGlance(box, it); glance.value = it },
            onNetworkFailure = { },
            onError = { }
        )
    }

    fun markGlanced(box: Box) {
        apiRequest(
            request = { boxesApi.service().markGlanced(box.id) },
            onNetworkFailure = { },
            onError = { }
        )
    }

    fun getActions(): BoxLocalActions = actionsLazy

    // What the box screen (BoxFragment) observes and calls.
    val startSyncLiveData = MutableLiveData<Boolean>()
    /**
     * A read-only view of the same glance LiveData.
     */
    val observableIds: LiveData<Glance?> get() = glance
    val bulkActionsMenuLiveData = MutableLiveData<Posting>()
    val onBulkActionMenuActionTap = MutableLiveData<Pair<BridgeMenuItem, List<Posting>>>()
    /**
     * Mirrors the sync manager's progress; it only collects while the LiveData is observed.
     */
    val loadingLiveData: LiveData<Boolean> = syncManager.progress.asLiveData()
    val navigateLiveData = MutableLiveData<String>()
    val latestIdentity: Identity? get() = repository.identity
    val sessionRepository: BoxRepository get() = repository
    val actionCompleted = MutableLiveData<events.BoxResult<BoxActionResult>>()
    val actionFailed = MutableLiveData<events.BoxResult<BoxActionResult>>()

    /** When this screen last asked for a sync; 0 makes the next trigger look stale. */
    val syncScheduler = SyncScheduler()

    class SyncScheduler {
        val lastSync = MutableStateFlow(0L)
    }

    fun triggerSync() {
        // The timestamp is recorded before the sync starts, so anything reading lastSync sees the
        // request even while the sync is still running.
        syncScheduler.lastSync.value = System.currentTimeMillis()
        syncManager.sync()
    }

    /** The box's postings: none before the first query answers, then what the local database holds. */
    fun rxSubscriptions(): Flow<BoxPostings> = getLoadedCountFlow().map {
        // A reference check: emptyLoadedCount is the initial value and also what a missing box
        // yields, so both show up as NoPostings. Any other result, even with no postings, becomes
        // LoadedPostings.
        if (it === emptyLoadedCount) NoPostings else LoadedPostings(it.postings, it.totalPostingsLoaded)
    }

    fun openPosting(posting: Posting) {
        // Uses setValue, so this must be called on the main thread.
        navigateLiveData.value = posting.appUrl
    }

    fun isAuthenticated(): Boolean = isLoggedIn()

    fun loadMoreInBackground() {
        viewModelScope.launch { loadMore() }
    }

    /**
     * The current account wins. Without one, the identity's account ids are used, and with neither
     * the list is empty; for example, current account 7 gives [7] regardless of the identity.
     */
    fun getAccountIds(): List<Long> {
        val accountId = repository.currentAccountId
        if (accountId == null) {
            val identity = repository.identity
            if (identity != null) {
                return identity.getAccountIds()
            }
            return emptyList()
        }
        return listOf(accountId)
    }

}
