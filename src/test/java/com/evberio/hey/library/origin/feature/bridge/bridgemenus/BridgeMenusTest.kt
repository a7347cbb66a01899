package com.evberio.hey.library.origin.feature.bridge.bridgemenus

import androidx.appcompat.widget.Toolbar
import com.evberio.hey.library.resources.R
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BridgePage

/** The bridge components that show native bars and menus, driven by a server page in the running app. */
@RunWith(RobolectricTestRunner::class)
class BridgeMenusTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    private val page by lazy { BridgePage(server, user, "/feedbox") }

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
}
