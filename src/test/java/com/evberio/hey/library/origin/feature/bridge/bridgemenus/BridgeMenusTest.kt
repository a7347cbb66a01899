package com.evberio.hey.library.origin.feature.bridge.bridgemenus

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.evberio.hey.library.resources.R
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.BridgePage
import testing.views

/** The bridge components that show native bars and menus, driven by a server page in the running app. */
@RunWith(RobolectricTestRunner::class)
class BridgeMenusTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    /** The page the test opens: a web page of the stand-in. */
    private var path = "/feedbox"
    private val page by lazy { BridgePage(server, user, path) }

    @After
    fun tearDown() = page.close()

    @Test
    fun theOverflowMenuShowsItsItemWhoseTapAnswersThePage() {
        val toolbar = page.fragment.requireView().findViewById<Toolbar>(R.id.toolbar)
        val overflow = toolbar.menu.findItem(R.id.overflow)
        // An event the component doesn't know changes nothing and gets no reply.
        assertEquals("", page.send("overflow-menu", "open"))
        assertFalse(overflow.isVisible)

        assertEquals("", page.send("overflow-menu", "connect"))
        assertTrue(overflow.isVisible)
        assertTrue(toolbar.menu.performIdentifierAction(R.id.overflow, 0))
        val reply = page.lastReplyMessage()!!
        assertEquals("overflow-menu", reply["component"].asString)
        assertEquals("connect", reply["event"].asString)
    }

    private fun sheet() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The texts under [root] once its lists are laid out. */
    private fun texts(root: View): List<String> {
        views(root).filterIsInstance<RecyclerView>().forEach { it.measure(0, 0); it.layout(0, 0, 1000, 1000) }
        return views(root).mapNotNull { (it as? TextView)?.text?.toString() }
    }

    @Test
    fun theMenuShowsThePagesItemsAndAnswersWithThePickedOnesIndex() {
        // No items, or an unknown event: no sheet.
        page.send("menu", "connect", """{"items":[]}""")
        page.send("menu", "show", """{"items":[{"title":"Reply","index":0}]}""")
        assertNull(sheet())

        page.send("menu", "connect", """{"items":[{"title":"Reply","index":0},{"title":"Forward","index":1}]}""")
        val dialog = sheet()!!
        page.tap(dialog.window!!.decorView, "Forward")
        assertEquals(1, page.lastReplyMessage()!!["data"].asJsonObject["selectedIndex"].asInt)
        assertFalse(dialog.isShowing)

        // A filterable menu with a group and a footer: the filter keeps the matching items, its
        // clear button brings them all back.
        page.send("menu", "connect", """{"filterable":true,"footer":"Labels you made","groups":[{"title":"Labels","name":"labels"}],
            "items":[{"title":"Travel","index":0,"groupName":"labels"},{"title":"Receipts","index":1,"groupName":"labels"}]}""")
        val root = sheet()!!.window!!.decorView
        page.tap(root, "Receipts")
        assertEquals(1, page.lastReplyMessage()!!["data"].asJsonObject["selectedIndex"].asInt)
        page.send("menu", "connect", """{"filterable":true,"footer":"Labels you made","groups":[{"title":"Labels","name":"labels"}],
            "items":[{"title":"Travel","index":0,"groupName":"labels"},{"title":"Receipts","index":1,"groupName":"labels"}]}""")
        val filtered = sheet()!!.window!!.decorView
        val input = filtered.findViewById<EditText>(R.id.search_input)
        val clear = filtered.findViewById<View>(R.id.clear_button)
        input.setText("trav")
        assertTrue(texts(filtered).containsAll(listOf("Labels", "Travel", "Labels you made")))
        assertFalse("Receipts" in texts(filtered))
        assertTrue(clear.isVisible)
        clear.performClick()
        assertTrue(texts(filtered).containsAll(listOf("Travel", "Receipts")))
        assertFalse(clear.isVisible)
    }

    @Test
    fun aNavButtonShowsInTheToolbarAndItsTapSendsItsMessageBack() {
        val menu = page.fragment.requireView().findViewById<Toolbar>(R.id.toolbar).menu
        fun buttons() = (0 until menu.size()).map { menu.getItem(it) }.filter { it.actionView != null }
        // Without an icon name the button has no key, and is not shown.
        page.send("nav-button", "connect", """{"title":"Save"}""", id = "7")
        assertEquals(0, buttons().size)

        page.send("nav-button", "connect", """{"title":"Save","icon":{"name":"save","url":null}}""", id = "7")
        val button = buttons().single().actionView!!.findViewById<MaterialButton>(R.id.toolbar_button)
        assertEquals("Save", button.text)
        assertTrue(button.isEnabled)
        button.performClick()
        page.idle()
        val reply = page.lastReplyMessage()!!
        assertEquals("7", reply["id"].asString)
        assertEquals("Save", reply["data"].asJsonObject["title"].asString)

        // The same icon name replaces its button; a hidden one is kept but not shown.
        page.send("nav-button", "connect", """{"title":"Done","icon":{"name":"save","url":null},"hidden":true}""", id = "8")
        val replaced = buttons().single()
        assertEquals("Done", replaced.title)
        assertFalse(replaced.isVisible)
    }

    @Test
    fun sendLatersSheetAnswersThePageWithTheChosenScheduleOrAction() {
        val dates = """[{"title":"Today","index":0},{"title":"Tomorrow","index":1,"selected":true}]"""
        val times = """[{"title":"8 AM","index":0,"selected":true},{"title":"5 PM","index":1}]"""
        // A message without its schedule button is refused: no sheet.
        page.send("send-later", "send_later", """{"title":"Send later","description":"Pick a time","dates":$dates,"times":$times}""")
        assertNull(sheet())

        page.send("send-later", "send_later", """{"title":"Send later","description":"Pick a time","dates":$dates,"times":$times,
            "schedule":{"title":"Schedule"},"unschedule":{"title":"Don't send later"}}""")
        var dialog = sheet()!!
        var root = dialog.window!!.decorView
        assertEquals("Tomorrow", root.findViewById<TextView>(R.id.date).text.toString())
        assertEquals(View.GONE, root.findViewById<View>(R.id.send).visibility)
        root.findViewById<AutoCompleteTextView>(R.id.time).setText("5 PM", false)
        page.tap(root, "Schedule")
        assertFalse(dialog.isShowing)
        val schedule = page.lastReplyMessage()!!["data"].asJsonObject
        assertEquals(listOf("schedule", "1", "1"), listOf("action", "dateSelectedIndex", "timeSelectedIndex").map { schedule[it].asString })

        page.send("send-later", "send_later", """{"title":"Send later","description":"Pick a time","dates":$dates,"times":$times,
            "schedule":{"title":"Schedule"},"send":{"title":"Send now"},"unschedule":{"title":"Don't send later"}}""")
        dialog = sheet()!!
        root = dialog.window!!.decorView
        page.tap(root, "Don't send later")
        assertEquals("unschedule", page.lastReplyMessage()!!["data"].asJsonObject["action"].asString)
        page.send("send-later", "send_later", """{"title":"Send later","description":"Pick a time","dates":$dates,"times":$times,
            "schedule":{"title":"Schedule"},"send":{"title":"Send now"}}""")
        page.tap(sheet()!!.window!!.decorView, "Send now")
        assertEquals("send", page.lastReplyMessage()!!["data"].asJsonObject["action"].asString)
    }

    @Test
    fun aPostingsActionBarShowsThePagesActionsAndATapAnswersWithItsIndex() {
        path = "/topics/" + server.deliver(user, "imbox", "Trip to Lisbon", "ana@example.com")
        val bar = page.fragment.requireView().findViewById<View>(R.id.action_bar_include)
        // A connect without items, or an update before any connect, shows no bar.
        page.send("action-bar", "connect", """{"items":[]}""")
        page.send("action-bar", "updateSelection", """{"items":[{"title":"Reply","index":0}]}""")
        assertEquals(View.GONE, bar.visibility)

        page.send("action-bar", "connect", """{"items":[{"title":"Reply","index":0},{"title":"Forward","index":1,"selected":true}]}""")
        assertTrue(bar.isVisible)
        assertEquals(listOf("Reply", "Forward"), texts(bar))
        page.tap(bar, "Forward")
        assertEquals(1, page.lastReplyMessage()!!["data"].asJsonObject["selectedIndex"].asInt)

        page.send("action-bar", "updateSelection", """{"items":[{"title":"Archive","index":0}]}""")
        assertEquals(listOf("Archive"), texts(bar))
        page.tap(bar, "Archive")
        assertEquals(0, page.lastReplyMessage()!!["data"].asJsonObject["selectedIndex"].asInt)
        assertEquals("connect", page.lastReplyMessage()!!["event"].asString)
    }
}
