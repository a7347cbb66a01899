/*
 * Drives the WebView client of a signed-in app with hand-made page requests, each run off the main
 * thread, to check its offline handling. A topic page fetched while online is passed through and
 * kept in the offline store. A page whose rules set no cache strategy gets no response from the
 * client. Once the server is closed, the stored topic page is served as HTML with status 200.
 */
package com.evberio.hey.library.origin.feature.offline

import android.net.Uri
import android.webkit.WebResourceRequest
import kotlin.concurrent.thread
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.closeApp
import testing.launchSignedIn
import testing.useTestWorkManager
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class OfflineRequestHandlerTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")

    @Before
    fun setUp() = useTestWorkManager()

    @After
    fun tearDown() = closeApp(server)

    /** A page request of the WebView, as it hands it to its client. */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        // Always a main-frame GET without headers or a user gesture, the same for every URL.
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** The WebView asks its client on a thread of its own, never on the main one. */
    private fun <T> offMain(block: () -> T): T {
        var result: Result<T>? = null
        // The thread starts at once, and `join` waits for it. `runCatching` keeps an exception,
        // which `getOrThrow` rethrows on the test thread.
        thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }

    @Test
    fun aPageSavedForOfflineIsServedFromTheStoreWhenTheServerIsDown() {
        val id = server.deliver(user, "imbox", "Lunch on Friday?", "bob@example.com")
        val activity = launchSignedIn(server, user).get()
        val webView = activity.delegate.currentSessionNavHostFragment.session.webView
        val client = shadowOf(webView).webViewClient
        val page = "${server.url}/topics/$id"
        val repository = GlobalContext.get().get<OfflineRepository>()

        val online = offMain { client.shouldInterceptRequest(webView, request(page)) }!!
        assertTrue(online.data.bufferedReader().readText().contains("Lunch on Friday?"))
        // Storing happens after the response is returned, so the test polls the repository, also
        // off the main thread, for up to ten seconds.
        waitUntil(10_000, "the stored page") { offMain { repository.findResponse(page) } != null }
        // The server's other pages are not kept: their rules give no cache strategy.
        assertNull(offMain { client.shouldInterceptRequest(webView, request("${server.url}/imbox")) })
        server.close()

        // Served from the store, since the server is closed.
        val offline = offMain { client.shouldInterceptRequest(webView, request(page)) }!!
        assertEquals("text/html", offline.mimeType)
        assertEquals(200, offline.statusCode)
        assertTrue(offline.data.bufferedReader().readText().contains("Lunch on Friday?"))
    }
}
