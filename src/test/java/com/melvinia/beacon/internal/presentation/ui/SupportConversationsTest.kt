/*
 * Drives the support module's screens under Robolectric against a local mail server and support
 * server. Each test checks both what the screens show and which requests and records reach the
 * support server. Every test instance starts fresh servers and a temp directory for picked files.
 * setUp launches the app's Beacon entry with them, and tearDown undoes that. Robolectric only
 * records the activities the app starts, so each next screen is built by hand from the intent the
 * previous one started. Loading and sending happen asynchronously, so tests poll with waitUntil
 * until the views or the server's state reach the expected values, with a ten-second limit.
 */
package com.melvinia.beacon.internal.presentation.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import beacon.ui.list.BeaconListAdapter
import beacon.ui.list.BeaconViewHolder
import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity
import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivity
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity
import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity
import com.melvinia.beacon.internal.presentation.ui.reply.ComposeReplyActivity
import com.melvinia.beacon.ui.BeaconActivity
import com.melvinia.beacon.ui.R
import java.io.File
import java.nio.file.Files
import locator.BeaconProvider
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import supportserver.SupportServer
import testing.closeApp
import testing.layOutLists
import testing.launchBeacon
import testing.views
import testing.waitUntil

/**
 * The support module's messages and conversations, for the signed-in user whom Get Help's
 * configuration identifies to the support-service stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SupportConversationsTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own started mail server.
     */
    private val server = MailServer().start()
    /**
     * The returned user's email is what the forms should prefill and what seeded conversations are
     * filed under.
     */
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    /**
     * One beacon is registered under this id. Request paths and the beacons map use the same id,
     * and clearing the map makes sends fail later.
     */
    private val support = SupportServer().start().apply { addBeacon("YOUR_BEACON_ID") }
    /**
     * Picked files are written here and removed in tearDown.
     */
    private val files = Files.createTempDirectory("picked").toFile()

    @Before
    fun setUp() {
        // Get Help's own configuration, then the Beacon's service setting pointed at the stand-in.
        launchBeacon(server, user, support)
    }

    /**
     * The container is cleared first, so the next test's launch cannot reuse this test's Beacon
     * objects. After that the servers are closed, the files deleted and the app closed.
     */
    @After
    fun tearDown() {
        BeaconProvider.container = null
        support.close()
        files.deleteRecursively()
        closeApp(server)
    }

    /**
     * setup() takes the activity through create, start and resume before returning it, so its
     * views are laid out and its loading has begun.
     */
    private fun <A : Activity> open(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).setup().get()

    /** The intent the activity started last, which the test then starts itself. */
    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivityForResult.intent

    /** The next activity the app started, skipping others, as an intent naming [type]. */
    private fun startedNext(type: Class<out Activity>): Intent =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .first { it.component?.className == type.name }

    /** The Beacon that Get Help opened, as the app starts it: its entry, then the home that it starts once it has the Beacon's configuration. */
    private fun openHome(): HomeActivity {
        // The entry screen is built from the intent that Get Help started.
        val beacon = open(BeaconActivity::class.java, startedNext(BeaconActivity::class.java))
        // The entry finishes once it has the Beacon's configuration, and only then has it started
        // the home screen.
        waitUntil(10_000, "the Beacon's configuration") { beacon.isFinishing }
        return open(HomeActivity::class.java, startedNext(HomeActivity::class.java))
    }

    /** The Beacon's home, where [button] is tapped; returns the screen that the tap opened. */
    private fun <A : Activity> fromHome(button: Int, type: Class<A>): A {
        // The home screen is opened as in openHome, and the button's click records the intent that
        // the next line builds the screen from.
        openHome().findViewById<Button>(button).performClick()
        return open(type, startedNext(type))
    }

    /**
     * Writes text into the temp directory and returns the file. A repeated name overwrites the
     * earlier file.
     */
    private fun file(name: String, text: String) = File(files, name).apply { writeText(text) }

    /** Taps the screen's attach button and picks [file] in the document picker. */
    private fun pick(activity: Activity, file: File) {
        // The attach button starts the document picker for a result, which started() then reads
        // back.
        activity.findViewById<Button>(R.id.hs_beacon_message_attach).performClick()
        // Robolectric matches the result to the request through the started intent. RESULT_OK with
        // the file's Uri stands for the user picking it.
        shadowOf(activity).receiveResult(started(activity), Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /**
     * Each attachment shows as a button labelled with its name and a trailing " ✕". The suffix is
     * removed so the names compare plainly.
     */
    private fun Activity.attachmentNames() = views(findViewById(R.id.hs_beacon_message_attachments))
        .filterIsInstance<Button>().map { it.text.toString().removeSuffix(" ✕") }

    private fun Activity.write(text: String) = findViewById<EditText>(R.id.hs_beacon_message_text).setText(text)

    private fun Activity.send() = findViewById<Button>(R.id.hs_beacon_message_send).performClick()

    /**
     * This is empty when there is no error, and the file-type test relies on that.
     */
    private fun Activity.error() = findViewById<TextView>(R.id.hs_beacon_message_error).text.toString()

    /**
     * Lists only the rows laid out as children, not every item in the adapter.
     */
    private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }

    @Test
    fun theFormShowsTheBeaconsColourInItsBarsAndUpReturnsToTheHome() {
        // The colour is set on the server before the home screen opens, so the configuration it
        // fetches carries it.
        support.beacons.getValue("YOUR_BEACON_ID").color = "#E0484F"
        val home = openHome()
        home.findViewById<Button>(R.id.hs_beacon_send_message).performClick()
        val form = open(SendMessageActivity::class.java, startedNext(SendMessageActivity::class.java))

        // The bar in the Beacon's colour with a light title on it, the status bar a shade darker.
        val toolbar = form.findViewById<Toolbar>(R.id.hs_beacon_toolbar)
        // The toolbar is filled with the Beacon's colour, which is 224, 72, 79 in RGB.
        assertEquals(Color.rgb(224, 72, 79), (toolbar.background as ColorDrawable).color)
        assertEquals(Color.WHITE, views(toolbar).filterIsInstance<TextView>().single { it.text == "Send a message" }.currentTextColor)
        // The status bar is each channel less 30: 224 to 194, 72 to 42 and 79 to 49.
        assertEquals(Color.rgb(194, 42, 49), form.window.statusBarColor)

        // The toolbar's only ImageButton is its up button.
        views(toolbar).filterIsInstance<ImageButton>().single().performClick()
        val up = startedNext(HomeActivity::class.java)
        // Masking the flags checks CLEAR_TOP alone, whatever other flags the up intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, up.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
        assertTrue(form.isFinishing)
    }

    @Test
    fun aMessageWithAnAttachmentUploadsTheFileThenOpensAConversationHoldingIt() {
        val form = fromHome(R.id.hs_beacon_send_message, SendMessageActivity::class.java)
        // The email field is prefilled with the signed-in user's address.
        assertEquals(user.email, form.findViewById<EditText>(R.id.hs_beacon_message_email).text.toString())
        pick(form, file("invoice.pdf", "two charges"))
        // The picked file is read asynchronously, so the test waits for its chip before going on.
        waitUntil(10_000, "the picked file") { form.attachmentNames() == listOf("invoice.pdf") }
        form.findViewById<EditText>(R.id.hs_beacon_message_subject).setText("Billing")
        form.write("I was charged twice.")
        form.send()
        // The form finishes only once the message has been sent.
        waitUntil(10_000, "the sent message") { form.isFinishing }

        // Exactly one conversation must exist, or single() throws.
        val conversation = support.conversations.values.single()
        assertEquals(user.email, conversation.email)
        assertEquals("Billing", conversation.subject)
        val thread = conversation.threads.single()
        assertEquals("I was charged twice.", thread["body"])
        val attachment = (thread["attachments"] as List<*>).single() as Map<*, *>
        assertEquals("invoice.pdf", attachment["filename"])
        // The upload is stored under the id that the thread's attachment refers to, and its bytes
        // match the file.
        assertEquals("two charges", String(support.uploads.getValue(attachment["id"] as String).bytes))
        // Only POSTs are compared. The attachment upload must come before the conversation that
        // names it.
        assertEquals(
            listOf("POST beacons/YOUR_BEACON_ID/attachments", "POST beacons/YOUR_BEACON_ID/conversations"),
            support.requests.filter { it.startsWith("POST") }
        )
    }

    @Test
    fun anEarlierConversationIsListedOpenedMarkedReadAndRepliedToWithAnAttachment() {
        // The conversation and the agent's reply are seeded on the server before the list opens.
        val id = support.openConversation(user.email, "Sync stopped", "My mail stopped syncing.")
        support.agentReplies(id, "Avery Stone", "Which version do you run?")

        val list = fromHome(R.id.hs_beacon_previous_messages, ConversationsActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.hs_beacon_conversations_list)
        waitUntil(10_000, "the listed conversation") { rows.childCount == 1 }
        val row = rows.getChildAt(0)
        assertEquals("Sync stopped", row.findViewById<TextView>(R.id.firstThread).text.toString())
        // The agent's reply has not been viewed yet, so the row shows as unread.
        assertTrue(row.findViewById<ImageView>(R.id.unreadIndicator).isShown)
        // Tapping the row starts the conversation for a result, which started(list) reads.
        row.findViewById<android.view.View>(R.id.itemRoot).performClick()

        val conversation = open(ConversationActivity::class.java, started(list))
        val threads = conversation.findViewById<RecyclerView>(R.id.hs_beacon_conversation_threads)
        // Showing both threads is not enough here. The server must also record the agent's thread
        // as viewed, which happens asynchronously.
        waitUntil(10_000, "the threads, and the agent's marked read") {
            threads.childCount == 2 && support.conversations.getValue(id).threads.last()["customerViewed"] == true
        }
        // Row 0 holds the agent's reply, the newest thread, so threads are listed newest first.
        assertEquals("Which version do you run?", threads.getChildAt(0).findViewById<TextView>(R.id.hs_beacon_thread_body).text.toString())

        conversation.findViewById<Button>(R.id.hs_beacon_conversation_reply).performClick()
        val reply = open(ComposeReplyActivity::class.java, started(conversation))
        reply.write("Version 2.1.")
        pick(reply, file("sync.log", "timeout"))
        waitUntil(10_000, "the picked file") { reply.attachmentNames() == listOf("sync.log") }
        reply.send()
        waitUntil(10_000, "the sent reply") { reply.isFinishing }

        val sent = support.conversations.getValue(id).threads.last()
        assertEquals("Version 2.1.", sent["body"])
        assertEquals("sync.log", ((sent["attachments"] as List<*>).single() as Map<*, *>)["filename"])
        // The reply screen sets RESULT_OK once its reply is sent.
        assertEquals(Activity.RESULT_OK, shadowOf(reply).resultCode)
    }

    @Test
    fun theListLoadsTheNextPageAsItIsShownUntilTheServiceHasNoMore() {
        // With a page size of 4, the 6 conversations come as a page of 4 and a page of 2.
        support.pageSize = 4
        repeat(6) { support.openConversation(user.email, "Question $it", "Text $it") }
        val list = open(ConversationsActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.hs_beacon_conversations_list)
        // itemCount is checked rather than childCount because not all six rows need to be laid
        // out.
        waitUntil(10_000, "both pages") { rows.adapter!!.itemCount == 6 }
        // There are exactly two list requests: the second page is fetched, and no third is asked
        // for once the service has no more.
        assertEquals(2, support.requests.count { it == "GET beacons/YOUR_BEACON_ID/conversations" })
    }

    @Test
    fun theListsLoadingAndExtraRowsFollowItsItemsUnboundAndGoTogether() {
        // A minimal BeaconListAdapter subclass, so its trailing loading and extra rows can be
        // checked apart from the screen's own adapter.
        class Rows : BeaconListAdapter<String>(object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(old: String, new: String) = old == new
            override fun areContentsTheSame(old: String, new: String) = old == new
        }, {}) {
            // Both flags are set before the insertion is announced, and the two rows go in at
            // positions after the last item.
            fun showTrailingRows() { isLoadingMore = true; hasExtraItem = true; notifyItemRangeInserted(currentList.size, 2) }
            override fun createItemViewHolder(parent: ViewGroup, viewType: Int) = object : BeaconViewHolder<String>(TextView(parent.context)) {
                override fun bind(itemClick: (String) -> Unit, item: String) { (itemView as TextView).text = item }
            }
        }
        // Only the screen's RecyclerView is borrowed, and its adapter is replaced on the next
        // lines.
        val list = open(ConversationsActivity::class.java).findViewById<RecyclerView>(R.id.hs_beacon_conversations_list)
        val rows = Rows().apply { submitList(listOf("Question 1", "Question 2")) }
        list.adapter = rows
        rows.showTrailingRows()
        // layOutLists forces a layout on every poll. Two items plus the two trailing rows make 4
        // children.
        waitUntil(10_000, "the loading and extra rows") { layOutLists(list, 1000); list.childCount == 4 }
        rows.removeLoadingMore(false)
        // A row that is not a TextView maps to the text "null", so the list matches only when just
        // the two item rows remain.
        waitUntil(10_000, "the items alone") { layOutLists(list, 1000); list.rows().map { (it as? TextView)?.text.toString() } == listOf("Question 1", "Question 2") }
    }

    @Test
    fun aLongConversationShowsItsNewestThreadsAndTheEarlierOnesOnRequest() {
        // With a page size of 2, the three threads split into the newest two and then the first.
        support.pageSize = 2
        val id = support.openConversation(user.email, "Sync stopped", "First")
        support.agentReplies(id, "Avery Stone", "Second")
        support.agentReplies(id, "Avery Stone", "Third")
        // The conversation is opened directly by id through EXTRA_MESSAGE, without the list.
        val conversation = open(ConversationActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ConversationActivity::class.java).putExtra(ConversationActivity.EXTRA_MESSAGE, id))
        val threads = conversation.findViewById<RecyclerView>(R.id.hs_beacon_conversation_threads)
        val more = conversation.findViewById<Button>(R.id.hs_beacon_conversation_more)
        fun bodies() = threads.rows().map { it.findViewById<TextView>(R.id.hs_beacon_thread_body).text.toString() }
        // The newest two come first, and the more button is shown because an earlier page remains.
        waitUntil(10_000, "the newest threads") { bodies() == listOf("Third", "Second") && more.isShown }
        more.performClick()
        // The earlier thread is appended at the end, and the button is hidden once nothing
        // remains.
        waitUntil(10_000, "the earlier thread") { bodies() == listOf("Third", "Second", "First") && !more.isShown }
    }

    @Test
    fun withNoEarlierConversationsTheListSaysSo() {
        val list = open(ConversationsActivity::class.java)
        val message = list.findViewById<TextView>(R.id.hs_beacon_conversations_message)
        // The message view appears only after the empty result arrives.
        waitUntil(10_000, "the empty list") { message.isShown }
        assertEquals(list.getString(R.string.hs_beacon_no_conversations), message.text.toString())
    }

    @Test
    fun theFormKeepsOneFileANameRefusesAFileTypeOrSizeAndDropsARemovedFile() {
        val form = open(SendMessageActivity::class.java)
        pick(form, file("notes.txt", "first"))
        // A second file with the same name from another folder is kept only once, and it raises no
        // error.
        pick(form, File(files, "again").apply { mkdir() }.resolve("notes.txt").apply { writeText("second") })
        waitUntil(10_000, "the picked files") { form.attachmentNames() == listOf("notes.txt") && form.error().isEmpty() }
        // The .exe file is refused with an error, and the chips are left as they were.
        pick(form, file("setup.exe", "binary"))
        waitUntil(10_000, "the refused file") { form.error().isNotEmpty() }
        assertEquals("Files of type .exe can't be attached", form.error())
        // The file is one byte over ten million bytes and is refused with the size message.
        pick(form, File(files, "huge.pdf").apply { writeBytes(ByteArray(10_000_001)) })
        waitUntil(10_000, "the file too large") { form.error() == "Attachments may be no larger than 10MB" }
        // Neither refused file replaced or joined the kept attachment.
        assertEquals(listOf("notes.txt"), form.attachmentNames())

        // Tapping the only chip removes that attachment.
        views(form.findViewById(R.id.hs_beacon_message_attachments)).filterIsInstance<Button>().single().performClick()
        waitUntil(10_000, "the removed file") { form.attachmentNames().isEmpty() }
    }

    @Test
    fun aMessageTheServiceRefusesOrWithoutAValidAddressKeepsTheFormOpenWithItsError() {
        val form = open(SendMessageActivity::class.java)
        // With an invalid address, the form should fail before sending anything.
        form.findViewById<EditText>(R.id.hs_beacon_message_email).setText("not an address")
        form.write("Hello")
        form.send()
        waitUntil(10_000, "the address's error") { form.error() == form.getString(R.string.hs_beacon_invalid_email) }
        // No POST reached the server, so the address was rejected on the device.
        assertTrue(support.requests.none { it.startsWith("POST") })

        form.findViewById<EditText>(R.id.hs_beacon_message_email).setText(user.email)
        // Once its Beacon is removed, the server refuses the next send.
        support.beacons.clear()
        form.send()
        waitUntil(10_000, "the refusal") { form.error() == form.getString(R.string.hs_beacon_message_failed) }
        // After the refusal the form stays open with its text, and no conversation was stored.
        assertFalse(form.isFinishing)
        assertTrue(support.conversations.isEmpty())
    }

    @Test
    fun anUnsentReplyIsKeptAsADraftAndOfferedAgainUntilItIsSent() {
        val id = support.openConversation(user.email, "Sync stopped", "My mail stopped syncing.")
        // Every call builds a new reply screen for the same conversation.
        fun reply() = open(ComposeReplyActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ComposeReplyActivity::class.java).putExtra(ConversationActivity.EXTRA_MESSAGE, id))
        val first = reply()
        first.write("Half a thought")
        // Finishing without sending is what leaves the draft behind.
        first.finish()

        val second = reply()
        // The draft is restored asynchronously into the new screen's text field.
        waitUntil(10_000, "the draft") { second.findViewById<EditText>(R.id.hs_beacon_message_text).text.toString() == "Half a thought" }
        second.send()
        waitUntil(10_000, "the sent reply") { second.isFinishing }

        val third = reply()
        // Idling the main looper lets any draft loading run before the field is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The sent reply cleared the draft, and the server holds the text that was sent.
        assertEquals("", third.findViewById<EditText>(R.id.hs_beacon_message_text).text.toString())
        assertEquals("Half a thought", support.conversations.getValue(id).threads.last()["body"])
    }
}
