package com.evberio.hey.library.origin.feature.boxes

import androidx.room.util.performSuspending
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.sqlite.execSQL
import com.evberio.hey.library.origin.base.BaseRepository
import com.evberio.hey.library.origin.feature.boxes.actions.BoxActionRetryWorker
import com.evberio.hey.library.origin.feature.boxes.actions.BoxActionType
import com.evberio.hey.library.origin.feature.prefs.HeyCachePrefs
import com.evberio.hey.library.origin.models.Glance
import com.evberio.hey.library.origin.models.GlanceData
import com.evberio.hey.library.origin.models.api.ApiMovePostings
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.origin.feature.boxes.actions.toActionsPosting
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.heyshared.library.models.auth.Identity
import app.model.Box
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import org.koin.core.component.get
import session.IdentitySwitcher

open class BoxRepository : BaseRepository() {
    /**
     * A synchronized lazy fetches WorkManager once, even when first used from several threads.
     */
    val workManagerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<WorkManager>() }

    open suspend fun clearCachedData() {
        // The two clears run as separate write transactions. If the second fails, the first stays
        // committed.
        performSuspending(dao().database, false, true) { it.execSQL("DELETE FROM postings") }
        performSuspending(dao().database, false, true) { it.execSQL("DELETE FROM boxes") }
    }

    suspend fun movePostings(destination: String, boxId: Long) {
        api().movePostings(ApiMovePostings(destination, boxId))
    }

    suspend fun deletePostings(sourcePostings: List<Posting>) {
        val dao = dao()
        performSuspending(dao.database, false, true, DaoWriteBatch(dao, sourcePostings, 10))
    }

    suspend fun updatePostings(sourcePostings: List<Posting>) {
        val dao = dao()
        performSuspending(dao.database, false, true, DaoWriteBatch(dao, sourcePostings, 7))
    }

    private val moshiLazy = lazy { get<Moshi>() }

    private val sessionStore: SessionStore get() = get<IdentitySwitcher>() as SessionStore

    /** Writes the postings, replacing the stored rows with the same ids. */
    suspend fun persistPostings(postings: List<Posting>) {
        dao().insertPostings(postings)
    }

    fun postingDao(): PostingRelationsDaoImpl = dao()

    fun recordAction(
        actionType: BoxActionType,
        originalPostings: List<Posting>,
        updatedPostings: List<Posting>? = null,
        boxId: Long? = null,
        stagingGroupId: Long? = null
    ) {
        // Data.build() throws when the payload exceeds WorkManager's 10 KB limit, so large posting
        // lists can fail here.
        val inputData = Data.Builder().apply {
            putString("actionType", actionType.name)
            putString(
                "postings_deflated",
                moshiLazy.value.adapter(List::class.java)
                    .toJson(originalPostings.map { it.toActionsPosting() })
            )
            // Target keys are written only when non-null, so readers must treat a missing key as
            // absent rather than 0.
            boxId?.let { putLong("targetBoxId", it) }
            stagingGroupId?.let { putLong("targetGroupId", it) }
            updatedPostings?.let {
                putString(
                    "updatedPostings_deflated",
                    moshiLazy.value.adapter(List::class.java)
                        .toJson(updatedPostings.map { posting -> posting.toActionsPosting() })
                )
            }
        }.build()

        // The work runs only while a network is connected, and retries back off linearly.
        val constraints = Constraints(requiredNetworkType = NetworkType.CONNECTED)

        val requestBuilder = OneTimeWorkRequest.Builder(BoxActionRetryWorker::class.java)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
            .setInputData(inputData)
        workManagerLazy.value.enqueue(requestBuilder.build())
    }

    fun dao(): PostingRelationsDaoImpl = scope.get()

    val currentAccountId: Long?
        get() = sessionStore.getCurrentUser()?.accountId

    val identity: Identity?
        get() = sessionStore.identity

    fun updateGlance(box: Box, glance: Glance) {
        // Any glance for this box is dropped and the new one is appended, so the box's entry moves
        // to the end of the list.
        scope.get<HeyCachePrefs>().glances = scope.get<HeyCachePrefs>().glances.filter { it.boxId != box.id } + GlanceData(
            box.id,
            box.appUrl,
            glance
        )
    }
}
