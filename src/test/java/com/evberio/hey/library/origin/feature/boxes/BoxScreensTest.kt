/*
 * Tests the box screens inside the running app against a MailServer: Reply Later, Paper Trail and
 * Bubble Up, as well as the adapter's list layout. Each test delivers postings on the server,
 * opens a screen by navigating the main delegate to its path, and waits until the box sync shows
 * the rows. It then acts through the fragment, its view model or its menu. Each check covers both
 * the screen's state and the server's copy of the boxes. Waits poll with a 20 s limit, because
 * syncs and server calls complete off the main thread.
 */
package com.evberio.hey.library.origin.feature.boxes

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evberio.hey.library.origin.feature.boxes.bubbleup.BubbleUpFragment
import com.evberio.hey.library.origin.feature.boxes.bubbleup.BubbleUpMenuListener
import com.evberio.hey.library.origin.feature.boxes.later.ReplyLaterFragment
import com.evberio.hey.library.origin.feature.boxes.papertrail.PaperTrailFragment
import com.evberio.hey.library.origin.helpers.SwipeDirection
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.resources.R
import com.evberio.hey.main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evberio.hey.library.origin.models.Glance
import mailserver.MailServer
import mailserver.Reply
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.closeApp
import testing.launchSignedIn
import testing.useTestWorkManager
import testing.views
import testing.waitUntil

/** The box screens in the running app's main nav host, reading what the box sync stores. */
@RunWith(RobolectricTestRunner::class)
class BoxScreensTest {
    /**
     * Each test gets its own server and user; tearDown closes the app and this server.
     */
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")

    @After
    fun tearDown() = closeApp(server)

    private fun open(path: String): Pair<MainActivity, BoxFragment> {
        // The test WorkManager must be in place before the app launches and enqueues its syncs.
        useTestWorkManager()
        val activity = launchSignedIn(server, user).get()
        activity.delegate.navigate("${server.url}$path")
        // Navigation completes asynchronously, so the fragment is read only after it becomes the
        // current destination.
        waitUntil(20_000, "the screen of $path") { activity.delegate.currentNavDestination is BoxFragment }
        return activity to activity.delegate.currentNavDestination as BoxFragment
    }

    /** The texts of the rows the screen's list shows. */
    private fun rowTexts(fragment: BoxFragment): List<String> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Without a measure and layout pass, a RecyclerView creates no child views, and no row
        // text would be found; the list is laid out at 1000 × 3000.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        return views(list).mapNotNull { (it as? TextView)?.text?.toString() }
    }

    private fun waitForRow(fragment: BoxFragment, subject: String) =
        waitUntil(20_000, "the row of $subject") { subject in rowTexts(fragment) }

    /**
     * Reads the posting from the adapter's state, so each test acts on the app's own copy, not the
     * server's.
     */
    private fun posting(fragment: BoxFragment, subject: String): Posting =
        fragment.adapter.state.postings.first { it.name == subject }

    /**
     * Subjects of the server's postings in the box of the given kind.
     */
    private fun onServer(kind: String) = user.boxes.first { it.kind == kind }.postings.map { it["name"] }

    @Test
    fun replyLaterShowsTheServersPostingsAndPullToRefreshBringsNewOnes() {
        server.deliver(user, "laterbox", "Call the plumber", "bob@example.com")
        val (_, fragment) = open("/reply_later")
        assertTrue(fragment is ReplyLaterFragment)
        waitForRow(fragment, "Call the plumber")

        server.deliver(user, "laterbox", "Answer Grace", "grace@example.com")
        // The spinner is set as a user's pull would set it, and the listener is then called
        // directly; the last wait checks that the refresh turns the spinner off.
        fragment.binding.swipeRefresh.isRefreshing = true
        BoxRefreshListener(fragment).onRefresh()
        waitForRow(fragment, "Answer Grace")
        waitUntil(20_000, "the spinner to stop") { !fragment.binding.swipeRefresh.isRefreshing }
    }

    @Test
    fun aSwipedPostingMovesToTheImboxHereAndOnTheServer() {
        server.deliver(user, "laterbox", "Call the plumber", "bob@example.com")
        val (_, fragment) = open("/reply_later")
        waitForRow(fragment, "Call the plumber")

        // A left swipe on a Reply Later row should move the posting to the Imbox on the server and
        // remove it from this list.
        fragment.onPostingSwiped(posting(fragment, "Call the plumber"), SwipeDirection.LEFT)
        waitUntil(20_000, "the move") { "Call the plumber" in onServer("imbox") && "Call the plumber" !in rowTexts(fragment) }
    }

    @Test
    fun unfollowAndFollowChangeThePostingHereAndOnTheServer() {
        server.deliver(user, "laterbox", "Newsletter", "news@example.com")
        val (_, fragment) = open("/reply_later")
        waitForRow(fragment, "Newsletter")
        val serverPosting = user.boxes.first { it.kind == "laterbox" }.postings.first()

        fragment.handleBulkAction(com.evberio.hey.library.origin.feature.bridge.Item("Unfollow", type = "UNFOLLOW"), listOf(posting(fragment, "Newsletter")))
        // Passes only when the server's posting and the app's copy are both muted.
        waitUntil(20_000, "the unfollow") { serverPosting["muted"] == true && posting(fragment, "Newsletter").muted }

        fragment.viewModel.follow(listOf(posting(fragment, "Newsletter")))
        waitUntil(20_000, "the follow") { serverPosting["muted"] == false && !posting(fragment, "Newsletter").muted }
    }

    @Test
    fun paperTrailFetchesItsGlanceWhenEnabledAndMarksItGlanced() {
        server.deliver(user, "trailbox", "Receipt", "shop@example.com")
        // glances_enabled=true in the path is what makes the screen fetch a glance.
        val (_, fragment) = open("/paper_trail?glances_enabled=true")
        assertTrue(fragment is PaperTrailFragment)
        waitForRow(fragment, "Receipt")
        // The screen rebuilds its menu on the box it observes.
        assertEquals("trailbox", fragment.viewModel.currentBoxLiveData.value?.kind)
        waitUntil(20_000, "the glance") { fragment.viewModel.glance.value?.description == "Here's where you left off" }

        val trailbox = user.boxes.first { it.kind == "trailbox" }
        fragment.viewModel.markGlanced(fragment.viewModel.findBoxNamed("trailbox")!!)
        // The mark is checked on the server's box, where it is recorded.
        waitUntil(20_000, "the glance mark") { trailbox.lastGlancedAt != null }
    }

    @Test
    fun bubbleUpEverythingNowMovesTheBubbledPostingsToTheImbox() {
        server.deliver(user, "bubblebox", "Renew passport", "gov@example.com")
        val (_, fragment) = open("/bubble_up")
        waitForRow(fragment, "Renew passport")

        val options = fragment.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_options)
        // The options item is enabled only after the screen has its box, so it is clicked only
        // once enabled.
        waitUntil(20_000, "the enabled menu") { options.isEnabled }
        BubbleUpMenuListener(fragment as BubbleUpFragment).onMenuItemClick(options)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // The bottom sheet's list gets its own layout pass so that its rows exist.
        val list = sheet.findViewById<RecyclerView>(R.id.menu_list)!!
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        views(list).first { (it as? TextView)?.text == "Bubble up everything now" }.let { row ->
            generateSequence(row) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
        }
        // The posting must be in the Imbox on the server and gone from this screen, and the
        // server's Bubble Up box must be left empty.
        waitUntil(20_000, "the bubble up") { onServer("imbox") == listOf("Renew passport") && "Renew passport" !in rowTexts(fragment) }
        assertEquals(emptyList<Any?>(), onServer("bubblebox"))
    }

    @Test
    fun aRefusedUnfollowIsRolledBackHere() {
        server.deliver(user, "laterbox", "Newsletter", "news@example.com")
        val (_, fragment) = open("/reply_later")
        waitForRow(fragment, "Newsletter")
        var refused = false
        // Replaces the server's mutings handler with a 500 that changes nothing, so the app must
        // undo its own muting.
        server.on("POST", "postings/mutings.json") { refused = true; Reply(500) }

        fragment.viewModel.unfollow(listOf(posting(fragment, "Newsletter")))
        waitUntil(20_000, "the rollback") { refused && !posting(fragment, "Newsletter").muted }
        // The server's copy was never muted.
        assertEquals(false, user.boxes.first { it.kind == "laterbox" }.postings.first()["muted"])
    }

    @Test
    fun theListShowsTheBlankSlateOrThePostingsWithTheGlanceRowWhereTheLastGlanceFalls() {
        val (_, fragment) = open("/paper_trail")
        val adapter = fragment.adapter
        // Sets the adapter's state directly and returns the layout types of the items it would
        // show.
        fun types(postings: List<Posting>, lastGlancedAt: String?): List<Int> {
            adapter.state = adapter.state.copy(postings = postings, glance = Glance(lastGlancedAt))
            return adapter.buildDisplayItems().map { it.type }
        }
        // With no postings, the list shows the blank slate, followed by the progress row.
        assertEquals(listOf(R.layout.blank_slate, R.layout.box_progress_bar), types(emptyList(), null))

        server.deliver(user, "trailbox", "Receipt", "shop@example.com")
        BoxRefreshListener(fragment).onRefresh()
        waitUntil(20_000, "the receipt") { adapter.state.postings.isNotEmpty() }
        // The newer posting is active a day after the older one, and the last glance falls two
        // hours after the older one's activity, so the glance row goes between them. Adding 1000
        // to the id keeps the two postings distinct.
        val older = adapter.state.postings.first().copy(activeAt = "2026-01-01T10:00:00Z", seen = false)
        val seenNewer = older.copy(id = older.id + 1000, activeAt = "2026-01-02T10:00:00Z", seen = true)
        // The glance row stands between the postings active after the last glance and the rest.
        assertEquals(
            listOf(R.layout.box_row_seen, R.layout.box_glance, R.layout.box_row_unseen, R.layout.box_progress_bar),
            types(listOf(seenNewer, older), "2026-01-01T12:00:00Z"),
        )
        // Without a last glance, no glance row is shown.
        assertEquals(
            listOf(R.layout.box_row_seen, R.layout.box_row_unseen, R.layout.box_progress_bar),
            types(listOf(seenNewer, older), null),
        )
    }
}
