/*
 * Drives the stickies feature through its view models, a Compose row and MainActivity screens,
 * against an in-process MailServer whose user keeps the server's sticky list. Each test signs in
 * during setUp, seeds that list by changing user.stickies, then polls view-model state with
 * waitUntil, because fetches and saves finish off the test thread. Index 0 of the list's stickies
 * is the StickyColorSpacer, so real stickies start at index 1. Screen tests build activities with
 * Robolectric and record each controller in screens, so tearDown can stop them before the server
 * closes and Koin stops.
 */
package com.evberio.hey.library.origin.feature.stickies

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.work.impl.WorkManagerImpl
import app.models.Sticky
import com.evberio.hey.library.origin.feature.coverart.CoverArtSettingsFragment
import com.evberio.hey.library.origin.feature.prefs.HeyCachePrefs
import com.evberio.hey.library.origin.feature.stickies.actions.StickyActionsMenuFragment
import com.evberio.hey.library.origin.feature.stickies.actions.StickyActionsMenuViewModel
import com.evberio.hey.library.origin.feature.stickies.actions.StickyMoveDirection
import com.evberio.hey.library.origin.feature.stickies.edit.StickyEditFragment
import com.evberio.hey.library.origin.feature.stickies.edit.StickyEditViewModel
import com.evberio.hey.library.origin.feature.stickies.list.StickiesListScreen
import com.evberio.hey.library.origin.feature.stickies.list.StickiesListViewModel
import com.evberio.hey.library.origin.feature.stickies.sticky.StickyColorSpacer
import com.evberio.hey.library.origin.feature.stickies.sticky.UiSticky
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.hey.library.resources.R
import com.evberio.hey.main.MainActivity
import java.io.File
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.signIn
import testing.forgetFileProviderRoots
import testing.layOutLists
import testing.useTestWorkManager
import testing.waitUntil

/** The stickies through their view models, as the Imbox row and the sticky screens use them, against the mail-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class StickiesTest {
    /**
     * Started as the test object is built, so JUnit's fresh instance per test gives each test its
     * own server.
     */
    private val server = MailServer().start()
    /**
     * These credentials must match the ones signIn uses in setUp.
     */
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    /**
     * A getter rather than a stored value, so each use reads whichever Koin context is current at
     * that moment.
     */
    private val koin get() = GlobalContext.get()
    /**
     * Assigned in setUp. Its koinScope holds the HeyCachePrefs that tests read and write for the
     * current sticky id.
     */
    private lateinit var session: SessionStore

    @Before
    fun setUp() {
        useTestWorkManager()
        forgetFileProviderRoots()
        // The returned session is kept for tests that reach session-scoped objects.
        session = signIn(server, "ada@example.com", "right horse")
    }

    /** The activities a test starts; they stop with it, so that no layout of theirs runs into the next test. */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        // Pause comes before stop, following the activity lifecycle order.
        screens.forEach { it.pause().stop() }
        // Resets the WorkManagerImpl delegate to null, so no delegate is left for the next test.
        WorkManagerImpl.setDelegate(null)
        server.close()
        // Runs last, after the server has closed.
        stopKoin()
    }

    private fun serverBodies() = synchronized(server) { user.stickies.map { it["body"] } }

    /**
     * Ids follow the list size. On an empty list, adding "A" and "B" gives ids 100 and 101.
     */
    private fun addOnServer(vararg bodies: String) = bodies.forEach { body ->
        user.stickies += mutableMapOf<String, Any?>("id" to (user.stickies.size + 100L), "body" to body)
    }

    /** The list view model, once it shows the cached stickies with [bodies] in order. */
    private fun listShowing(vararg bodies: String): StickiesListViewModel = koin.get<StickiesListViewModel>().also { list ->
        list.fetchStickies()
        // drop(1) skips the spacer, and the cast expects every later entry to be a UiSticky. With
        // no bodies, the wait ends once only the spacer remains.
        waitUntil(20_000, "the stickies ${bodies.toList()}") {
            list.stickies.value.stickies.drop(1).map { (it as UiSticky).sticky.body } == bodies.toList()
        }
    }

    @Test
    fun addingAStickyPostsItTrimmedCachesItAndMakesItCurrent() {
        // Waits for an empty list first, so the later size check counts only the new sticky.
        val list = listShowing()
        val edit = koin.get<StickyEditViewModel>()
        // Long.MIN_VALUE is passed as the id. The assertions below expect the save to create a new
        // sticky rather than edit one.
        edit.loadSticky(Long.MIN_VALUE)
        edit.saveSticky("  Call the plumber \n")
        waitUntil(20_000, "the save") { edit.state.value.shouldNavigateUp }

        // The server gets the trimmed text: "  Call the plumber \n" becomes "Call the plumber".
        assertEquals(listOf("Call the plumber"), serverBodies())
        // Size 2 means the spacer plus the one new sticky.
        waitUntil(20_000, "the cached sticky") { list.stickies.value.stickies.size == 2 }
        val shown = list.stickies.value.stickies
        assertEquals(StickyColorSpacer.instance, shown[0])
        val sticky = (shown[1] as UiSticky).sticky
        // The prefs already hold the new id at this point. The next line waits for the list's flow
        // to catch up with it.
        assertEquals(sticky.id, session.koinScope.get<HeyCachePrefs>().currentStickyId)
        waitUntil(20_000, "the current sticky") { list.stickies.value.currentStickyId == sticky.id }
    }

    @Test
    fun editingAStickyLoadsItsTextAndPutsTheNewOne() {
        addOnServer("Milk", "Eggs")
        val list = listShowing("Milk", "Eggs")
        // Index 2 is the second real sticky, "Eggs", because index 0 is the spacer.
        val eggs = (list.stickies.value.stickies[2] as UiSticky).sticky
        val edit = koin.get<StickyEditViewModel>()

        edit.loadSticky(eggs.id)
        // Saving only after the load finishes keeps the save from racing the load.
        waitUntil(20_000, "the loaded text") { edit.state.value.originalStickyText == "Eggs" }
        assertEquals("Eggs", edit.state.value.currentStickyText)
        edit.saveSticky("Eggs, a dozen")
        waitUntil(20_000, "the save") { edit.state.value.shouldNavigateUp }

        // The edited sticky keeps its place after "Milk".
        assertEquals(listOf("Milk", "Eggs, a dozen"), serverBodies())
        waitUntil(20_000, "the cached edit") { (list.stickies.value.stickies[2] as UiSticky).sticky.body == "Eggs, a dozen" }
    }

    @Test
    fun movingTheBackStickyToTheFrontReordersTheServersList() {
        addOnServer("One", "Two", "Three")
        val list = listShowing("One", "Two", "Three")
        // Index 3 is "Three", the last sticky.
        val three = (list.stickies.value.stickies[3] as UiSticky).sticky
        val actions = koin.get<StickyActionsMenuViewModel>()

        actions.loadSticky(three.id)
        waitUntil(20_000, "the loaded sticky") { actions.state.value.sticky.id == three.id }
        // The back sticky offers only the move to the front.
        assertTrue(actions.state.value.showMoveToFront)
        assertFalse(actions.state.value.showMoveToBack)
        actions.moveSticky(StickyMoveDirection.TO_FRONT)
        waitUntil(20_000, "the move") { actions.state.value.shouldNavigateUp }

        // Moving to the front turns [One, Two, Three] into [Three, One, Two].
        assertEquals(listOf("Three", "One", "Two"), serverBodies())
        waitUntil(20_000, "the reordered cache") {
            list.stickies.value.stickies.drop(1).map { (it as UiSticky).sticky.body } == listOf("Three", "One", "Two")
        }
    }

    @Test
    fun deletingAStickyRemovesItFromTheServerAndTheCache() {
        addOnServer("Keep", "Drop")
        val list = listShowing("Keep", "Drop")
        val drop = (list.stickies.value.stickies[2] as UiSticky).sticky
        val actions = koin.get<StickyActionsMenuViewModel>()

        actions.loadSticky(drop.id)
        // Unlike the other waits, this one compares the whole loaded Sticky, with third field 1,
        // and not only its id.
        waitUntil(20_000, "the loaded sticky") { actions.state.value.sticky == Sticky(drop.id, "Drop", 1) }
        actions.deleteSticky()
        waitUntil(20_000, "the delete") { actions.state.value.shouldNavigateUp }

        assertEquals(listOf("Keep"), serverBodies())
        // Size 2 means the spacer plus "Keep".
        waitUntil(20_000, "the cache without it") { list.stickies.value.stickies.size == 2 }
    }

    @Test
    fun aFailedSaveReportsTheErrorAndStaysOpen() {
        val edit = koin.get<StickyEditViewModel>()
        // A sticky that the server does not hold.
        edit.loadSticky(999)
        // The save is called without waiting for the load to finish.
        edit.saveSticky("Lost")
        // The failed load reports its error first; the save's error comes once it stops loading.
        waitUntil(20_000, "the error") { edit.state.value.errorMessage != null && !edit.state.value.isLoading }

        assertFalse(edit.state.value.shouldNavigateUp)
        // Nothing reaches the server from the failed save.
        assertTrue(serverBodies().isEmpty())
    }

    @Test
    fun anUnknownStickyClosesTheActionsMenuWithAnError() {
        val actions = koin.get<StickyActionsMenuViewModel>()
        var error: Throwable? = null
        // observeForever needs no lifecycle owner. getContentIfNotHandled hands each event's
        // content out once, and error keeps the last one received.
        actions.errorLiveData.observeForever { error = it.getContentIfNotHandled() }

        actions.loadSticky(999)
        // Closing is shown by shouldNavigateUp becoming true; the error is checked only after
        // that.
        waitUntil(20_000, "the menu to close") { actions.state.value.shouldNavigateUp }
        assertNotNull(error)
    }

    @Test
    fun theRowShowsTheCurrentStickyAndHandsOnTapsLongPressesAndTheAddButton() {
        // Seeds the server directly under its lock with fixed ids: "Milk\nfrom the market" gets 50
        // and "Eggs" gets 51.
        synchronized(server) {
            listOf("Milk\nfrom the market", "Eggs").forEachIndexed { i, body -> user.stickies += mutableMapOf<String, Any?>("id" to 50L + i, "body" to body) }
        }
        val list = koin.get<StickiesListViewModel>()
        list.fetchStickies()
        waitUntil(20_000, "the cached stickies") { list.stickies.value.stickies.size == 3 }
        // The current sticky is set through the prefs, not the view model. The next wait checks
        // that the list picks it up.
        session.koinScope.get<HeyCachePrefs>().currentStickyId = 51L
        waitUntil(20_000, "the current sticky") { list.stickies.value.currentStickyId == 51L }
        val events = mutableListOf<String>()
        val activity = showRow(list, events)
        fun node(text: String) = composeNode(activity, text)!!
        // The row must show the current sticky's page before its nodes can be found.
        waitUntil(20_000, "the current sticky's page") { composeNode(activity, "Eggs") != null }

        // Semantics actions are invoked directly instead of simulating touches, so events records
        // the callbacks in call order.
        node("Eggs").config[SemanticsActions.OnClick].action!!.invoke()
        node("Eggs").config[SemanticsActions.OnLongClick].action!!.invoke()
        node("Add a sticky").config[SemanticsActions.OnClick].action!!.invoke()
        node("Change the cover").config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf("open Eggs", "actions Eggs", "add", "cover"), events)
        // The taps only record events and leave the cached sticky unchanged.
        assertEquals(Sticky(51L, "Eggs", 1), (list.stickies.value.stickies[2] as UiSticky).sticky)
    }

    @Test
    fun atTheLimitTheAddButtonTellsOfItInsteadOfAdding() {
        // The spread passes 99 bodies. That is enough for isAtLimit, which is awaited before the
        // row is shown.
        addOnServer(*Array(99) { "Note $it" })
        val list = koin.get<StickiesListViewModel>()
        list.fetchStickies()
        waitUntil(20_000, "the cached stickies") { list.stickies.value.isAtLimit }
        val events = mutableListOf<String>()
        val activity = showRow(list, events)
        waitUntil(20_000, "the row") { composeNode(activity, "Add a sticky") != null }

        // At the limit, tapping the add button reports only "limit" and never "add".
        composeNode(activity, "Add a sticky")!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf("limit"), events)
    }

    /** The row on a screen of its own, each callback noted in [events]. */
    private fun showRow(list: StickiesListViewModel, events: MutableList<String>) = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { screens += it }.get().apply {
        // The lambdas fill StickiesListScreen's callback slots in order. Only "add", "cover",
        // "open", "actions" and "limit" are asserted anywhere in this class.
        setContent {
            StickiesListScreen(list.stickies, { events += "add" }, { events += "cover" }, { events += "open ${it.body}" },
                { events += "actions ${it.body}" }, { events += "current $it" }, { events += "limit" }, { events += "hide" }, null)
        }
    }

    /**
     * Records the controller so tearDown stops MainActivity too.
     */
    private fun launchMain() = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }.get()

    @Test
    fun theEditScreenLoadsTheStickySavesItsNewTextAndGoesBack() {
        addOnServer("Milk")
        // The list is fetched and cached before MainActivity launches, so the sticky already
        // exists there.
        val milk = (listShowing("Milk").stickies.value.stickies[1] as UiSticky).sticky
        val activity = launchMain()

        // Navigates by URL under the server's address. The id travels under the bundle key
        // "StickyId".
        activity.delegate.navigate("${server.url}/native/stickies/edit", bundle = bundleOf("StickyId" to milk.id))
        waitUntil(20_000, "the sticky's text") { activity.delegate.currentNavDestination is StickyEditFragment && composeNode(activity, "Milk") != null }
        // SetText replaces the field's text the way typing would, and the new text is then awaited
        // as a node.
        composeNode(activity, "Milk")!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Oat milk"))
        waitUntil(20_000, "the new text") { composeNode(activity, "Oat milk") != null }
        composeNode(activity, "Save")!!.config[SemanticsActions.OnClick].action!!.invoke()

        waitUntil(20_000, "the save") { serverBodies() == listOf("Oat milk") }
        // Leaving StickyEditFragment shows that the save led back out of the edit screen.
        waitUntil(20_000, "the way back") { activity.delegate.currentNavDestination !is StickyEditFragment }
    }

    @Test
    fun theActionsMenuMovesAStickyToTheBackAndDeletesOneAfterAsking() {
        addOnServer("One", "Two")
        val one = (listShowing("One", "Two").stickies.value.stickies[1] as UiSticky).sticky
        val activity = launchMain()
        // Returns null whenever another destination is on top, which is how the menu's closing is
        // detected.
        fun menu() = activity.delegate.currentNavDestination as? StickyActionsMenuFragment
        fun openMenu(sticky: Sticky) {
            activity.delegate.navigate("${server.url}/native/stickies/actions", bundle = bundleOf("StickyIdArg" to sticky.id))
            // Waits for the delete view and for the menu's view model to hold this sticky, since a
            // menu left over from an earlier open would show another one.
            waitUntil(20_000, "the menu") { menu()?.view?.findViewById<View>(R.id.sticky_action_delete) != null && menu()!!.viewModel.state.value.sticky.id == sticky.id }
        }

        openMenu(one)
        val moveToFront = menu()!!.requireView().findViewById<View>(R.id.sticky_action_move_to_front)
        // "One" is already the front sticky, so its move-to-front action is hidden.
        assertFalse(moveToFront.isVisible)
        menu()!!.requireView().findViewById<View>(R.id.sticky_action_move_to_back).performClick()
        // Moving to the back turns [One, Two] into [Two, One].
        waitUntil(20_000, "the move") { serverBodies() == listOf("Two", "One") }
        waitUntil(20_000, "the menu to close") { menu() == null }

        openMenu(one)
        menu()!!.requireView().findViewById<View>(R.id.sticky_action_delete).performClick()
        // Idling the main looper lets the confirmation dialog appear before ShadowDialog reads it.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil(20_000, "the delete") { serverBodies() == listOf("Two") }
    }

    @Test
    fun aCoverTappedInTheSheetsGridBecomesTheCoverArt() {
        // Fetching the list first gives this test a view model whose coverArt it can watch.
        val list = listShowing()
        val activity = launchMain()
        activity.delegate.navigate("${server.url}/native/cover_art/settings")
        waitUntil(20_000, "the settings") { (activity.delegate.currentNavDestination as? CoverArtSettingsFragment)?.view != null }
        val settings = activity.delegate.currentNavDestination as CoverArtSettingsFragment
        // Laying out the lists at 1000 creates the view holders; findViewHolderForAdapterPosition
        // returns null for positions that are not laid out.
        layOutLists(settings.requireView(), 1000)

        // Adapter position 2 is the third cover, so cover-3.png is expected.
        settings.binding.recyclerView.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitUntil(20_000, "the third cover") { list.stickies.value.coverArt.fileLocation == "file:///android_asset/covers/cover-3.png" }
        assertTrue(settings.binding.coverArtRemove.isEnabled)
    }

    @Test
    fun theCoverArtSettingsSetAnImagePickedWithTheChooserAndRemoveIt() {
        val list = listShowing()
        val activity = launchMain()
        // Three known bytes let the copy be compared later.
        val picked = File(activity.filesDir, "beach.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        activity.delegate.navigate("${server.url}/native/cover_art/settings")
        waitUntil(20_000, "the settings") { (activity.delegate.currentNavDestination as? CoverArtSettingsFragment)?.view != null }
        val settings = activity.delegate.currentNavDestination as CoverArtSettingsFragment

        settings.binding.coverArtCustomImage.performClick()
        // Robolectric records the started chooser instead of opening it, and hands its intent back
        // here.
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.action)
        assertEquals("image/*", chooser.intent.type)
        // Delivers a file Uri as the chooser's result, as if the user had picked the image.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitUntil(20_000, "the picked cover") { list.stickies.value.coverArt.hasFileLocation() }
        // A picked image is shown on the Imbox at full size.
        assertTrue(list.stickies.value.coverArt.maximized)
        val location = Uri.parse(list.stickies.value.coverArt.fileLocation)
        // The stored location is a content Uri from this FileProvider authority, not the file Uri
        // that was picked.
        assertEquals("com.evberio.hey.turbo.fileprovider", location.authority)
        // The provider shares the copy in the cache's turbo/ folder.
        assertArrayEquals(byteArrayOf(1, 2, 3), File(activity.cacheDir, "turbo/${location.lastPathSegment}").readBytes())
        assertTrue(settings.binding.coverArtRemove.isEnabled)

        settings.binding.coverArtRemove.performClick()
        waitUntil(20_000, "no cover") { !list.stickies.value.coverArt.hasFileLocation() }
        // With no cover left, the remove button is disabled again.
        assertFalse(settings.binding.coverArtRemove.isEnabled)
    }
}
