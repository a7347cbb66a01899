/*
 * Tests the parked-email feature against the MailServer each test starts. Setup signs in, saves a
 * draft through the server's drafts endpoint with the WebView's cookies, and registers that draft
 * as the parked email in the repository behind the actions menu's view model. The delete, the
 * existence check and the dock's tap, long press and keep action all act on that view model and
 * repository. The assertions then compare the repository's parked email with the user's drafts on
 * the server, and the drafts are always read or changed inside synchronized(server).
 */
package com.evberio.hey.library.origin.feature.parkedemail

import android.os.Looper
import android.webkit.CookieManager
import android.widget.TextView
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import com.evberio.hey.library.origin.feature.parkedemail.actions.ParkedEmailActionType
import com.evberio.hey.library.origin.feature.parkedemail.actions.ParkedEmailActionsMenuFragment
import com.google.android.material.button.MaterialButton
import org.robolectric.Shadows.shadowOf
import testing.views
import com.evberio.hey.library.origin.feature.parkedemail.actions.ParkedEmailActionsMenuViewModel
import mailserver.MailServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import androidx.compose.ui.semantics.SemanticsActions
import androidx.work.impl.WorkManagerImpl
import com.evberio.hey.library.origin.feature.stickies.composeNode
import com.evberio.hey.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.signIn
import testing.turnAnimationsOff
import testing.useTestWorkManager
import testing.waitUntil

/** The parked email: its dock over the main screen, and its keep and delete actions, on a draft that the composer's page saved on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ParkedEmailTest {
    /**
     * JUnit builds a new instance of the class for each test, so every test gets its own started
     * server and its own user.
     */
    private val server = MailServer().start()
    /**
     * The signed-in account. Its drafts collection is what the tests check on the server side
     * after a delete or a keep.
     */
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    /**
     * A getter rather than a stored value, so each access reads whatever global Koin context is
     * current at that moment, not one captured when the instance was built.
     */
    private val koin get() = GlobalContext.get()
    private lateinit var viewModel: ParkedEmailActionsMenuViewModel
    /**
     * The id the server gave the draft saved in parkADraft. It is zero only until setup runs.
     */
    private var draftId = 0L

    @Before
    fun parkADraft() {
        // Installs the test WorkManager before sign-in or any screen can schedule work. tearDown
        // clears its delegate again.
        useTestWorkManager()
        turnAnimationsOff()
        // Sign-in is expected to leave a session cookie in CookieManager, which the draft request
        // below forwards as its Cookie header.
        signIn(server, "ada@example.com", "right horse")
        // The composer's page saves the draft (with the WebView's cookies), and leaving the composer parks it.
        val saved = OkHttpClient().newCall(Request.Builder().url("${server.url}/entries/drafts")
            .header("Cookie", CookieManager.getInstance().getCookie(server.url)).post("""{"subject":"Lunch","body":"Friday?"}""".toRequestBody("application/json".toMediaType())).build()).execute()
        // The reply is JSON whose id field holds the new draft's id. body!! fails the setup at
        // once if the reply has no body.
        draftId = JSONObject(saved.body!!.string()).getLong("id")
        // Taken from Koin. The dock test relies on this instance's repository being the one that
        // the sheet's Keep action clears.
        viewModel = koin.get()
        // Parks the draft by hand. The first URL is the draft's resource and the second is the
        // edit page that a tap on the dock is expected to open. The subject and body are the texts
        // the dock test looks for, and isHidden is false.
        viewModel.delegate.repository.setParkedEmail(ParkedEmail("${server.url}/entries/drafts/$draftId", "${server.url}/entries/drafts/$draftId/edit", "Lunch", "Friday?", isHidden = false))
    }

    @After
    fun tearDown() {
        // Clears the delegate that useTestWorkManager installed, so the next test does not see
        // this test's WorkManager.
        WorkManagerImpl.setDelegate(null)
        server.close()
        stopKoin()
    }

    /**
     * Reads the view model's last reported action through getContentIfNotHandled, so calling this
     * marks the event as handled.
     */
    private fun reported(): ParkedEmailActionType? = viewModel.actionsState.value?.getContentIfNotHandled()

    @Test
    fun deletingDeletesTheDraftOnTheServerAndUnparksTheEmail() {
        // deleteByUrl does not finish before it returns, so the next line polls for up to 20
        // seconds until actionsState has a value.
        viewModel.deleteByUrl()
        waitUntil(20_000, "the delete") { viewModel.actionsState.value != null }

        assertEquals(ParkedEmailActionType.DELETE, reported())
        assertNull(viewModel.delegate.repository.getParkedEmail())
        // Read under the server's lock, as every access to the user's drafts in these tests is.
        assertTrue(synchronized(server) { user.drafts.isEmpty() })
    }

    @Test
    fun aFailedDeleteReportsTheErrorAndKeepsTheEmailParked() {
        // Removes the draft first, so the server has nothing to delete and the view model takes
        // its error path.
        synchronized(server) { user.drafts.clear() }
        var error: Throwable? = null
        // observeForever needs no lifecycle owner, which this test does not have. The observer
        // keeps the error it consumes.
        viewModel.errorLiveData.observeForever { error = it.getContentIfNotHandled() }

        viewModel.deleteByUrl()
        waitUntil(20_000, "the error") { error != null }
        // A failed delete reports no action, and the email stays parked.
        assertNull(viewModel.actionsState.value)
        assertNotNull(viewModel.delegate.repository.getParkedEmail())
    }

    @Test
    fun theCheckUnparksTheEmailOnlyOnceItsDraftIsGone() {
        // Run to completion inside runBlocking. While the draft still exists on the server, the
        // check leaves the email parked.
        runBlocking { viewModel.delegate.checkParkedEmailExists() }
        assertNotNull(viewModel.delegate.repository.getParkedEmail())

        // The same check clears the parked email only after the draft is gone on the server.
        synchronized(server) { user.drafts.clear() }
        runBlocking { viewModel.delegate.checkParkedEmailExists() }
        assertNull(viewModel.delegate.repository.getParkedEmail())
    }

    @Test
    fun theCheckKeepsTheEmailParkedWhileTheServerCannotBeReached() {
        // Closing the server makes the check's request fail. The email must then stay parked and
        // not be treated as deleted.
        server.close()
        runBlocking { viewModel.delegate.checkParkedEmailExists() }
        assertNotNull(viewModel.delegate.repository.getParkedEmail())
    }

    @Test
    fun theDockOverTheMainScreenResumesTheDraftOnATapAndItsLongPressSheetKeepsIt() {
        // setup() takes the activity through create, start and resume, so the main screen and its
        // dock get composed.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // A local function, so each call looks the node up again by the draft's subject instead of
        // holding on to a stale one.
        fun dock() = composeNode(activity, "Lunch")
        waitUntil(20_000, "the dock") { dock() != null }
        // The glow at the dock's leading edge takes room: the texts start past their column's own 16dp padding.
        val description = composeNode(activity, "Friday?", mergingEnabled = false)!!
        // Compares pixels: 16dp times the screen density. At density 2, for example, the
        // description must start more than 32 px to the right of the dock's left edge.
        assertTrue(description.boundsInRoot.left - dock()!!.boundsInRoot.left > 16 * activity.resources.displayMetrics.density)

        // Invokes the Compose click action from the node's semantics directly rather than
        // simulating a touch.
        dock()!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The tap resumes the draft, so the navigator should reach the edit URL given when the
        // email was parked.
        waitUntil(20_000, "the draft") { activity.delegate.currentNavDestination?.location == "${server.url}/entries/drafts/$draftId/edit" }
        // Back from the draft's composer leaves it docked.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil(20_000, "the dock again") { dock() != null }
        // A long press on the dock should open the native actions sheet destination.
        dock()!!.config[SemanticsActions.OnLongClick].action!!.invoke()
        waitUntil(20_000, "the actions") { activity.delegate.currentNavDestination?.location == "${server.url}/native/parked_email/actions" }

        val sheet = activity.delegate.currentNavDestination as ParkedEmailActionsMenuFragment
        val list = sheet.requireView() as RecyclerView
        // Measured and laid out by hand at 1000 by 3000 px so the adapter binds its rows before
        // the buttons are searched.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        views(list).filterIsInstance<MaterialButton>().first { it.text == "Keep draft" }.performClick()
        // Runs the main looper's queued tasks so the keep action's effects are done before the
        // checks below.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(viewModel.delegate.repository.getParkedEmail())
        // Keeping unparks the email locally but leaves the draft on the server.
        assertTrue(synchronized(server) { draftId in user.drafts })
        // The comparison with != true also passes when the sheet has no dialog at all.
        assertTrue(sheet.dialog?.isShowing != true)
        assertTrue(views(activity.window.decorView).any { it is TextView && it.text == "Draft kept" })
        // The snackbar's manager outlives the test: its time runs out here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Pausing and stopping the activity ends its screen work before tearDown closes the
        // server.
        controller.pause().stop()
    }
}
