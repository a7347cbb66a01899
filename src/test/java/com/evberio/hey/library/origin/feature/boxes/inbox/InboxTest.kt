package com.evberio.hey.library.origin.feature.boxes.inbox

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.main.MainActivity
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testing.closeApp
import testing.launchSignedIn
import testing.useTestWorkManager
import testing.waitUntil

/** The native Imbox at /imbox, as the running app shows it from the box database that sync fills. */
@RunWith(RobolectricTestRunner::class)
class InboxTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    private val screens = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun setUp() = useTestWorkManager()

    @After
    fun tearDown() {
        // Compose in a destroyed activity breaks Compose in later classes: pause and stop instead.
        screens.forEach { it.pause().stop() }
        closeApp(server)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openImbox(): InboxFragment {
        val controller = launchSignedIn(server, user).also { screens += it }
        waitUntil(20_000, "the Imbox") { idle(); controller.get().delegate.currentNavDestination is InboxFragment }
        return controller.get().delegate.currentNavDestination as InboxFragment
    }

    private val InboxFragment.postings get() = adapter.items.mapNotNull { it.data as? Posting }

    private fun InboxFragment.waitForPostings(what: String, check: (List<Posting>) -> Boolean) =
        waitUntil(20_000, what) { idle(); check(postings) }

    private fun onServer(id: Long) = synchronized(server) { user.boxes.flatMap { it.postings }.first { it["id"] == id } }

    @Test
    fun theImboxListsTheServersPostingsAndATapOpensOneAndMarksItSeen() {
        val lunch = server.deliver(user, "imbox", "Lunch on Friday", "bob@example.com")
        server.deliver(user, "imbox", "Your tickets", "travel@example.com")
        val imbox = openImbox()
        imbox.waitForPostings("the postings") { shown -> shown.map { it.name }.toSet() == setOf("Lunch on Friday", "Your tickets") }

        val row = imbox.adapter.items.indexOfFirst { (it.data as? Posting)?.id == lunch }
        imbox.inboxBinding.list.scrollToPosition(row)
        idle()
        imbox.inboxBinding.list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        idle()

        assertEquals("${server.url}/topics/$lunch", (imbox.activity as MainActivity).delegate.currentNavDestination!!.location)
        waitUntil(20_000, "seen on the server") { onServer(lunch)["seen"] == true }
    }
}
