/*
 * Tests the snackbar notices that BaseActivity shows for a notice URL, and its revocation of a
 * granted URI on resume. The tests use NoticeTestActivity, a minimal BaseActivity with one nav
 * host. A notice URL carries its text, its timeout and an optional undo or navigate path as query
 * parameters. An undo action posts to the staged server and shows the server's redirect notice. A
 * navigate action opens its path on the stage. Tests save the stage in the dev settings before
 * they start the activity, so the activity uses that base URL.
 */
package com.evberio.hey.library.origin.base

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.commitNow
import androidx.viewbinding.ViewBinding
import app.di4.GlideImageSource
import com.google.android.material.R as MaterialR
import dev.fenlario.testing.BASE
import dev.fenlario.testing.TestActivity
import dev.fenlario.testing.TestNavConfig
import dev.fenlario.testing.TestNavHost
import dev.fenlario.testing.TestSettingsDestination
import dev.fenlario.testing.idleMain
import dev.fenlario.turbo.delegates.TurboActivityDelegate
import devtools.DevSettingsRepository
import devtools.settings.LocalNgrok
import java.time.Duration
import kotlinx.coroutines.runBlocking
import mailserver.MailServer
import mailserver.Reply
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import testing.signIn
import testing.views
import testing.waitUntil

/** A BaseActivity as the app's activities are: one nav host in its binding's root. */
class NoticeTestActivity : BaseActivity() {
    /**
     * The binding's root carries the same id as the nav host container, so fragments added to that
     * id land in the root.
     */
    override val layoutId = TestActivity.HOST_ID
    override lateinit var delegate: TurboActivityDelegate
    override val binding: ViewBinding by lazy {
        val root = FrameLayout(this).apply { id = TestActivity.HOST_ID }
        ViewBinding { root }
    }
    override val viewModel: BaseViewModel by lazy { object : BaseViewModel() {} }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // commitNow adds the nav host synchronously, so it already exists when the delegate is
        // built on the same container id.
        supportFragmentManager.commitNow { add(TestActivity.HOST_ID, TestNavHost()) }
        delegate = TurboActivityDelegate(this, TestActivity.HOST_ID)
    }
}

@RunWith(RobolectricTestRunner::class)
class BaseActivityNoticeTest {
    private val koin get() = GlobalContext.get()
    /**
     * Only the undo test starts a server; it stays null otherwise, and tearDown closes it only
     * when set.
     */
    private var server: MailServer? = null

    @After
    fun tearDown() {
        server?.close()
        TestNavConfig.reset()
        stopKoin()
    }

    private fun stage(url: String) = runBlocking { koin.get<DevSettingsRepository>().saveStage(LocalNgrok(url)) }

    /**
     * setup() takes the activity through create, start and resume; idleMain runs the main looper's
     * pending work queued during those steps.
     */
    private fun start() = Robolectric.buildActivity(NoticeTestActivity::class.java).setup().get().also { idleMain() }

    /** The text and the action of the snackbar on show, or null when none is shown. */
    private fun NoticeTestActivity.snackbar(): Pair<String, TextView?>? {
        val all = views(window.decorView)
        // isShown also requires every ancestor to be visible, so a dismissed snackbar whose text
        // view lingers in the tree counts as none.
        val text = all.firstOrNull { it.id == MaterialR.id.snackbar_text && it.isShown } as TextView? ?: return null
        // The action view may exist but be hidden; only a visible one is returned, so a notice
        // without an action gives null as the second value.
        val action = all.firstOrNull { it.id == MaterialR.id.snackbar_action && it.visibility == View.VISIBLE } as TextView?
        return text.text.toString() to action
    }

    @Test
    fun anUndoNoticeShowsItsTextAndItsUndoAsksTheServerWhichAnswersWithANotice() {
        // Also assigned to the property so tearDown closes it.
        val server = MailServer().start().also { server = it }
        val user = server.addUser("ada@example.com", "right horse", "Ada")
        stage(server.url)
        signIn(server, user.email, user.password)
        val undone = mutableListOf<String>()
        // The handler records who asked to undo which posting. It answers with a redirect whose
        // location carries a new notice, which the app is expected to show next.
        server.on("POST", "postings/{id}/undo") { call ->
            undone += call.user!!.email + " " + call.params["id"]
            Reply(302, headers = mapOf("Location" to "/imbox?notice=Moved+back+to+the+Imbox"))
        }
        server.on("GET", "imbox") { Reply(200) }
        val activity = start()

        // timeout=5 keeps the first notice up long enough for the undo to be clicked before it
        // goes.
        activity.showNoticeForUrl("${server.url}/imbox?notice=Moved+to+Trash&undo=/postings/7/undo&timeout=5")
        idleMain()
        val (text, undo) = activity.snackbar()!!
        assertEquals("Moved to Trash", text)
        assertEquals("Undo", undo!!.text.toString())

        undo.performClick()
        // The undo travels to the server and back, so the test polls rather than idling the looper
        // once.
        waitUntil(10_000, "the server's notice") { activity.snackbar()?.first == "Moved back to the Imbox" }
        assertEquals(listOf("ada@example.com 7"), undone)
    }

    @Test
    fun aNavigateNoticeOpensItsPathOnTheStage() {
        stage(BASE)
        val activity = start()
        activity.showNoticeForUrl("$BASE/imbox?notice=Settings+saved&navigate=/native/settings")
        idleMain()
        activity.snackbar()!!.second!!.performClick()
        idleMain()
        val shown = activity.delegate.currentNavDestination
        assertTrue("settings are shown, not $shown", shown is TestSettingsDestination)
        // The path /native/settings is resolved against the stage BASE.
        assertEquals("$BASE/native/settings", shown!!.location)
    }

    @Test
    fun aNoticeGoesAfterItsTimeoutAndOneWithoutTypeHasNoAction() {
        stage(BASE)
        val activity = start()
        // timeout=2 with no undo or navigate parameter: the notice shows its text with no action.
        activity.showNoticeForUrl("$BASE/imbox?notice=Saved&timeout=2")
        idleMain()
        assertEquals("Saved" to null, activity.snackbar())

        // 1.5 s of the 2 s timeout have passed, so the notice is still up; one more second takes
        // it to 2.5 s, past the timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals("Saved", activity.snackbar()?.first)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(activity.snackbar())
        // A location that is no notice shows nothing.
        activity.showNoticeForUrl("$BASE/imbox")
        idleMain()
        assertNull(activity.snackbar())
    }

    @Test
    fun aGrantedUriIsRevokedOnResumeOnce() {
        val revoked = mutableListOf<Pair<Uri, Int>>()
        // Records revocations instead of performing them, so the test can count them.
        val context = object : ContextWrapper(koin.get<Context>()) {
            override fun revokeUriPermission(uri: Uri, modeFlags: Int) {
                revoked += uri to modeFlags
            }
        }
        // Replaces the graph's GlideImageSource with one built on the recording context, before
        // the activity is created.
        loadKoinModules(module { single { GlideImageSource(context) } })
        val granted = Uri.parse("content://com.evberio.hey.files/downloads/report.pdf")
        koin.get<GlideImageSource>().uri = granted
        val controller = Robolectric.buildActivity(NoticeTestActivity::class.java).setup()

        // The resume inside setup() revoked the granted URI with the read flag and cleared it from
        // the image source.
        assertEquals(listOf(granted to Intent.FLAG_GRANT_READ_URI_PERMISSION), revoked)
        assertNull(koin.get<GlideImageSource>().uri)
        controller.pause().resume()
        // With the URI cleared, a second resume has nothing left to revoke.
        assertEquals(1, revoked.size)
    }
}
