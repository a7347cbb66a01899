/*
 * Tests a file-chooser delegate for a web page's file input. A test host records each chooser
 * intent it is allowed to launch, and the ValueCallback records each answer the page would get.
 * onShowFileChooser has to come before onActivityResult, because the result is delivered to the
 * callback passed to the former. The cases cover several picks through ClipData, a cancelled
 * chooser that answers null, and a host that cannot launch, which answers null at once.
 */
package dev.fenlario.core

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import androidx.activity.result.ActivityResult
import dev.fenlario.core.files.delegates.FileChooserDelegate
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A page's file input: the chooser is started, and what the user picks goes back to the page. */
@RunWith(RobolectricTestRunner::class)
class FileChooserTest {
    private val launched = mutableListOf<Intent>()
    private var canLaunch = true
    private val host = object : FileChooserDelegate.Host {
        override val context: Context get() = RuntimeEnvironment.getApplication()
        // Returns canLaunch and records the intent only when it is true; setting it false makes
        // the chooser fail to start.
        override fun launchChooser(intent: Intent): Boolean = canLaunch.also { if (it) launched += intent }
        // Fails the test if a capture permission is ever requested, since the params disable
        // capture.
        override fun requestPermission(permission: String) = error("no capture asked")
    }
    private val chooser = FileChooserDelegate(host)
    private val answers = mutableListOf<Array<Uri>?>()
    /**
     * Every invocation is appended, so answers.single() also checks that the page was answered
     * exactly once.
     */
    private val callback = ValueCallback<Array<Uri>> { answers += it }

    /**
     * Minimal chooser params: `multiple` picks MODE_OPEN_MULTIPLE or MODE_OPEN, and the intent is
     * an openable image GET_CONTENT.
     */
    private class Params(private val multiple: Boolean) : FileChooserParams() {
        override fun getMode() = if (multiple) MODE_OPEN_MULTIPLE else MODE_OPEN
        override fun getAcceptTypes() = arrayOf("image/*")
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence = "Attach"
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theChosenFilesGoBackToThePage() {
        assertTrue(chooser.onShowFileChooser(callback, Params(multiple = true)))
        val chooserIntent = launched.single()
        assertEquals(Intent.ACTION_CHOOSER, chooserIntent.action)
        @Suppress("DEPRECATION")
        val inner = chooserIntent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, inner.action)
        assertTrue(inner.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))

        val a = Uri.parse("content://files/a.png")
        val b = Uri.parse("content://files/b.png")
        // Two picks arrive as ClipData items, the first from newRawUri and the second added after
        // it; the page must get them in that order.
        val data = Intent().apply { clipData = ClipData.newRawUri("", a).apply { addItem(ClipData.Item(b)) } }
        chooser.onActivityResult(ActivityResult(Activity.RESULT_OK, data))

        assertArrayEquals(arrayOf(a, b), answers.single())
    }

    @Test
    fun aCancelledChooserGivesThePageNothing() {
        chooser.onShowFileChooser(callback, Params(multiple = false))
        chooser.onActivityResult(ActivityResult(Activity.RESULT_CANCELED, null))
        // On cancel the page receives a null array rather than an empty one.
        assertNull(answers.single())
    }

    @Test
    fun withoutAChooserTheInputIsAnsweredAtOnce() {
        canLaunch = false
        assertFalse(chooser.onShowFileChooser(callback, Params(multiple = false)))
        assertNull(answers.single())
    }
}
