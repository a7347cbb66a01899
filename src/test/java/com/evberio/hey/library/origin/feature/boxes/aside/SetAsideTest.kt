/*
 * Opens Set Aside in a signed-in MainActivity and checks its list against the in-process mail
 * server. Each test first seeds the server's asidebox with postings, and with groups by adding a
 * group id to the box and to a posting's box_group_id. Then open() installs the test WorkManager,
 * launches the app and navigates to /set_aside. Helpers read the adapter's items (postings by
 * subject, and groups by id with their postings' ids). Other helpers lay out the RecyclerView to
 * reach a group's split button or a posting's row. Actions are checked by waiting until both the
 * server's maps and the adapter agree.
 */
package com.evberio.hey.library.origin.feature.boxes.aside

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.evberio.hey.library.origin.feature.boxes.BoxViewHolder
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.resources.R
import databinding.SetAsideSplitButtonBinding
import com.evberio.hey.main.MainActivity
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.closeApp
import testing.launchSignedIn
import testing.layOutLists
import testing.useTestWorkManager
import testing.waitUntil

/** Set Aside in the running app's main nav host: its postings, its groups and their changes. */
@RunWith(RobolectricTestRunner::class)
class SetAsideTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    /**
     * A getter, so each read sees the server's current asidebox, which the app's actions change.
     */
    private val asidebox get() = user.boxes.first { it.kind == "asidebox" }

    @After
    fun tearDown() = closeApp(server)

    private fun open(): SetAsideFragment {
        useTestWorkManager()
        val activity: MainActivity = launchSignedIn(server, user).get()
        // Navigation is by URL on the activity's delegate, and it completes asynchronously.
        activity.delegate.navigate("${server.url}/set_aside")
        waitUntil(20_000, "the Set Aside screen") { activity.delegate.currentNavDestination is SetAsideFragment }
        return activity.delegate.currentNavDestination as SetAsideFragment
    }

    /**
     * Null until the adapter's state holds a posting with that subject.
     */
    private fun posting(fragment: SetAsideFragment, subject: String): Posting? =
        fragment.adapter.state.postings.firstOrNull { it.name == subject }

    /** The groups the list shows, by id, with their postings' ids. */
    private fun groups(fragment: SetAsideFragment) = fragment.adapter.items
        .mapNotNull { it.data as? SetAsideGroup }
        .filter { it.type == (fragment.adapter as SetAsideAdapter).headerLayoutResId && !it.isNew }
        .associate { it.groupId to it.postingIds }

    @Test
    fun setAsideShowsTheServersPostingsWithItsGroups() {
        val grouped = server.deliver(user, "asidebox", "Flight tickets", "air@example.com")
        server.deliver(user, "asidebox", "Gift ideas", "bob@example.com")
        // These two lines change only the server; the app learns of group 900 through its own
        // loading.
        asidebox.groups += 900L
        asidebox.postings.first { it["id"] == grouped }["box_group_id"] = 900L
        val fragment = open()

        waitUntil(20_000, "both postings") { posting(fragment, "Flight tickets") != null && posting(fragment, "Gift ideas") != null }
        // Waits for exactly one group, 900, holding only the grouped posting.
        waitUntil(20_000, "the group") { groups(fragment) == mapOf(900L to listOf(grouped)) }
    }

    /** The split button of the group's header row (or of the new-group row), laid out and bound. */
    private fun splitButton(fragment: SetAsideFragment, groupId: Long, type: Int = R.layout.set_aside_group_header): SetAsideSplitButtonBinding {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        fun holder(): BoxViewHolder? {
            // Lays the list out again on every poll, because a row has no view holder until it is
            // laid out.
            layOutLists(fragment.requireView(), 3000)
            // The index is -1 while no row matches, and that index finds no view holder, so
            // holder() returns null.
            val index = fragment.adapter.items.indexOfFirst { it.type == type && (it.data as? SetAsideGroup)?.groupId == groupId }
            return list.findViewHolderForAdapterPosition(index) as BoxViewHolder?
        }
        waitUntil(20_000, "the row of group $groupId") { holder() != null }
        // Both row kinds are read through SetAsideSplitButtonBinding.
        return holder()!!.binding as SetAsideSplitButtonBinding
    }

    /** The row of the posting [subject], laid out, for a long press or a tap. */
    private fun row(fragment: SetAsideFragment, subject: String): View {
        layOutLists(fragment.requireView(), 3000)
        val index = fragment.adapter.items.indexOfFirst { (it.data as? Posting)?.name == subject }
        // !! fails if the row was not laid out within the 3000 passed above.
        return fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(index)!!.itemView
    }

    @Test
    fun theGroupsSplitButtonAddsTheSelectionToTheGroupTakesItOutAndMarksAllDoneOnceTheSelectionIsCleared() {
        val grouped = server.deliver(user, "asidebox", "Flight tickets", "air@example.com")
        val loose = server.deliver(user, "asidebox", "Hotel", "inn@example.com")
        server.deliver(user, "asidebox", "Gift ideas", "bob@example.com")
        asidebox.groups += 900L
        asidebox.postings.first { it["id"] == grouped }["box_group_id"] = 900L
        val fragment = open()
        waitUntil(20_000, "the group") { groups(fragment) == mapOf(900L to listOf(grouped)) && posting(fragment, "Gift ideas") != null && posting(fragment, "Hotel") != null }
        // The new-group row shows its arrow while nothing is selected.
        assertTrue(splitButton(fragment, Long.MAX_VALUE - 1, R.layout.set_aside_group_new).arrowButton.isVisible)

        // Postings from outside the group are selected: the group offers to add them instead of
        // "Mark all as done", which it offers again once Back, or deselecting the last one, clears them.
        row(fragment, "Hotel").performLongClick()
        // The long press starts the selection, and this tap adds a second posting to it.
        row(fragment, "Gift ideas").performClick()
        splitButton(fragment, 900L).run { assertTrue(formButton.isVisible); assertFalse(menuGroup.isVisible) }
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        splitButton(fragment, 900L).run { assertFalse(formButton.isVisible); assertTrue(menuGroup.isVisible) }
        row(fragment, "Hotel").performLongClick()
        // The tap on the only selected posting deselects it, which clears the selection just as
        // Back did.
        row(fragment, "Hotel").performClick()
        splitButton(fragment, 900L).run { assertFalse(formButton.isVisible); assertTrue(menuGroup.isVisible) }

        row(fragment, "Hotel").performLongClick()
        // The title button is hidden while the selection lies outside the group; the form button
        // adds it.
        splitButton(fragment, 900L).run { assertFalse(titleButton.isVisible); formButton.performClick() }
        val hotel = asidebox.postings.first { it["id"] == loose }
        // Waits on the server and on the adapter, so the row must move locally and remotely.
        waitUntil(20_000, "the addition") { hotel["box_group_id"] == 900L && groups(fragment)[900L]?.toSet() == setOf(grouped, loose) }

        // The group's own postings are selected: it offers to take them out.
        row(fragment, "Hotel").performLongClick()
        // With Hotel now inside the group, the title button takes it out and the form button stays
        // hidden.
        splitButton(fragment, 900L).run { assertFalse(formButton.isVisible); titleButton.performClick() }
        waitUntil(20_000, "the removal") { hotel["box_group_id"] == null && groups(fragment) == mapOf(900L to listOf(grouped)) }

        // With the selection taken out, its menu marks it all done after asking.
        splitButton(fragment, 900L).menuGroup.performClick()
        // The menu opens a confirmation dialog; the positive button confirms.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil(20_000, "the group done") {
            // Done removes group 900 from the server, returns its posting to the server's imbox
            // and drops it from this list.
            900L !in asidebox.groups && user.boxes.first { it.kind == "imbox" }.postings.any { it["id"] == grouped } &&
                posting(fragment, "Flight tickets") == null
        }
    }

    @Test
    fun aSelectionGoesIntoANewGroupFromTheNewGroupsHeader() {
        val id = server.deliver(user, "asidebox", "Flight tickets", "air@example.com")
        val fragment = open()
        waitUntil(20_000, "the posting") { posting(fragment, "Flight tickets") != null }
        row(fragment, "Flight tickets").performLongClick()
        // Dismissing the selection's bar lays out the group being created, with the selection.
        fragment.onDismiss()

        splitButton(fragment, Long.MAX_VALUE - 1).formButton.performClick()
        val serverPosting = asidebox.postings.first { it["id"] == id }
        // Exactly one group must exist on the server, and the posting must carry its id.
        waitUntil(20_000, "the new group") { asidebox.groups.size == 1 && serverPosting["box_group_id"] == asidebox.groups.single() }
        waitUntil(20_000, "the group here") { groups(fragment) == mapOf(asidebox.groups.single() to listOf(id)) }
    }

    @Test
    fun anEmptySetAsideShowsItsBlankSlate() {
        val fragment = open()
        // With nothing set aside, the adapter holds a blank-slate item instead of postings.
        waitUntil(20_000, "the blank slate") { fragment.adapter.items.any { it.type == R.layout.blank_slate } }
        layOutLists(fragment.requireView(), 3000)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val slate = list.findViewHolderForAdapterPosition(fragment.adapter.items.indexOfFirst { it.type == R.layout.blank_slate })!!.itemView
        // createdFromResId shows which drawable resource the image was inflated from.
        assertEquals(R.drawable.blank_slate_generic, shadowOf(slate.findViewById<ImageView>(R.id.blank_slate_background).drawable).createdFromResId)
        assertEquals("Nothing set aside. Keep emails you need handy here.", slate.findViewById<TextView>(R.id.blank_slate_text).text.toString())
    }
}
