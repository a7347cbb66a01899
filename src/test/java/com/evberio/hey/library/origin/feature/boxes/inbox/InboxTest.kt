/*
 * Launches the signed-in app on its native Imbox and drives it against the in-process mail server,
 * checking what the screen shows and what the server then holds. Tests seed the server first, then
 * openImbox launches MainActivity and waits until the nav destination is InboxFragment. Each poll
 * runs the main looper through idle(), so posted UI work and sync results get applied. Taps,
 * swipes and dialog buttons are driven on the views themselves. Reads of the user's boxes lock on
 * the server object. Launched activities are kept in screens, so tearDown pauses and stops them
 * before closeApp.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import com.evberio.hey.library.origin.feature.prefs.HeyCachePrefs
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.origin.feature.stickies.composeNode
import com.evberio.hey.library.origin.helpers.SwipeAction
import com.evberio.hey.library.origin.models.CoverArt
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.resources.R
import com.evberio.hey.main.MainActivity
import mailserver.MailServer
import mailserver.Reply
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import com.evberio.hey.library.origin.feature.offline.OfflineRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController
import retrofit2.HttpException
import testing.closeApp
import testing.launchSignedIn
import testing.layOutLists
import testing.signIn
import testing.useTestWorkManager
import testing.views
import testing.waitUntil
import testing.webPage

/** The native Imbox at /imbox, as the running app shows it from the box database that sync fills. */
@RunWith(RobolectricTestRunner::class)
class InboxTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    /**
     * Every controller that openImbox launches, kept so tearDown can pause and stop each one.
     */
    private val screens = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun setUp() = useTestWorkManager()

    @After
    fun tearDown() {
        // Compose in a destroyed activity breaks Compose in later classes: pause and stop instead.
        screens.forEach { it.pause().stop() }
        closeApp(server)
    }

    /**
     * Runs the main looper's queued tasks, which Robolectric otherwise leaves pending. Most waits
     * below call it on every poll.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openImbox(): InboxFragment {
        val controller = launchSignedIn(server, user).also { screens += it }
        // Idles on each poll, because the switch to the Imbox is posted to the main looper.
        waitUntil(20_000, "the Imbox") { idle(); controller.get().delegate.currentNavDestination is InboxFragment }
        return controller.get().delegate.currentNavDestination as InboxFragment
    }

    /**
     * Only the adapter items that carry a Posting; headers, cards and other rows are skipped.
     */
    private val InboxFragment.postings get() = adapter.items.mapNotNull { it.data as? Posting }

    private fun InboxFragment.waitForPostings(what: String, check: (List<Posting>) -> Boolean) =
        waitUntil(20_000, what) { idle(); check(postings) }

    /**
     * Locks on the server object, as the other reads of the user's boxes in this class do; first
     * throws if no box has the id.
     */
    private fun onServer(id: Long) = synchronized(server) { user.boxes.flatMap { it.postings }.first { it["id"] == id } }

    @Test
    fun theImboxListsTheServersPostingsAndATapOpensOneAndMarksItSeen() {
        val lunch = server.deliver(user, "imbox", "Lunch on Friday", "bob@example.com")
        server.deliver(user, "imbox", "Your tickets", "travel@example.com")
        val imbox = openImbox()
        imbox.waitForPostings("the postings") { shown -> shown.map { it.name }.toSet() == setOf("Lunch on Friday", "Your tickets") }

        // The row is scrolled into view and laid out before its view holder can be found.
        val row = imbox.adapter.items.indexOfFirst { (it.data as? Posting)?.id == lunch }
        imbox.inboxBinding.list.scrollToPosition(row)
        idle()
        imbox.inboxBinding.list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        idle()

        // A tap navigates to the posting's topic page on the server.
        assertEquals("${server.url}/topics/$lunch", (imbox.activity as MainActivity).delegate.currentNavDestination!!.location)
        // Opening the posting is what marks it seen on the server.
        waitUntil(20_000, "seen on the server") { onServer(lunch)["seen"] == true }
    }

    /** Swipes the row of posting [id] towards [direction] as ItemTouchHelper reports it. */
    private fun InboxFragment.swipe(id: Long, direction: Int) {
        val row = adapter.items.indexOfFirst { (it.data as? Posting)?.id == id }
        inboxBinding.list.scrollToPosition(row)
        idle()
        // Calls the swipe callback directly, as ItemTouchHelper would after a full swipe; !! fails
        // if the fragment has no callback.
        swipeCallback!!.onSwiped(inboxBinding.list.findViewHolderForAdapterPosition(row)!!, direction)
        idle()
    }

    @Test
    fun aSwipeAppliesTheSwipeActionChosenForItsDirection() {
        val tickets = server.deliver(user, "imbox", "Your tickets", "travel@example.com")
        val imbox = openImbox()
        // The preference is set after launch, so the swipe below reads it at swipe time.
        GlobalContext.get().get<PersistentPrefs>().rightSwipeAction = SwipeAction.REPLY_LATER
        imbox.waitForPostings("the posting") { shown -> shown.any { it.id == tickets } }

        imbox.swipe(tickets, ItemTouchHelper.RIGHT)

        waitUntil(20_000, "moved to Reply Later on the server") {
            synchronized(server) { user.boxes.first { it.kind == "laterbox" }.postings.any { it["id"] == tickets } }
        }
        imbox.waitForPostings("the posting gone from the Imbox") { shown -> shown.none { it.id == tickets } }
        // Puts the right swipe back to SEEN_UNSEEN; this line runs only if the waits above pass.
        GlobalContext.get().get<PersistentPrefs>().rightSwipeAction = SwipeAction.SEEN_UNSEEN
    }

    @Test
    fun swipingAnUnseenPostingMarksItSeenAndSwipingItAgainMarksItUnseen() {
        val lunch = server.deliver(user, "imbox", "Lunch on Friday", "bob@example.com")
        val imbox = openImbox()
        imbox.waitForPostings("the unseen posting") { shown -> shown.any { it.id == lunch && !it.seen } }

        imbox.swipe(lunch, ItemTouchHelper.LEFT)
        waitUntil(20_000, "seen on the server") { onServer(lunch)["seen"] == true }
        // Waiting until the row shows as seen makes the second swipe act on a seen posting, so it
        // unmarks it.
        imbox.waitForPostings("the posting shown as seen") { shown -> shown.any { it.id == lunch && it.seen } }

        imbox.swipe(lunch, ItemTouchHelper.LEFT)
        waitUntil(20_000, "unseen on the server") { onServer(lunch)["seen"] == false }
    }

    @Test
    fun theUnseenHeadersMarkAllSeenMarksTheImboxSeenOnTheServerAndAFailureIsReported() {
        val lunch = server.deliver(user, "imbox", "Lunch on Friday", "bob@example.com")
        val imbox = openImbox()
        // Each call waits for an unseen posting and taps the list's mark-all button, then confirms
        // the dialog.
        fun markAllSeen() {
            imbox.waitForPostings("an unseen posting") { shown -> shown.any { !it.seen } }
            layOutLists(imbox.requireView(), 2000)
            views(imbox.inboxBinding.list).first { it.id == R.id.mark_all_as_seen_button }.performClick()
            idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        markAllSeen()
        waitUntil(20_000, "seen on the server") { onServer(lunch)["seen"] == true }

        val tickets = server.deliver(user, "imbox", "Your tickets", "travel@example.com")
        // From here on, the server answers the box observation request with 500.
        server.on("POST", "boxes/{id}/observation.json") { Reply(500) }
        markAllSeen()
        // The failure reaches the view model's error LiveData as an HttpException with code 500.
        waitUntil(20_000, "the failure reported") { idle(); (imbox.viewModel.errorLiveData.value?.getContentIfNotHandled() as? HttpException)?.code() == 500 }
        // The newly delivered posting stays unseen on the server.
        assertEquals(false, onServer(tickets)["seen"])
    }

    @Test
    fun theHeaderShowsTheScreenersCount() {
        // The header's count comes from the server's pending clearances.
        synchronized(server) { user.pendingClearances = 3 }
        val imbox = openImbox()

        waitUntil(20_000, "the screener's count") { idle(); imbox.inboxBinding.header.screenerText.text?.toString() == "3 new senders to screen" }
        assertEquals(View.VISIBLE, imbox.inboxBinding.header.screenerLayout.visibility)
    }

    private fun InboxFragment.row(id: Long): View {
        val row = adapter.items.indexOfFirst { (it.data as? Posting)?.id == id }
        inboxBinding.list.scrollToPosition(row)
        idle()
        return inboxBinding.list.findViewHolderForAdapterPosition(row)!!.itemView
    }

    /** The titles of the actions listed under [root], with the views that take their taps. */
    private fun actions(root: View): Map<String, View> {
        layOutLists(root, 3000)
        return views(root).filterIsInstance<RecyclerView>().flatMap { views(it) }.filterIsInstance<TextView>().filter { !it.text.isNullOrEmpty() }
            .associate { text -> text.text.toString() to generateSequence<View>(text) { it.parent as? View }.first { it.hasOnClickListeners() } }
    }

    @Test
    fun aLongPressAndATapSelectPostingsBackClearsThemAndTheBarAndItsSheetActOnThem() {
        val lunch = server.deliver(user, "imbox", "Lunch on Friday", "bob@example.com")
        val tickets = server.deliver(user, "imbox", "Your tickets", "travel@example.com")
        val news = server.deliver(user, "imbox", "News", "news@example.com")
        val imbox = openImbox()
        imbox.waitForPostings("the postings") { it.size == 3 }
        // The bulk action bar belongs to the fragment's outer binding, not to the list's binding.
        val bar = imbox.binding.bulkActionBar

        fun select() {
            imbox.row(lunch).performLongClick()
            imbox.row(tickets).performClick()
            idle()
        }
        select()
        assertEquals(View.VISIBLE, bar.root.visibility)
        // The keys keep the bar's order, so this also checks the order of its actions.
        assertEquals(listOf("Mark seen", "Reply Later", "Set Aside", "Bubble up…", "More"), actions(bar.recyclerView).keys.toList())
        // Back clears the selection instead of closing the app.
        imbox.requireActivity().onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(View.GONE, bar.root.visibility)
        // Back clears the selection itself, not only the bar.
        assertEquals(0, imbox.getSelectedCount())
        assertFalse(imbox.requireActivity().isFinishing)

        select()
        actions(bar.recyclerView).getValue("Reply Later").performClick()
        idle()
        waitUntil(20_000, "both in Reply Later on the server") {
            synchronized(server) { user.boxes.first { it.kind == "laterbox" }.postings.map { it["id"] }.containsAll(listOf(lunch, tickets)) }
        }
        // The bar hides once its action has run.
        assertEquals(View.GONE, bar.root.visibility)

        // Only news is left after the other two moved to Reply Later.
        imbox.waitForPostings("the postings gone") { it.size == 1 }
        imbox.row(news).performLongClick()
        idle()
        actions(bar.recyclerView).getValue("More").performClick()
        idle()
        val sheet = ShadowDialog.getLatestDialog()
        // Unseen postings can't be marked unseen, one of the user's own accounts can't be made a
        // project, and the bar's own actions are left out.
        assertEquals(setOf("Move to Paper Trail", "Move to The Feed", "Add a note", "File it…", "Ignore this thread", "Trash"),
            actions(sheet.window!!.decorView).keys)
        actions(sheet.window!!.decorView).getValue("Trash").performClick()
        waitUntil(20_000, "trashed on the server") { onServer(news)["trashed"] == true }
    }

    @Test
    fun theLaterAndParkedCardsShowReplyLaterAndSetAsideAndALongPressOpensAPostingsMenu() {
        server.deliver(user, "laterbox", "Pay the bill", "bob@example.com")
        server.deliver(user, "asidebox", "Recipe", "ann@example.com")
        val imbox = openImbox()
        val cards = imbox.inboxBinding.cards
        // Polls until both cards show the single posting of their box.
        waitUntil(20_000, "the cards") { idle(); cards.laterName.text == "Pay the bill" && cards.parkedName.text == "Recipe" }
        assertEquals(View.VISIBLE, imbox.inboxBinding.laterNav.laterCards.visibility)
        // With one posting in Reply Later, the stacked card behind it stays hidden.
        assertEquals(View.GONE, cards.laterMoreCard.visibility)

        server.deliver(user, "laterbox", "Rent", "bob@example.com")
        // Forces a box sync, so the app fetches the second posting delivered after launch.
        imbox.syncBoxes(true)
        waitUntil(20_000, "the stack of two") { idle(); cards.laterMoreCard.visibility == View.VISIBLE }

        // The card shows the newest of the two; its long press acts on that one.
        val shown = cards.laterName.text.toString()
        cards.laterCard.performLongClick()
        idle()
        actions(ShadowDialog.getLatestDialog().window!!.decorView).getValue("Done").performClick()
        waitUntil(20_000, "back in the Imbox on the server") {
            // Matches by subject, since the card's posting is known here only by its text.
            synchronized(server) { user.boxes.first { it.kind == "imbox" }.postings.any { it["name"] == shown } }
        }
    }

    @Test
    fun theBoxesPostingsArePreCachedForOfflineReading() {
        val lunch = server.deliver(user, "imbox", "Lunch on Friday", "bob@example.com")
        val bill = server.deliver(user, "laterbox", "Pay the bill", "bob@example.com")
        openImbox()
        val repository = GlobalContext.get().get<OfflineRepository>()
        // Runs each lookup on its own thread and joins it, so the test thread waits for the
        // answer.
        fun kept(id: Long) = AtomicBoolean().also { kept -> thread { kept.set(repository.findResponse("${server.url}/topics/$id") != null) }.join() }.get()
        // Both the Imbox's posting and the Reply Later posting must have pages kept.
        waitUntil(20_000, "the postings' pages kept for offline reading") { idle(); kept(lunch) && kept(bill) }
    }

    @Test
    fun theHeadersSearchBarNewMessageScreenerAndLinksOpenTheirPlacesAndItsPagesListTheirPostings() {
        synchronized(server) { user.pendingClearances = 2 }
        server.deliver(user, "imbox", "Lunch on Friday", "bob@example.com")
        server.deliver(user, "laterbox", "Pay the bill", "bob@example.com")
        server.deliver(user, "asidebox", "Recipe", "ann@example.com")
        val seen = server.deliver(user, "imbox", "Last week's notes", "bob@example.com")
        val bubbled = server.deliver(user, "imbox", "Call the plumber", "ann@example.com")
        val seenBubbled = server.deliver(user, "imbox", "Old invoice", "ann@example.com")
        // The seen and bubbled-up flags are set on the server before launch, so the first sync
        // carries them.
        synchronized(server) { onServer(seen)["seen"] = true; listOf(bubbled, seenBubbled).forEach { onServer(it)["bubbled_up"] = true }; onServer(seenBubbled)["seen"] = true }
        var imbox = openImbox()
        val activity = imbox.activity as MainActivity
        waitUntil(20_000, "the screener's count") { idle(); imbox.inboxBinding.header.screenerLayout.visibility == View.VISIBLE }
        imbox.waitForPostings("the bubbled-up posting") { shown -> shown.any { it.bubbledUp } }
        // Lays the list out and finds the button by id inside it.
        fun button(id: Int): (InboxFragment) -> View = { layOutLists(it.requireView(), 2000); views(it.inboxBinding.list).first { view -> view.id == id } }
        // Each entry takes the current fragment, because the Imbox returned to after Back may be a
        // new InboxFragment.
        val places = listOf<(InboxFragment) -> View>(
            { it.inboxBinding.header.searchBar }, { it.inboxBinding.header.newMessage },
            { it.inboxBinding.header.screenerLayout }, { it.inboxBinding.header.later },
            { it.inboxBinding.header.parked }, { it.inboxBinding.header.attic },
            button(R.id.power_through_new_button), button(R.id.read_together_button),
        ).map { view ->
            view(imbox).performClick()
            idle()
            activity.delegate.currentNavDestination!!.location.also {
                activity.onBackPressedDispatcher.onBackPressed()
                waitUntil(20_000, "back on the Imbox") { idle(); activity.delegate.currentNavDestination is InboxFragment }
                // Keeps the fragment the activity now shows, for the next entry's lookup.
                imbox = activity.delegate.currentNavDestination as InboxFragment
            }
        }
        // One destination per entry, in the same order as the list above.
        assertEquals(listOf("/native/search", "/messages/new", "/clearances", "/imbox/later", "/imbox/parked", "/imbox/attic", "/imbox/unseen", "/imbox/bubbled_up").map { server.url + it }, places)
        // The stand-in's pages list the postings of their part of the mail, a bubbled-up one only as bubbled up, as the Imbox's sections do.
        fun listed(place: String) = Regex("<li><a [^>]*>([^<]*)</a>").findAll(webPage(place)).map { it.groupValues[1] }.toList()
        // Entries 3 to 7 are Reply Later, Set Aside, the seen postings, the unseen postings and
        // the bubbled-up postings. The unseen bubbled-up "Call the plumber" appears only under
        // bubbled up.
        assertEquals(listOf(listOf("Pay the bill"), listOf("Recipe"), listOf("Last week's notes"), listOf("Lunch on Friday"), listOf("Old invoice", "Call the plumber")),
            places.subList(3, 8).map { listed(it) })
    }

    @Test
    fun theSeenHeadersCoverArtPreviewShowsTheCoverArtInFull() {
        val seen = server.deliver(user, "imbox", "Last week's notes", "bob@example.com")
        synchronized(server) { onServer(seen)["seen"] = true }
        // Signing in here reaches the prefs in the signed-in Koin scope before the app is
        // launched.
        val prefs = signIn(server, user.email, user.password).koinScope.get<HeyCachePrefs>()
        // maximized = false is what makes the seen header show the small preview.
        prefs.covertArt = CoverArt(fileLocation = "file:///cover.png", maximized = false)
        val imbox = openImbox()
        // Lays the list out and returns the first view with that id, or null while none is bound.
        fun row(id: Int): View? { layOutLists(imbox.requireView(), 3000); return views(imbox.inboxBinding.list).firstOrNull { it.id == id } }
        waitUntil(20_000, "the seen header's preview") { idle(); row(R.id.cover_art_preview)?.isVisible == true }
        // With cover art set, the button for adding one is hidden.
        assertFalse(row(R.id.cover_art_add_button)!!.isVisible)

        row(R.id.cover_art_preview)!!.performClick()
        waitUntil(20_000, "the stickies row") { idle(); composeNode(imbox.requireActivity(), "Add a sticky") != null }
        // A tap on the preview saves the cover art as maximized.
        assertTrue(prefs.covertArt!!.maximized)
    }

    @Test
    fun withTheCoverArtShownTheImboxShowsTheStickiesRow() {
        val seen = server.deliver(user, "imbox", "Last week's notes", "bob@example.com")
        synchronized(server) { onServer(seen)["seen"] = true }
        server.deliver(user, "imbox", "Lunch on Friday", "bob@example.com")
        signIn(server, user.email, user.password).koinScope.get<HeyCachePrefs>().covertArt = CoverArt(fileLocation = "file:///cover.png")
        val imbox = openImbox()

        waitUntil(20_000, "the stickies row") { idle(); composeNode(imbox.requireActivity(), "Add a sticky") != null }
        // The cover art takes the seen postings' place.
        assertEquals(listOf("Lunch on Friday"), imbox.postings.map { it.name })
    }

    @Test
    fun whileADownloadRunsTheHeadersDownloadsEntryOpensTheDownloads() {
        val imbox = openImbox()
        val activity = imbox.activity as MainActivity
        // HeldDownload blocks until released, so downloads-tagged work stays running while the
        // entry is checked.
        WorkManager.getInstance(activity).enqueue(OneTimeWorkRequest.Builder(HeldDownload::class.java).addTag("downloads").build())
        val entry = imbox.inboxBinding.header.toolbar.menu.findItem(R.id.menu_downloads)
        waitUntil(20_000, "the downloads entry") { idle(); entry.isVisible }

        entry.actionView!!.performClick()
        idle()
        // Lets the download end once the tap has been made; the latch stays at zero for the rest
        // of the run.
        HeldDownload.release.countDown()
        assertEquals("${server.url}/native/downloads", activity.delegate.currentNavDestination!!.location)
    }

    @Test
    fun offlineTheHeadersOfflineIndicatorOpensTheOfflineDialog() {
        val imbox = openImbox()
        val connectivity = imbox.requireContext().getSystemService(ConnectivityManager::class.java)
        // Reports the active network as lost to every network callback the app registered.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        waitUntil(20_000, "the offline indicator") { idle(); imbox.inboxBinding.header.offline.isVisible }

        imbox.inboxBinding.header.offline.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The dialog's message is the app's offline description string.
        assertEquals(imbox.getString(R.string.offline_description), dialog.findViewById<TextView>(android.R.id.message).text.toString())
    }
}

/** A download that runs until the test lets it end. */
class HeldDownload(context: Context, parameters: WorkerParameters) : Worker(context, parameters) {
    /**
     * The success result is made first, then the call waits up to 20 seconds for release before
     * returning it. The timeout ends the work even if release never comes.
     */
    override fun doWork(): Result = Result.success().also { release.await(20, TimeUnit.SECONDS) }

    companion object {
        /**
         * A single latch shared by every HeldDownload, so one countDown releases all of them.
         */
        val release = CountDownLatch(1)
    }
}
