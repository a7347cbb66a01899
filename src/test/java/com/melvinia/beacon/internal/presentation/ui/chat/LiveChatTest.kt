/*
 * Drives the chat screen end to end under Robolectric, against an in-process mail server and
 * support server. Each test opens the entry activity on the chat selector and follows its hand-off
 * to ChatActivity. It then sends text, files and ratings through the real views while the support
 * server plays agent events. Helpers read the screen back as plain strings: messages() flattens
 * each laid-out row, and shown() lists the visible texts under a view. Network and realtime work
 * finish off the main thread, so every check polls through idleUntil, which drains the main looper
 * between tries. setUp must run before any screen opens, and tearDown closes the chat on both
 * servers.
 */
package com.melvinia.beacon.internal.presentation.ui.chat

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import chatdata.ChatDatastoreImpl
import com.melvinia.beacon.ui.R
import com.melvinia.beacon.internal.core.model.BeaconScreenSelector
import com.melvinia.beacon.model.BeaconScreens
import com.melvinia.beacon.ui.BeaconActivity
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import supportserver.SupportServer
import testing.closeBeaconChat
import testing.launchBeacon
import testing.layOutLists
import testing.views
import testing.waitUntil

/** The live chat with the support team, against the support-service stand-in and its realtime channel. */
@RunWith(RobolectricTestRunner::class)
class LiveChatTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own started servers and
     * user.
     */
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    /**
     * The beacon is registered with chat switched on while the fields are built, which is before
     * setUp launches anything against it.
     */
    private val support = SupportServer().start().apply { addBeacon("YOUR_BEACON_ID").chatEnabled = true }

    @Before
    fun setUp() {
        // Stores the support server's realtime URL under the chat datastore's key, so the app's
        // realtime connection goes to this server.
        launchBeacon(server, user, support).putString(ChatDatastoreImpl.REALTIME_URL, support.realtimeUrl)
    }

    @After
    fun tearDown() = closeBeaconChat(server, support)

    /**
     * Reads a view's current text as a String, for plain equality checks.
     */
    private fun ChatActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The rows of the chat's messages as the screen shows them: their shown texts, joined by ": ". */
    private fun ChatActivity.messages(): List<String> {
        // Idling first applies any adapter updates posted from other threads before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val list = findViewById<RecyclerView>(R.id.chatHistoryRecycler)
        // RecyclerView creates child rows only while laying out, so the list is measured with
        // unspecified specs and placed in a fixed 1000 by 4000 box; rows beyond that height are
        // not seen.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        // Each row keeps only its visible, non-empty TextViews, joined in view order; a sent
        // message becomes, for example, "My invoice is wrong: 12:34 · Sent".
        return (0 until list.childCount).map { row ->
            views(list.getChildAt(row)).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.filter { it.isNotEmpty() }.joinToString(": ")
        }
    }

    /** The texts that the views inside [id] show. */
    private fun ChatActivity.shown(id: Int) = views(findViewById(id)).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /**
     * Types into the input and taps send, as a user would.
     */
    private fun ChatActivity.send(text: String) {
        findViewById<EditText>(R.id.hs_beacon_chat_input).setText(text)
        findViewById<Button>(R.id.hs_beacon_chat_send).performClick()
    }

    /** Picks [file] through the chat's attach button. */
    private fun ChatActivity.attach(file: java.io.File) {
        // The attach tap starts a picker for a result; Robolectric records that intent, and
        // receiveResult answers it with RESULT_OK and a file Uri, as if the user had chosen the
        // file.
        findViewById<Button>(R.id.hs_beacon_chat_attach).performClick()
        shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
            Intent().setData(android.net.Uri.fromFile(file)))
    }

    /**
     * Each poll idles the main looper before checking, so callbacks posted by background work run
     * first; `what` names the wait when it times out.
     */
    private fun idleUntil(what: String, condition: () -> Boolean) = waitUntil(20_000, what) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /** Opens the chat screen as a Beacon opened on the chat does. */
    private fun openChat(): ActivityController<ChatActivity> {
        // Robolectric records the started activity instead of launching it. The test therefore
        // waits for the entry activity to finish after routing, then builds ChatActivity from the
        // intent it started.
        val selector = BeaconScreenSelector(BeaconScreens.CHAT)
        val beacon = Robolectric.buildActivity(BeaconActivity::class.java, Intent().putExtra(BeaconActivity.SCREEN_SELECTOR, selector)).setup().get()
        idleUntil("the chat screen") { beacon.isFinishing }
        return Robolectric.buildActivity(ChatActivity::class.java, shadowOf(beacon).nextStartedActivity).setup()
    }

    /** Opens the chat and starts one with a first message, on the server and its realtime channels. */
    private fun startChat(opened: ActivityController<ChatActivity> = openChat()): Pair<ChatActivity, SupportServer.Chat> {
        val screen = opened.get()
        // The subtitle must show the on-duty text before the first message is sent.
        idleUntil("the agents on duty") { screen.text(R.id.subtitle1) == "We’ll be with you soon" }
        screen.send("My invoice is wrong")
        // singleOrNull stays null while there are zero or several chats, so this waits for exactly
        // one chat that holds an event.
        idleUntil("the chat on the server") { support.chats.values.singleOrNull()?.events?.isNotEmpty() == true }
        val chat = support.chats.values.single()
        // Both channels must be subscribed before the tests push agent events, so those events
        // have a listener.
        idleUntil("the realtime channels") { support.realtime.isSubscribed(chat.presenceChannel) && support.realtime.isSubscribed(chat.privateChannel) }
        return screen to chat
    }

    @Test
    fun aFirstMessageStartsAChatWhoseChannelsTheAppJoins() {
        val (screen, chat) = startChat()
        assertEquals("My invoice is wrong", chat.events.single()["body"])
        // The two-digit pairs match the sent time, which varies from run to run.
        idleUntil("the message sent") { screen.messages().single().matches(Regex("My invoice is wrong: \\d\\d:\\d\\d · Sent")) }
        assertEquals("Chat with our team", screen.text(R.id.title))
        // The keyboard takes the lower half: the window's visible frame stays while its root grows.
        val content = screen.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
        // Doubles the root's height while the content view keeps its frame, then fires
        // global-layout listeners so the screen can measure the difference.
        content.rootView.run { layout(0, 0, width, height * 2) }
        content.viewTreeObserver.dispatchOnGlobalLayout()
        idleUntil("the header to collapse over the keyboard") {
            screen.findViewById<androidx.constraintlayout.motion.widget.MotionLayout>(R.id.chatMotionLayout).currentState == R.id.hs_beacon_chat_header_cs_no_agents_collapsed }
    }

    @Test
    fun anAgentJoinsWritesAndLeavesTheChatWhileTheUserReplies() {
        val (screen, chat) = startChat()
        support.agentJoins(chat)
        // With an agent assigned, the header shows the agent's initials and name, and the end
        // button appears.
        idleUntil("the agent in the header") { (screen.shown(R.id.assignedAgent) + screen.shown(R.id.assignedAgentName)) == listOf("MK", "Mia Kern") && screen.findViewById<android.view.View>(R.id.btnExit).isShown }
        // The on-duty avatars are hidden while an agent is assigned.
        assertEquals(emptyList<String>(), screen.shown(R.id.headerAvatars))
        support.agentSays(chat, "Let me check that for you.")
        idleUntil("the agent's message") { screen.messages().any { it.matches(Regex("MK: Mia Kern · \\d\\d:\\d\\d: Let me check that for you.")) } }
        // Row 1 is the system line that follows the user's first message.
        assertEquals("Connected to Mia Kern", screen.messages()[1])
        screen.send("Thanks!")
        idleUntil("the reply on the server") { chat.events.lastOrNull()?.get("body") == "Thanks!" }
        support.agentLeaves(chat)
        // Departure is checked in three separate waits: the system row, then the end button, then
        // the header.
        idleUntil("the agent's departure") { screen.messages().last().startsWith("Mia Kern has disconnected from the chat.") }
        idleUntil("the end button to go") { !screen.findViewById<android.view.View>(R.id.btnExit).isShown }
        idleUntil("the agent gone from the header") { (screen.shown(R.id.assignedAgent) + screen.shown(R.id.assignedAgentName)).isEmpty() }
        screen.findViewById<android.view.View>(R.id.btnBack).performClick()
        assertEquals(true, screen.isFinishing)
    }

    @Test
    fun aReopenedChatsHeaderFollowsItsAgentLeavingAndAnotherJoining() {
        // Agents are maps; this gives the first agent an image URL on the server's chat-files path
        // before the chat starts.
        support.agents[0] = support.agents[0] + ("image" to "${support.url}chat-files/1/mia.png")
        val first = openChat()
        val (_, chat) = startChat(first)
        support.agentJoins(chat)
        idleUntil("the agent") { first.get().findViewById<android.view.View>(R.id.btnExit).isShown }
        first.get().findViewById<android.view.View>(R.id.btnBack).performClick()
        // The first screen is driven through destroy, so the reopened screen has to build its
        // header again without the old instance.
        first.pause().stop().destroy()
        val screen = openChat().get()
        idleUntil("the agent in the reopened header") { screen.shown(R.id.assignedAgentName) == listOf("Mia Kern") }
        idleUntil("the reopened header's title") { screen.text(R.id.title) to screen.text(R.id.subtitle1) == "Chat with our team" to "We’ll be with you soon" }
        support.agentLeaves(chat)
        // After the agent leaves, the header falls back to the on-duty avatars and shows no
        // assigned agent.
        idleUntil("the agents on duty") { !screen.findViewById<android.view.View>(R.id.btnExit).isShown &&
            screen.shown(R.id.headerAvatars) == listOf("MK") && (screen.shown(R.id.assignedAgent) + screen.shown(R.id.assignedAgentName)).isEmpty() }
        // Adds a second agent without an image at the head of the list before the next join; the
        // check below expects that agent's initials and name.
        support.agents.add(0, mapOf("id" to 502L, "name" to "Lea Park", "initials" to "LP", "image" to null))
        support.agentJoins(chat)
        idleUntil("the other agent") { (screen.shown(R.id.assignedAgent) + screen.shown(R.id.assignedAgentName)) == listOf("LP", "Lea Park") &&
            screen.shown(R.id.headerAvatars).isEmpty() }
    }

    @Test
    fun aMessageThatFailsToSendIsShownAndSentAgainOnATap() {
        val (screen, chat) = startChat()
        // While this flag is set the server rejects messages, so the next send fails and its row
        // offers a retry.
        support.refusesMessages = true
        screen.send("Are you there?")
        idleUntil("the failed message") { "Are you there?: Not delivered. Tap to retry" in screen.messages() }
        support.refusesMessages = false
        val list = screen.findViewById<RecyclerView>(R.id.chatHistoryRecycler)
        val updates = mutableListOf<String>()
        // Records which kind of adapter notification each update sends, so the final check can
        // tell an in-place change from a removal or a full refresh.
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { updates += "all" }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { updates += "changed" }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { updates += "removed" }
        })
        // single() fails if no row, or more than one row, holds exactly this text.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { views(it).any { v -> v is TextView && v.text == "Are you there?" } }
        row.findViewById<android.view.View>(R.id.chatItemBubble).performClick()
        idleUntil("the message sent again") { chat.events.lastOrNull()?.get("body") == "Are you there?" }
        idleUntil("the sent status") { screen.messages().any { it.matches(Regex("Are you there\\?: \\d\\d:\\d\\d · Sent")) } }
        // The retry must only change the existing row, never remove it or refresh the whole list.
        assertEquals("the row changes in place", setOf("changed"), updates.toSet())
    }

    @Test
    fun aFileAnImageAndALinkTheAgentSendsShowAsSuchAndOpenAndAnImageThatFailedLoadsAgainOnATap() {
        val (screen, chat) = startChat()
        support.agentJoins(chat)
        support.agentSendsFile(chat, "invoice.pdf", "application/pdf", "%PDF-1.4".toByteArray())
        // Encodes a real 4 by 4 PNG, so the app receives image bytes that decode.
        val png = java.io.ByteArrayOutputStream().also { android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        support.agentSendsFile(chat, "screen.png", "image/png", png)
        idleUntil("the file's row") { "MK: invoice.pdf" in screen.messages() }
        val list = screen.findViewById<RecyclerView>(R.id.chatHistoryRecycler)
        // The list is laid out again on every poll, because the image row exists only after
        // layout.
        idleUntil("the image's row") { layOutLists(list, 3000); (0 until list.childCount).any { list.getChildAt(it).findViewById<android.view.View>(R.id.chatItemImageAgent) != null } }
        // Called for its side effect: it idles and lays out the list again, so the rows captured
        // next are current.
        screen.messages()
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        rows.single { views(it).any { v -> v is TextView && v.text == "invoice.pdf" } }.findViewById<android.view.View>(R.id.chatItemBubble).performClick()
        // Tapping the file row starts a view intent for that file.
        val file = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "invoice.pdf", file.action to file.data!!.lastPathSegment)
        rows.first { it.findViewById<android.view.View>(R.id.chatItemImageAgent) != null }.findViewById<android.view.View>(R.id.chatItemImageAgent).performClick()
        assertEquals("screen.png", shadowOf(screen).nextStartedActivity.data!!.lastPathSegment)
        support.agentSharesLink(chat, "https://docs.example/refunds", "Refunds", "How refunds reach you")
        idleUntil("the link's row") { "MK: Mia Kern: Refunds: How refunds reach you" in screen.messages() }
        val link = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<android.view.View>(R.id.chatItemUnfurledTitle) != null }
        link.findViewById<android.view.View>(R.id.chatItemBubble).performClick()
        assertEquals("https://docs.example/refunds", shadowOf(screen).nextStartedActivity.dataString)
        // Sends the image and removes its stored bytes within one block synchronized on the
        // server. The message remains while its file is gone, and `lost` keeps the file so it can
        // be put back.
        val lost = synchronized(support) { support.agentSendsFile(chat, "lost.png", "image/png", png); support.chatFiles.values.single { it.filename == "lost.png" }.also { support.chatFiles.remove(it.id) } }
        // Takes the last image row, which belongs to the most recent image.
        fun lostRow() = (0 until list.childCount).map { list.getChildAt(it) }.lastOrNull { it.findViewById<android.view.View>(R.id.chatItemImageAgent) != null }
        idleUntil("the image's failure") { layOutLists(list, 3000); lostRow()?.findViewById<android.view.View>(R.id.chatItemImageErrorContainer)?.isShown == true }
        // The file is restored before the tap, so the retry can load it.
        support.chatFiles[lost.id] = lost
        lostRow()!!.findViewById<android.view.View>(R.id.chatItemTapToRetry).performClick()
        // Loaded means that neither the error container nor the downloading container is shown.
        idleUntil("the image loaded again") { layOutLists(list, 3000); lostRow()?.let { row -> listOf(R.id.chatItemImageErrorContainer, R.id.chatItemDownloadingContainer).none { row.findViewById<android.view.View>(it).isShown } } == true }
    }

    @Test
    fun theUserAttachesAFileInTheChat() {
        val (screen, _) = startChat()
        // Writes a small file into a fresh temp directory and picks it; the server must receive
        // the same name and bytes.
        screen.attach(java.io.File(java.nio.file.Files.createTempDirectory("picked").toFile(), "receipt.pdf").apply { writeText("paid twice") })
        idleUntil("the file's row") { screen.messages().any { it.matches(Regex("receipt.pdf: \\d\\d:\\d\\d · Sent")) } }
        assertEquals(listOf("receipt.pdf" to "paid twice"), support.chatFiles.values.map { it.filename to String(it.bytes) })
    }

    @Test
    fun aTooLargeFileAndAnExeAreRefusedWithTheirMessagesAndTheChatGoesOn() {
        val (screen, chat) = startChat()
        val folder = java.nio.file.Files.createTempDirectory("picked").toFile()
        // setLength makes a file of 10,000,001 bytes, one byte more than 10,000,000, without
        // writing any content.
        screen.attach(java.io.File(folder, "scan.pdf").apply { java.io.RandomAccessFile(this, "rw").use { it.setLength(10_000_001) } })
        idleUntil("the size's refusal") { "Attachments may be no larger than 10MB" in screen.shown(R.id.chatSnackCoordinator) }
        // An .exe is refused by its type, even though it is tiny.
        screen.attach(java.io.File(folder, "setup.exe").apply { writeText("MZ") })
        idleUntil("the type's refusal") { "Files of type .exe can't be attached" in screen.shown(R.id.chatSnackCoordinator) }
        screen.send("Sending it another way")
        idleUntil("the message after them") { chat.events.lastOrNull()?.get("body") == "Sending it another way" }
        // Neither refused file may reach the server, and only the two text messages show as rows.
        assertEquals(emptyList<Any>(), support.chatFiles.values.toList())
        // substringBefore drops each row's time and status.
        assertEquals(listOf("My invoice is wrong", "Sending it another way"), screen.messages().map { it.substringBefore(": ") })
    }

    @Test
    fun anEndedChatIsRatedWithAComment() {
        support.agents[0] = support.agents[0] + ("image" to "${support.url}chat-files/1/mia.png")
        val (screen, chat) = startChat()
        idleUntil("the agent with a photo on duty") { screen.shown(R.id.headerAvatars) == listOf("MK") }
        support.agentJoins(chat)
        idleUntil("the agent") { screen.findViewById<android.view.View>(R.id.btnExit).isShown }
        idleUntil("the agent's photo in the header") { (screen.shown(R.id.assignedAgent) + screen.shown(R.id.assignedAgentName)) == listOf("Mia Kern") &&
            views(screen.findViewById(R.id.assignedAgent)).any { it is android.widget.ImageView && it.isShown } }
        screen.findViewById<android.view.View>(R.id.btnExit).performClick()
        // The chat counts as ended once the server records a close time and the title changes.
        idleUntil("the ended chat") { chat.closedAt.isNotEmpty() && screen.text(R.id.title) == "Chat ended" }
        idleUntil("the rating view") { screen.shown(R.id.ratingViewTitle) == listOf("How was your chat with Mia Kern?") }
        screen.findViewById<android.view.View>(R.id.positiveRating).performClick()
        val readOnly = screen.findViewById<android.view.View>(R.id.ratingFeedbackReadOnly)
        idleUntil("the feedback field") { readOnly.isShown && readOnly.isEnabled }
        readOnly.performClick()
        val feedback = screen.findViewById<EditText>(R.id.ratingFeedbackEditMode)
        idleUntil("the open feedback field") { feedback.isShown }
        // The padding is there to check that the comment reaches the server trimmed.
        feedback.setText("  Quick and kind ")
        screen.findViewById<Button>(R.id.btnDone).performClick()
        idleUntil("the rating") { chat.rating != null &&
            screen.shown(R.id.ratingConfirmationView) == listOf("All done!", "A copy of this conversation will land in your inbox shortly", "Return home") }
        // The positive rating is stored on the server as 3.
        assertEquals(3, chat.rating)
        assertEquals("Quick and kind", chat.ratingComments)
        screen.findViewById<Button>(R.id.ratingConfirmationButton).performClick()
        idleUntil("the screen closed") { screen.isFinishing }
    }

    @Test
    fun theRatingsCommentIsCountedDownNearItsLimitAndTheRatingMayBeSkipped() {
        val (screen, chat) = startChat()
        support.agentJoins(chat)
        idleUntil("the agent") { screen.findViewById<android.view.View>(R.id.btnExit).isShown }
        screen.findViewById<android.view.View>(R.id.btnExit).performClick()
        val negative = screen.findViewById<android.widget.ImageView>(R.id.negativeRating)
        idleUntil("the rating view") { negative.isShown }
        negative.performClick()
        val readOnly = screen.findViewById<android.view.View>(R.id.ratingFeedbackReadOnly)
        idleUntil("the feedback field") { readOnly.isShown && readOnly.isEnabled }
        // Tapping the negative rating switches its icon to the "on" drawable.
        assertEquals(R.drawable.hs_beacon_ic_rating_negative_on, shadowOf(negative.drawable).createdFromResId)
        readOnly.performClick()
        val feedback = screen.findViewById<EditText>(R.id.ratingFeedbackEditMode)
        val counter = screen.findViewById<TextView>(R.id.ratingFeedbackCharCount)
        val done = screen.findViewById<Button>(R.id.btnDone)
        idleUntil("the open feedback field") { feedback.isShown }
        // With a 500-character limit: 470 characters hide the counter, 490 show 500 − 490 = 10,
        // and 505 show −5 and disable Done.
        feedback.setText("x".repeat(470))
        idleUntil("the comment far from its limit") { !counter.isShown && done.isEnabled }
        feedback.setText("x".repeat(490))
        idleUntil("the count near the limit") { counter.isShown && counter.text.toString() == "10" && done.isEnabled }
        feedback.setText("x".repeat(505))
        idleUntil("the count past the limit") { counter.text.toString() == "-5" && !done.isEnabled }
        // Skipping the rating still shows the confirmation and leaves the server's rating null.
        screen.findViewById<Button>(R.id.btnNoThanks).performClick()
        idleUntil("the confirmation") { screen.shown(R.id.ratingConfirmationView).firstOrNull() == "All done!" }
        assertEquals(null, chat.rating)
        screen.findViewById<Button>(R.id.ratingConfirmationButton).performClick()
        idleUntil("the screen closed") { screen.isFinishing }
    }
}
