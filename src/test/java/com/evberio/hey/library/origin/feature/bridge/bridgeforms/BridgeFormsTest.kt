package com.evberio.hey.library.origin.feature.bridge.bridgeforms

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.isVisible
import app.menu.MenuItem2
import com.evberio.hey.library.origin.feature.bridge.BridgeViewModel
import com.evberio.hey.library.origin.feature.composer.WebComposerFragment
import com.evberio.hey.library.origin.feature.web.WebFragment
import com.evberio.hey.library.resources.R
import com.google.android.material.R as MaterialR
import dev.fenlario.turbo.nav.TurboNavDestination
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testing.BridgePage
import testing.views

/** The form, page and zoom components, each driven by a server page's messages in the running app. */
@RunWith(RobolectricTestRunner::class)
class BridgeFormsTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    private var page: BridgePage? = null

    @After
    fun tearDown() {
        page?.close() ?: server.close()
    }

    private fun open(path: String) = BridgePage(server, user, path).also { page = it }

    /** Goes on to another page in the same screen stack; the page's messages now carry its URL. */
    private fun BridgePage.visit(path: String): WebFragment {
        controller.get().delegate.navigate(server.url + path)
        idle()
        return controller.get().delegate.currentNavDestination as WebFragment
    }

    @Test
    fun pageZoomTurnsPinchZoomOnOnlyWherePathConfigurationAllowsIt() {
        val topic = server.deliver(user, "imbox", "Lunch on Friday", "bob@example.com")
        val page = open("/topics/$topic")
        val settings = page.webView.settings

        val reply = page.send("page-zoom", "connect")
        assertTrue(reply, reply.contains("\"enablePageZoom\":true"))
        assertTrue(settings.builtInZoomControls)
        assertFalse(settings.displayZoomControls)
        // An event the component does not know changes nothing and gets no answer.
        assertEquals("", page.send("page-zoom", "pinch"))
        assertTrue(settings.builtInZoomControls)
        page.send("page-zoom", "disconnect")
        assertFalse(settings.builtInZoomControls)

        // A box page has no such property: its connect gets no answer and zoom stays off.
        page.visit("/feedbox")
        assertEquals("", page.send("page-zoom", "connect"))
        assertFalse(settings.builtInZoomControls)
    }

    @Test
    fun thePageComponentSetsTheTitleAndShowsProgressWhileTheFormIsSubmitted() {
        val page = open("/feedbox")
        val destination = page.fragment as TurboNavDestination
        val toolbar = page.fragment.toolbarForNavigation()!!

        // Not shown natively (no native_title): the page may keep its own title, which the reply says.
        val reply = page.send("page", "change", """{"title":"The Feed","displayOnPlatform":false}""")
        assertEquals("The Feed", destination.fragmentViewModel.title.value)
        assertTrue(reply, reply.contains("\"displayOnPlatform\":true"))
        assertEquals("", page.send("page", "change", """{"title":"Feed","displayOnPlatform":true}"""))
        assertEquals("Feed", destination.fragmentViewModel.title.value)

        // The page's heading scrolled out of sight: the toolbar shows its title, and blank again once back.
        page.send("page", "visibility", """{"title":"The Feed","elementVisible":false}""")
        assertEquals("The Feed", toolbar.title)
        page.send("page", "visibility", """{"title":"The Feed","elementVisible":true}""")
        assertEquals("", toolbar.title)
        // Without elementVisible the message is refused: the title stays.
        page.send("page", "visibility", """{"title":"Other"}""")
        assertEquals("", toolbar.title)

        val progress = toolbar.menu.findItem(R.id.menu_progress)
        page.send("page", "submitStart")
        assertTrue(progress.isVisible)
        page.send("page", "submitEnd")
        assertFalse(progress.isVisible)
    }

    @Test
    fun theFormsSubmitButtonFollowsThePageAndTheNetworkAndItsTapSubmits() {
        val page = open("/feedbox")
        val menu = page.fragment.toolbarForNavigation()!!.menu
        val before = menu.size()

        // A connect without a title is refused: no button.
        page.send("form", "connect", """{"displaysNavButtonMenu":true}""")
        assertEquals(before, menu.size())

        page.send("form", "connect", """{"title":"Save"}""", id = "7")
        val item = menu.getItem(menu.size() - 1)
        val button = item.actionView!!.findViewById<Button>(R.id.button_form_toolbar)
        assertEquals("Save", button.text.toString())
        assertTrue(button.isEnabled)
        // No nav button menu asked for: its arrow stays hidden.
        assertFalse(item.actionView!!.findViewById<View>(R.id.button_group_fill_form_toolbar).isVisible)

        page.send("form", "submitDisabled")
        assertFalse(button.isEnabled)
        page.send("form", "submitEnabled")
        assertTrue(button.isEnabled)
        page.send("form", "submitStart")
        assertFalse(button.isEnabled)
        page.send("form", "submitEnd")
        assertTrue(button.isEnabled)

        // A tap answers the page's connect: the page submits its form.
        page.webView.evaluateJavascript("", null)
        button.performClick()
        page.idle()
        val submitted = page.lastReplyMessage()!!
        assertEquals("7", submitted["id"].asString)
        assertEquals("connect", submitted["event"].asString)

        // Offline, the page's enable leaves the button off.
        val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        page.send("form", "submitEnabled")
        assertFalse(button.isEnabled)
        connectivity.setActiveNetworkInfo(network)
    }

    @Test
    fun theSplitSubmitButtonsMenuOffersThePagesMarkedNavButtonsAndEachSubmitsWithItsOption() {
        val page = open("/messages/new")
        val menu = page.fragment.toolbarForNavigation()!!.menu
        fun navButton(title: String, order: Int, marked: Boolean) =
            """{"title":"$title","icon":{"name":"$title","url":null},"order":$order,"displayAsFormSubmitMenu":$marked,"hidden":$marked}"""
        page.send("nav-button", "connect", navButton("Send later", 2, true), id = "21")
        page.send("nav-button", "connect", navButton("Send and file", 1, true), id = "22")
        page.send("nav-button", "connect", navButton("Help", 3, false), id = "23")
        page.send("form", "connect", """{"title":"Send","displaysNavButtonMenu":true}""", id = "7")
        val form = menu.getItem(menu.size() - 1).actionView!!
        assertTrue(form.findViewById<View>(R.id.button_group_fill_form_toolbar).isVisible)
        val arrow = form.findViewById<ImageView>(R.id.arrow_form_toolbar)

        // The arrow opens the menu: the marked buttons in their order, the caret turned up.
        fun openMenu(): ListView {
            arrow.performClick()
            page.idle()
            return shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        }
        fun caret() = shadowOf(arrow.drawable).createdFromResId
        for ((row, id) in listOf(0 to "22", 1 to "21")) {
            val list = openMenu()
            assertEquals(listOf("Send and file", "Send later"), (0 until list.adapter.count).map { (list.adapter.getItem(it) as MenuItem2).text })
            assertEquals(R.drawable.ic_caret_up_small, caret())
            // A pick answers that nav button's connect: the page submits with that option; the menu closes.
            page.webView.evaluateJavascript("", null)
            list.performItemClick(list.adapter.getView(row, null, list), row, row.toLong())
            page.idle()
            val submitted = page.lastReplyMessage()!!
            assertEquals(id, submitted["id"].asString)
            assertEquals("nav-button", submitted["component"].asString)
            assertEquals(R.drawable.ic_caret_down_small, caret())
        }
    }

    @Test
    fun autodraftShowsThePagesNoticeKeepsOnlyDraftsOfItsOwnHostAndAsksForALocalDraftOnceOnline() {
        val page = open("/messages/new")
        val composer = page.fragment as WebComposerFragment
        val parked = { composer.getViewModel<BridgeViewModel>().parkedDraftFlow.value }

        page.send("autodraft", "notice", """{"title":"Draft saved"}""")
        val activity = page.controller.get()
        assertTrue(views(activity.window.decorView).any { it.id == MaterialR.id.snackbar_text && (it as TextView).text == "Draft saved" })
        // The snackbar's manager outlives the test: its time runs out here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // A draft on another host is refused; one on the server's host is kept for parking.
        fun draft(host: String) = """{"location":"$host/entries/drafts/5","editLocation":"$host/entries/drafts/5/edit","title":"Lunch","description":"Friday"}"""
        page.send("autodraft", "save", draft("https://elsewhere.example"))
        assertNull(parked())
        page.send("autodraft", "save", draft(server.url))
        assertEquals(server.url + "/entries/drafts/5", parked()?.location)

        // Offline, the draft is kept on the device; back online, the app asks the page to save it.
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        val network = manager.activeNetwork!!
        page.send("autodraft", "connect", id = "9")
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        page.idle()
        assertEquals("", page.lastReply)
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        page.idle()
        val asked = page.lastReplyMessage()!!
        assertEquals("9", asked["id"].asString)
        assertEquals("save-draft", asked["event"].asString)
    }
}
