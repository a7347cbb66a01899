package com.evberio.hey.library.origin.feature.bridge.autocomplete

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.resources.R
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.BridgePage
import testing.views
import testing.waitUntil

/**
 * The contact autocomplete: the page's suggestions for the field being typed in, the device's
 * contacts once the user allows them, and a pick that answers the page with the address.
 */
@RunWith(RobolectricTestRunner::class)
class AutocompleteTest {
    private val server = MailServer().start()
    private var page: BridgePage? = null

    @After
    fun tearDown() = page?.close() ?: server.close()

    /** A page whose field is connected to the component, with the device's contacts provider in place. */
    private fun open(): BridgePage {
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        val user = server.addUser("ada@example.com", "right horse", "Ada")
        return BridgePage(server, user, "/feedbox").also { page = it }.apply { send("autocomplete", "connect") }
    }

    private fun BridgePage.list(): RecyclerView = fragment.requireView().findViewById(R.id.autocomplete_recycler)

    /** The texts of the suggestion list's rows, top to bottom; none while the list is hidden. */
    private fun BridgePage.shown(): List<String> {
        val list = list()
        if (list.visibility != View.VISIBLE) return emptyList()
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return views(list).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }
    }

    private fun BridgePage.type(value: String, vararg records: Pair<String, String>): String = send(
        "autocomplete", "updateRecords",
        """{"value":"$value","position":{"bottom":40.7},"records":[${
            records.joinToString(",") { (name, address) -> """{"label":"$name","detail":"$address","value":"$address"}""" }
        }]}""",
    )

    @Test
    fun thePagesSuggestionsShowAndAPickAnswersThePageWithTheAddress() {
        val page = open()
        page.type("bo", "Bob Server" to "bob@example.com", "Bo Diddley" to "bo@example.com")
        val first = listOf("Bob Server", "bob@example.com", "Bo Diddley", "bo@example.com")
        waitUntil(5000, "the suggestions") { page.shown().take(4) == first }
        val shown = page.shown()
        // Without the contacts permission, the offer to use the device's contacts follows them.
        assertTrue(shown.contains(RuntimeEnvironment.getApplication().getString(R.string.autocomplete_device_contacts_allow)))
        // The spacer reaches the field's bottom: 40.7 CSS pixels at the screen's density.
        val density = page.fragment.resources.displayMetrics.density
        assertEquals((40.7f * density).toInt(), page.fragment.requireView().findViewById<View>(R.id.spacer).layoutParams.height)

        page.tap(page.list(), "Bo Diddley")
        val reply = page.lastReplyMessage()!!
        assertEquals("updateRecords", reply["event"].asString)
        assertEquals("bo@example.com", reply["data"].asJsonObject["value"].asString)

        // A whole address that no suggestion holds is offered first as a new contact.
        page.type("zed@example.com", "Zed Server" to "zed@server.example")
        waitUntil(5000, "the new suggestions") { page.shown().take(3) == listOf("zed@example.com", "New contact", "Zed Server") }
        // The same address sent again keeps its offer.
        page.type("zed@example.com", "Zed Server" to "zed@server.example")
        assertEquals(listOf("zed@example.com", "New contact", "Zed Server"), page.shown().take(3))
        page.tap(page.list(), "New contact")
        assertEquals("zed@example.com", page.lastReplyMessage()!!["data"].asJsonObject["value"].asString)
    }

    @Test
    fun allowedDeviceContactsJoinThePagesSuggestionsUnderTheirHeader() {
        val page = open()
        page.type("ann", "Ann Server" to "ann@example.com")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        page.tap(page.list(), RuntimeEnvironment.getApplication().getString(R.string.autocomplete_device_contacts_allow))
        val header = RuntimeEnvironment.getApplication().getString(R.string.autocomplete_device_contacts_header)
        waitUntil(5000, "the device's contacts") { page.shown().contains(header) }
        // Matched by name or address, lowercased, sorted by address; the hint is gone for good.
        assertEquals(listOf("Ann Server", "ann@example.com", header, "Joanne Doe", "jo@device.example", "Ann Lee", "lee@device.example"), page.shown())
        assertFalse(GlobalContext.get().get<PersistentPrefs>().showDeviceContactsHint)

        // The next letters query the device at once; an empty field hides the list.
        page.type("lee")
        waitUntil(5000, "the new query's contacts") { page.shown() == listOf(header, "Ann Lee", "lee@device.example") }
        page.tap(page.list(), "Ann Lee")
        assertEquals("lee@device.example", page.lastReplyMessage()!!["data"].asJsonObject["value"].asString)
        page.type("")
        waitUntil(5000, "the list to hide") { page.shown().isEmpty() }
    }

    @Test
    fun declinedDeviceContactsLeaveOnlyThePagesSuggestionsAndABadMessageChangesNothing() {
        val page = open()
        page.type("ann", "Ann Server" to "ann@example.com")
        val hint = RuntimeEnvironment.getApplication().getString(R.string.autocomplete_device_contacts_hint)
        // Asked for the permission, the user refuses it: the offer stays, and no device contact shows.
        page.tap(page.list(), RuntimeEnvironment.getApplication().getString(R.string.autocomplete_device_contacts_allow))
        assertEquals(listOf(Manifest.permission.READ_CONTACTS), shadowOf(page.controller.get()).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(listOf("Ann Server", "ann@example.com", hint), page.shown().take(3))
        page.tap(page.list(), RuntimeEnvironment.getApplication().getString(R.string.autocomplete_device_contacts_deny))
        waitUntil(5000, "the offer to go") { page.shown() == listOf("Ann Server", "ann@example.com") }
        assertFalse(GlobalContext.get().get<PersistentPrefs>().showDeviceContactsHint)

        // An update without the field's value is refused: the list and the page stay as they were.
        assertEquals("", page.send("autocomplete", "updateRecords", """{"records":[{"label":"X","detail":"x@example.com","value":"x@example.com"}]}"""))
        assertEquals(listOf("Ann Server", "ann@example.com"), page.shown())
    }

    /** The device's contacts provider: three email rows, matched like the platform's LIKE '%x%'. */
    class DeviceContacts : ContentProvider() {
        private val rows = listOf(
            Triple(1L, "Ann Lee", "Lee@Device.example"),
            Triple(2L, "Joanne Doe", "jo@device.example"),
            Triple(3L, "Bob Other", "bob@device.example"),
        )

        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
            val cursor = MatrixCursor(projection)
            val wanted = args.orEmpty().map { it.trim('%').lowercase() }
            rows.filter { (_, name, address) -> wanted.any { name.lowercase().contains(it) || address.lowercase().contains(it) } }
                .forEach { (id, name, address) -> cursor.addRow(arrayOf<Any>(id, name, address)) }
            return cursor
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }
}
