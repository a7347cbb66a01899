/*
 * Tests the main menu sheet that the main screen's menu button opens. openMenu signs in, starts
 * MainActivity, clicks the button and returns the activity together with the sheet, which is then
 * the current nav destination. The first test compares the listed titles with the user's boxes on
 * the server and follows one item. The second test swaps the server's navigation reply for a
 * single group and checks that folding hides and shows its item and is recorded in the menu
 * repository's prefs.
 */
package com.evberio.hey.library.origin.feature.renvonix

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evberio.hey.library.origin.feature.boxes.later.ReplyLaterFragment
import com.evberio.hey.library.resources.R
import com.evberio.hey.main.MainActivity
import mailserver.MailServer
import mailserver.Reply
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.signIn
import testing.views
import testing.waitUntil

/** The main menu: the server's navigation list in a sheet, each item leading to its screen. */
@RunWith(RobolectricTestRunner::class)
class RenvoNixFragmentTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")

    @After
    fun tearDown() {
        server.close()
        stopKoin()
    }

    /** Signs in, starts the app and taps its menu button: the menu sheet. */
    private fun openMenu(): Pair<MainActivity, RenvoNixFragment> {
        signIn(server, user.email, user.password)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idles the main looper before and after the click, so both the launch's queued work and
        // the navigation finish before the destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        views(activity.window.decorView).first { it.id == R.id.renvo_nix_button }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails the test if the click led anywhere but the menu sheet.
        return activity to activity.delegate.currentNavDestination as RenvoNixFragment
    }

    @Test
    fun theMenuButtonOpensTheServersMenuAndAnItemGoesToItsScreen() {
        val (activity, menu) = openMenu()
        val list = menu.requireView().findViewById<RecyclerView>(R.id.renvo_nix_recycler)
        // Titles are the TextViews with the footer id. Only rows that have been bound are found,
        // so the list must be laid out first.
        fun titles() = views(list).filterIsInstance<TextView>().filter { it.id == R.id.footer }.map { it.text.toString() }
        waitUntil(10_000, "the menu") {
            // Laid out again on every poll, because the rows appear only once the menu has loaded.
            list.measure(0, 0); list.layout(0, 0, 1000, 3000)
            // Stops polling once one title is bound for each box the server knows.
            titles().size == user.boxes.size
        }
        assertEquals(user.boxes.map { it.name }, titles())

        // The item's row is found by its container id and its content description, and the click
        // goes to that row.
        views(list).first { it.id == R.id.container && it.contentDescription == "Reply Later" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tap navigates to the item's URL on the server, which is shown as a
        // ReplyLaterFragment.
        assertEquals("${server.url}/reply_later", activity.delegate.currentNavDestination!!.location)
        assertTrue(activity.delegate.currentNavDestination is ReplyLaterFragment)
    }

    @Test
    fun aGroupsTitleFoldsItsItemsAwayAndOpensThemAgain() {
        // Replaces the navigation reply with one group that has no app URL and holds a single
        // child item.
        server.on("GET", "my/navigation.json") {
            Reply(200, mapOf("items" to listOf(mapOf("title" to "Lists", "app_url" to null, "icon" to null, "platform" to "android",
                "menu_items" to listOf(mapOf("title" to "Groceries", "app_url" to "${server.url}/groceries", "icon" to null))))))
        }
        val (_, menu) = openMenu()
        val list = menu.requireView().findViewById<RecyclerView>(R.id.renvo_nix_recycler)
        // Lays the list out before every read, because folding changes which rows are bound.
        fun texts(): List<String> { list.measure(0, 0); list.layout(0, 0, 1000, 3000); return views(list).filterIsInstance<TextView>().map { it.text.toString() } }
        waitUntil(10_000, "the group") { "Groceries" in texts() }

        // The group's title row carries the name id, and clicking it folds the group.
        views(list).first { it.id == R.id.name }.performClick()
        waitUntil(10_000, "the folded group") { "Groceries" !in texts() && "Lists" in texts() }
        // The folded group's title is kept in the menu repository's prefs.
        assertTrue("Lists" in menu.viewModel.menuRepository.prefs.collapsedRenvoNixGroups)

        views(list).first { it.id == R.id.name }.performClick()
        // A second click on the same title shows the child item again.
        waitUntil(10_000, "the opened group") { "Groceries" in texts() }
    }
}
