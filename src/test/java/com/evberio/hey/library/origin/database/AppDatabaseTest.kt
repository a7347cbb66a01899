package com.evberio.hey.library.origin.database

import com.evberio.hey.library.origin.feature.offline.OfflineStore
import com.evberio.hey.library.origin.models.database.OfflineResponse
import java.util.Date
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    @After
    fun tearDown() = stopKoin()

    private fun response(url: String, updatedAt: Long) = OfflineResponse(
        url, "https://app.example/topics/1", "text/html", "utf-8", 200, "OK", Date(updatedAt),
        mapOf("ETag" to "\"$updatedAt\""), "$updatedAt.html",
    )

    /** Room refuses the main thread, as the app's callers never use it. */
    private fun <T> offMain(block: () -> T): T {
        var result: Result<T>? = null
        thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }

    @Test
    fun offlineResponsesAreWrittenAndReadThroughTheIdentityDatabase() {
        val store = GlobalContext.get().createScope("1", named("identity")).get<OfflineStore>()
        offMain {
            store.insert(response("https://app.example/topics/1?page=1", 1_000))
            store.insert(response("https://app.example/topics/1?page=2", 2_000))
            // Same url again: the row is replaced, not added.
            store.insert(response("https://app.example/topics/1?page=1", 3_000))
        }

        val byUrl = offMain { store.responsesForUrl("https://app.example/topics/1?page=1") }
        assertEquals(listOf(mapOf("ETag" to "\"3000\"")), byUrl.map { it.responseHeaders })
        val byCanonical = offMain { store.responsesForCanonicalUrl("https://app.example/topics/1") }
        assertEquals(listOf(3_000L, 2_000L), byCanonical.map { it.updatedAt.time })

        offMain { store.clear() }
        assertTrue(offMain { store.responsesForCanonicalUrl("https://app.example/topics/1") }.isEmpty())
    }
}
