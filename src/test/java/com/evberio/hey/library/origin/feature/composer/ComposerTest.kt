/*
 * Tests the composer inside the running app, with the test acting as the web page. It sends
 * messages through the bridge's JavaScript interface and reads back the last script the app
 * evaluated in the WebView. Before each test, the setup signs in with a test WorkManager and
 * animations off. Each test calls openTheComposer, and most then call connectTheEditor, because
 * the tests expect toolbar commands and shared content to reach the page only once the trix
 * component has connected. Picker results are delivered by reaching into ActivityResultRegistry's
 * private maps. tearDown clears the WorkManager delegate, closes the server and stops Koin.
 */
package com.evberio.hey.library.origin.feature.composer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.ImageButton
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import com.evberio.hey.library.origin.feature.bridge.ServerDraft
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmail
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmailRepository
import com.evberio.hey.library.origin.feature.stickies.composeNode
import androidx.work.impl.WorkManagerImpl
import com.evberio.hey.main.MainActivity
import com.evberio.shared.library.trix.R
import com.evberio.shared.library.trix.presentation.TrixActionButton
import com.evberio.shared.library.trix.presentation.TrixAttributeButton
import dev.fenlario.strada.Bridge
import java.io.File
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.forgetFileProviderRoots
import testing.signIn
import testing.turnAnimationsOff
import testing.useTestWorkManager
import testing.views
import testing.waitUntil

/** The composer in the running app: its editor's toolbar talks to the page through the bridge. */
@RunWith(RobolectricTestRunner::class)
class ComposerTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    private lateinit var activity: MainActivity
    /**
     * Set by openTheComposer, and set again in the dock test once the draft reopens in a new
     * composer.
     */
    private lateinit var composer: WebComposerFragment

    @Before
    fun signIn() {
        useTestWorkManager()
        turnAnimationsOff()
        signIn(server, user.email, user.password)
    }

    /** Starts the app (with the intent, if any) and opens the composer's page unless it is shown. */
    private fun openTheComposer(intent: Intent? = null) {
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // A share intent can already land the app on the composer, so it navigates to the
        // new-message page only when needed.
        if (activity.delegate.currentNavDestination !is WebComposerFragment) {
            activity.delegate.navigate("${server.url}/messages/new")
            idle()
        }
        composer = activity.delegate.currentNavDestination as WebComposerFragment
    }

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
        server.close()
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A getter, so it follows whichever composer is current after a reassignment.
     */
    private val webView get() = composer.session.webView

    /**
     * The page's editor connects its trix component, as the composer page does once loaded; the
     * page reports the document's URL, which is the WebView's.
     */
    private fun connectTheEditor() {
        val bridge = shadowOf(webView).getJavascriptInterface(Bridge.INTERFACE_NAME) as Bridge
        bridge.bridgeDidInitialize()
        fromTheEditor("connect", "{}")
    }

    private fun fromTheEditor(event: String, data: String) {
        val bridge = shadowOf(webView).getJavascriptInterface(Bridge.INTERFACE_NAME) as Bridge
        // The data object's closing brace is dropped and the metadata key is put in its place, so
        // data must be a JSON object ending in a brace. For "{}", this leaves "{" (length 1, no
        // comma), giving {"metadata":…}. For {"attributes":{"bold":false}}, it leaves
        // {"attributes":{"bold":false} plus a comma, then the metadata.
        bridge.bridgeDidReceiveMessage("""{"id":"1","component":"trix","event":"$event","data":${data.dropLast(1).let { if (it.length > 1) "$it," else it }}"metadata":{"url":"${webView.url}"}}}""")
        idle()
    }

    /** What the app has sent to the page since the last call. */
    private fun sentToThePage(): String = shadowOf(webView).lastEvaluatedJavascript.orEmpty()

    @Test
    fun theToolbarsBoldButtonTogglesBoldInThePage() {
        openTheComposer()
        connectTheEditor()
        // Calls the presenter as the toolbar's bold button would.
        composer.trixPresenter.onTrixAttributeClick("bold")
        idle()
        val sent = sentToThePage()
        assertTrue(sent, sent.startsWith("window.nativeBridge.replyWith("))
        assertTrue(sent, sent.contains("\"event\":\"toggle-attribute\""))
        assertTrue(sent, sent.contains("\"attribute\":\"bold\""))
    }

    /**
     * Android's picker answers: its result goes back through the activity's result registry to
     * the toolbar's launcher of that kind of picker.
     */
    private fun thePickerAnswers(picker: Class<*>, data: Intent?) {
        val registry = activity.activityResultRegistry
        // Relies on the registry's private fields keyToCallback, launchedKeys and keyToRc existing
        // under these names.
        fun field(name: String) = ActivityResultRegistry::class.java.getDeclaredField(name).apply { isAccessible = true }.get(registry)
        fun map(name: String) = field(name) as Map<*, *>
        // Takes the last registered callback whose contract is an instance of the given class. If
        // more than one launcher uses that contract, the most recently registered one is answered.
        val key = map("keyToCallback").entries.last { (_, entry) -> picker.isInstance(entry!!.javaClass.getDeclaredField("contract").apply { isAccessible = true }.get(entry)) }.key
        // As the launcher records when it starts the picker.
        @Suppress("UNCHECKED_CAST")
        (field("launchedKeys") as MutableList<Any?>).add(key)
        // dispatchResult takes the request code, which keyToRc maps from the key. RESULT_OK with
        // null data is how the cancel case is given here.
        registry.dispatchResult(map("keyToRc")[key] as Int, Activity.RESULT_OK, data)
        idle()
    }

    /** Opens the toolbar's attachment picker, as its attach button does, and taps [label] in its sheet. */
    private fun pickIn(label: String) {
        // Uses the same action identifier the attach button sends.
        composer.trixPresenter.onTrixActionClick("attachFiles")
        idle()
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        // The sheet is drawn by Compose. The test gathers the merged semantics nodes of every
        // compose root in the dialog, so a row's text sits on its clickable node, and takes the
        // first node whose text equals the label.
        val item = views(sheet).filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
        // Invoking the node's click action stands in for a tap.
        item.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun eachPickOfTheAttachmentPickerUploadsToTheServerAndACancelledPickUploadsNothing() {
        forgetFileProviderRoots()
        openTheComposer()
        connectTheEditor()
        // Cancelled: nothing uploads, and the sheet closes.
        pickIn("Files")
        // A null result is a cancelled pick for GetMultipleContents.
        thePickerAnswers(ActivityResultContracts.GetMultipleContents::class.java, null)
        assertFalse(composer.trixPresenter.uiState.value.isAttachmentPickerVisible)
        assertTrue(user.blobs.isEmpty())
        val file = File(composer.requireContext().cacheDir, "notes.txt").apply { writeText("Agenda for Friday") }
        pickIn("Files")
        thePickerAnswers(ActivityResultContracts.GetMultipleContents::class.java, Intent().setData(Uri.fromFile(file)))
        // Polls the server's stored blobs for up to 15 s until one is marked as uploaded.
        waitUntil(15_000, "the upload") { user.blobs.values.any { it["uploaded"] == true } }
        val blob = user.blobs.values.single()
        assertEquals("notes.txt", blob["filename"])
        assertEquals("Agenda for Friday", String(blob["data"] as ByteArray))
        waitUntil(5_000, "the attachment in the editor") { sentToThePage().contains("materialize-pending-attachment") }
        // The page must get the attachment with an sgid built from the uploaded blob's key.
        assertTrue(sentToThePage().contains("sgid-${blob["key"]}"))

        val photo = File(composer.requireContext().cacheDir, "beach.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        pickIn("Photos")
        thePickerAnswers(ActivityResultContracts.PickMultipleVisualMedia::class.java, Intent().setData(Uri.fromFile(photo)))
        // Two, because the file's blob from the earlier pick is still on the server.
        waitUntil(15_000, "the photo's upload") { user.blobs.values.count { it["uploaded"] == true } == 2 }
        assertTrue(user.blobs.values.any { it["filename"] == "beach.jpg" })

        // The camera writes its capture to the file that the picker hands it.
        pickIn("Camera")
        // Drains the activities started for a result and keeps those carrying EXTRA_OUTPUT.
        // single() fails unless exactly one camera launch was made. The test then writes the
        // capture's bytes to that URI itself.
        val capture = generateSequence { shadowOf(activity).nextStartedActivityForResult }.mapNotNull { it.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT) }.single()
        activity.contentResolver.openOutputStream(capture)!!.use { it.write(byteArrayOf(7, 8, 9)) }
        // TakePicture reports only success, so a null intent with RESULT_OK is enough.
        thePickerAnswers(ActivityResultContracts.TakePicture::class.java, null)
        waitUntil(15_000, "the capture's upload") { user.blobs.values.count { it["uploaded"] == true } == 3 }
        assertTrue(user.blobs.values.any { (it["filename"] as String).startsWith("Capture_") && (it["data"] as ByteArray).contentEquals(byteArrayOf(7, 8, 9)) })
    }

    @Test
    fun sharedTextGoesIntoTheEditorOnceItConnects() {
        openTheComposer(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "See you at noon"))
        connectTheEditor()
        val sent = sentToThePage()
        assertTrue(sent, sent.contains("\"event\":\"insert-string\""))
        assertTrue(sent, sent.contains("See you at noon"))
    }

    @Test
    fun aSharedFileUploadsOnceTheEditorConnects() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "minutes.txt").apply { writeText("Minutes of Monday") }
        openTheComposer(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)))
        idle()
        // Nothing may upload before the editor connects.
        assertTrue(user.blobs.isEmpty())
        connectTheEditor()
        waitUntil(15_000, "the upload") { user.blobs.values.any { it["uploaded"] == true } }
        assertEquals("minutes.txt", user.blobs.values.single()["filename"])
    }

    /**
     * Read from global Koin on each access; it is null while nothing is parked.
     */
    private val parked get() = GlobalContext.get().get<ParkedEmailRepository>().getParkedEmail()

    /** The page's autodraft reports the draft that the server saved. */
    private fun theServerSavesADraft(): ServerDraft {
        // The Imbox, shown again, checks that the parked draft is still on the server.
        synchronized(server) { user.drafts[5L] = mutableMapOf("id" to 5L, "subject" to "Lunch", "body" to "Friday at noon") }
        // The draft's title and description become the parked email's title and description.
        return ServerDraft("${server.url}/entries/drafts/5", "${server.url}/entries/drafts/5/edit", "Lunch", "Friday at noon")
            .also { draft ->
                val bridge = shadowOf(webView).getJavascriptInterface(Bridge.INTERFACE_NAME) as Bridge
                bridge.bridgeDidInitialize()
                // The autodraft save event carries the draft's location and edit location, with
                // the page URL in its metadata.
                bridge.bridgeDidReceiveMessage("""{"id":"2","component":"autodraft","event":"save","data":{"location":"${draft.location}",""" +
                    """"editLocation":"${draft.editLocation}","title":"Lunch","description":"Friday at noon","metadata":{"url":"${webView.url}"}}}""")
                idle()
            }
    }

    @Test
    fun closingTheComposerWithADraftParksItInTheDockWhoseTapReopensItInTheComposerThatHidesTheDock() {
        fun closingParksTheDraft() {
            val draft = theServerSavesADraft()
            // single() asserts that the navigation toolbar has exactly one image button, and
            // clicking it closes the composer.
            composer.toolbarForNavigation()!!.children.filterIsInstance<ImageButton>().single().performClick()
            idle()
            assertFalse(activity.delegate.currentNavDestination is WebComposerFragment)
            // A freshly parked draft is visible, so isHidden is false.
            assertEquals(ParkedEmail(draft.location, draft.editLocation, draft.title, draft.description, isHidden = false), parked)
            // The dock under the main screen shows the draft's description and title.
            waitUntil(10_000, "the dock") { composeNode(activity, "Friday at noon") != null && composeNode(activity, "Lunch") != null }
        }
        openTheComposer()
        closingParksTheDraft()

        // The dock's tap opens the draft's edit page in the composer, which hides the dock.
        composeNode(activity, "Lunch")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        composer = activity.delegate.currentNavDestination as WebComposerFragment
        // The dock reopens the draft at its edit location.
        assertEquals("${server.url}/entries/drafts/5/edit", composer.location)
        // The parked draft is kept but marked hidden while it is being edited.
        assertEquals(true, parked!!.isHidden)
        waitUntil(10_000, "the dock to go") { composeNode(activity, "Lunch") == null }
        // Closed again, the composer parks the draft again.
        closingParksTheDraft()
    }

    @Test
    fun goingBackFromTheComposerParksNothing() {
        openTheComposer()
        theServerSavesADraft()
        // Backing out, unlike the close button, must leave nothing parked.
        composer.navigateBack()
        idle()
        assertNull(parked)
    }

    @Test
    fun theEditorsFocusSetsTheToolbarsButtonsFromItsState() {
        openTheComposer()
        connectTheEditor()
        // Only undo and bold are reported; any state not reported should read as off.
        fromTheEditor("focus", """{"actions":{"undo":true},"attributes":{"bold":true}}""")
        val state = composer.trixPresenter.uiState.value
        val buttons = state.buttons.associateBy { it.identifier }
        assertTrue(state.isInFocus)
        assertTrue((buttons.getValue("bold") as TrixAttributeButton).isActivated)
        assertFalse((buttons.getValue("italic") as TrixAttributeButton).isActivated)
        assertTrue((buttons.getValue("undo") as TrixActionButton).isEnabled)
        assertFalse((buttons.getValue("redo") as TrixActionButton).isEnabled)
        // The editor's tools leave out those that the page doesn't offer.
        assertFalse("x-color" in buttons)
    }

    @Test
    fun anInactiveAttributeLeavesItsButtonEnabled() {
        openTheComposer()
        connectTheEditor()
        // An attribute set to false turns the button off but must not disable it.
        fromTheEditor("focus", """{"attributes":{"bold":false}}""")
        val bold = composer.trixPresenter.uiState.value.buttons.single { it.identifier == "bold" } as TrixAttributeButton
        assertTrue(bold.isEnabled)
        assertFalse(bold.isActivated)
    }

    @Test
    fun aPickedFileThatCannotBeReadIsShownAsAnErrorAndNothingUploads() {
        openTheComposer()
        connectTheEditor()
        // The file is never created, so reading it fails.
        composer.trixPresenter.onAttachmentsPicked(listOf(Uri.fromFile(File(composer.requireContext().cacheDir, "gone.txt"))))
        idle()
        // The toolbar shows the error once, then clears it.
        assertEquals(composer.getString(R.string.trix_attachments_failed_to_load), ShadowToast.getTextOfLatestToast())
        // The error is cleared from the UI state once the toast has been shown.
        assertNull(composer.trixPresenter.uiState.value.error)
        assertTrue(user.blobs.isEmpty())
    }
}
