/*
 * Tests attachment handling in the running app against the in-process mail server. It covers
 * saving through the system document picker from the downloads sheet, opening a cached copy in
 * another app, the error sheets for unwritable, missing and redirecting files, and the image and
 * video viewers. Each test signs in through open, which builds the activity and navigates from its
 * current destination, usually to a location that server.attach returns. Downloads run as work
 * tagged "downloads" on a test WorkManager that waits for a network, so tests waiting on a
 * download call connectNetwork on every poll. tearDown clears the WorkManager delegate, closes the
 * server and stops Koin.
 */
package com.evberio.hey.library.origin.feature.downloads

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.origin.extensions.views.VisibilityListener
import com.evberio.hey.library.origin.feature.openablefiles.OpenableFilesFragment
import com.evberio.hey.library.origin.feature.viewers.ImageViewerFragment
import com.evberio.hey.library.origin.feature.viewers.VideoPlayerFragment
import com.evberio.hey.main.MainActivity
import dev.fenlario.turbo.util.TurboFileProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import testing.signIn
import testing.forgetFileProviderRoots
import testing.useTestWorkManager
import testing.views
import testing.waitUntil

/** An email's attachments: downloaded to a place the user picks, opened in another app, images and videos shown. */
@RunWith(RobolectricTestRunner::class)
class AttachmentsTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")

    @Before
    fun setUp() {
        useTestWorkManager()
        forgetFileProviderRoots()
    }

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
        server.close()
        stopKoin()
    }

    /** The worker waits for a network: the connectivity service tells the callbacks (WorkManager's among them) that one is up. */
    private fun connectNetwork() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Internet and validated are the two capabilities reported for the active network.
        val capabilities = ShadowNetworkCapabilities.newInstance().also { caps ->
            listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED).forEach { shadowOf(caps).addCapability(it) }
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // The callbacks are called directly after the capabilities are set, so listeners that have
        // already registered see the change. This needs an active network in the shadow.
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Signs in, opens the main screen and navigates from it to [location], as a link in a page does. */
    private fun open(location: String, bundle: Bundle? = null): MainActivity {
        signIn(server, user.email, user.password)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Navigates as a link in the current page would, passing along the optional bundle.
        activity.delegate.currentNavDestination!!.navigate(location, bundle = bundle)
        idle()
        return activity
    }

    /**
     * The destination currently shown; it throws if there is none.
     */
    private val MainActivity.shown get() = delegate.currentNavDestination!!

    @Test
    fun aFileIsDownloadedWithProgressToThePlaceChosenInThePicker() {
        // Varying bytes let the byte-for-byte comparison catch missing or reordered chunks.
        val content = ByteArray(200_000) { (it % 251).toByte() }
        val file = server.attach(user, "Report 2024.pdf", content)
        // The downloads screen gets the file's location through the previewedFileLocation
        // argument.
        saveThroughThePicker(open("${server.url}/native/downloads", bundleOf("previewedFileLocation" to file)), content)
    }

    /** The downloads sheet is shown: the picker's place is given, and the file is written there, its row at 100 %, a tap on which shares it. */
    private fun saveThroughThePicker(activity: MainActivity, content: ByteArray, name: String = "Report 2024.pdf", type: String = "application/pdf") {
        // The sheet asks the document picker where to save, with the file's name and type.
        val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_CREATE_DOCUMENT }
        assertEquals(type, picker.intent.type)
        assertEquals(name, picker.intent.getStringExtra(Intent.EXTRA_TITLE))

        // The picker hands back the document it created; the provider behind it takes the bytes.
        val document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2FReport.pdf")
        val saved = ByteArrayOutputStream()
        shadowOf(activity.contentResolver).registerOutputStream(document, saved)
        // Returns the picker's answer to the activity as the chosen document.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(document))
        // Reconnects on each poll, for up to 20 s, until every byte has been written.
        waitUntil(20_000, "the download") { connectNetwork(); saved.size() == content.size }
        assertEquals(content.toList(), saved.toByteArray().toList())

        // The sheet's row shows the finished download.
        val list = (activity.shown as DownloadsFragment).requireView().findViewById<RecyclerView>(R.id.download_recycler)
        waitUntil(10_000, "the finished row") {
            // Measuring and laying out by hand on each poll makes the RecyclerView bind its rows
            // without a real window.
            list.measure(0, 0); list.layout(0, 0, 1000, 1000)
            views(list).filterIsInstance<TextView>().any { it.id == R.id.time_text && it.text == "100%" }
        }
        assertEquals(name, views(list).filterIsInstance<TextView>().first { it.id == R.id.title_text }.text.toString())

        // A tap on the finished row shares the saved document, typed by the file's extension.
        views(list).first { it.id == R.id.root_layout }.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The caller passes the expected type: application/pdf for the default .pdf name,
        // video/mp4 for .mp4.
        assertEquals(Intent.ACTION_SEND to type, shared.action to shared.type)
        assertEquals(document, shared.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }

    @Test
    fun aFileThatCouldNotBeOpenedIsDownloadedFromItsSheet() {
        val content = ByteArray(50_000) { (it % 13).toByte() }
        val file = server.attach(user, "Report 2024.pdf", content)
        // The cache holds a folder of the file's name: the open can't write the file there.
        File(TurboFileProvider.directory(RuntimeEnvironment.getApplication()), "Report 2024.pdf").mkdirs()
        val activity = open(file)
        val sheet = activity.shown as OpenableFilesFragment
        val download = sheet.requireView().findViewById<Button>(R.id.openable_file_download)
        waitUntil(10_000, "the recoverable error") { download.visibility == View.VISIBLE }

        // The sheet closes and the downloads sheet opens in its place, and stays.
        download.performClick()
        idle()
        // The download button swaps the open sheet for the downloads sheet.
        assertTrue(activity.shown is DownloadsFragment)
        saveThroughThePicker(activity, content)
    }

    @Test
    fun aFileGoneFromTheServerFailsItsDownloadAndWritesNothing() {
        // A location on the server with no attachment behind it.
        val activity = open("${server.url}/native/downloads", bundleOf("previewedFileLocation" to "${server.url}/attachments/404/gone.pdf"))
        val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_CREATE_DOCUMENT }
        val document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Fgone.pdf")
        val saved = ByteArrayOutputStream()
        shadowOf(activity.contentResolver).registerOutputStream(document, saved)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(document))
        // get() blocks on the future, and single() expects exactly one download job.
        fun download() = WorkManager.getInstance(activity).getWorkInfosByTag("downloads").get().single()
        waitUntil(20_000, "the download to end") { connectNetwork(); download().state.isFinished }
        assertEquals(WorkInfo.State.FAILED, download().state)
        // A failed download must not have written any bytes to the chosen document.
        assertEquals(0, saved.size())
    }

    @Test
    fun aFileGoneFromTheServerIsNeitherSavedNorOpened() {
        val activity = open("${server.url}/attachments/404/gone.txt")
        val download = (activity.shown as OpenableFilesFragment).requireView().findViewById<Button>(R.id.openable_file_download)
        waitUntil(10_000, "the recoverable error") { download.visibility == View.VISIBLE }
        // Neither a cached copy nor a viewer may result from a missing file.
        assertFalse(File(TurboFileProvider.directory(RuntimeEnvironment.getApplication()), "gone.txt").exists())
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.none { it.action == Intent.ACTION_VIEW })
    }

    @Test
    fun aCancelledPickerClosesTheSheetAndDownloadsNothing() {
        val file = server.attach(user, "minutes.txt", "Minutes".toByteArray())
        val activity = open("${server.url}/native/downloads", bundleOf("previewedFileLocation" to file))
        // Takes the first activity started for a result, which the test treats as the picker.
        val picker = shadowOf(activity).nextStartedActivityForResult

        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
        idle()
        // Cancelling returns to the imbox without enqueuing any work.
        assertEquals("${server.url}/imbox", activity.shown.location)
        assertTrue(WorkManager.getInstance(activity).getWorkInfosByTag("downloads").get().isEmpty())
    }

    @Test
    fun anAttachmentIsDownloadedToTheCacheAndOpenedInAnotherApp() {
        val content = "Minutes of the meeting".toByteArray()
        val activity = open(server.attach(user, "minutes.txt", content))
        assertTrue(activity.shown is OpenableFilesFragment)

        // The main screen asks for the notification permission first; the viewer comes after it,
        // half a second after the file is in.
        var viewer: Intent? = null
        waitUntil(10_000, "the viewer app") {
            // Advancing the clock by 100 ms on each poll lets the half-second delay pass within
            // about five polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Filters on ACTION_VIEW so the earlier permission request is skipped.
            viewer = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            viewer != null
        }
        assertEquals("content://com.evberio.hey.turbo.fileprovider/turbo/minutes.txt", viewer!!.data.toString())
        assertEquals("text/plain", viewer!!.type)
        // The viewer must be granted read access to the content URI.
        assertTrue(viewer!!.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Reading back through the content resolver must yield the attachment's bytes.
        assertEquals(content.toList(), activity.contentResolver.openInputStream(viewer!!.data!!)!!.readBytes().toList())
    }

    @Test
    fun aLinkThatWouldProceedElsewhereIsNeitherOpenedNorOfferedForDownload() {
        val file = server.attach(user, "minutes.txt", "Minutes".toByteArray())
        val activity = open("$file?proceed_to=https://elsewhere.example/login")
        val sheet = activity.shown as OpenableFilesFragment
        val message = sheet.requireView().findViewById<TextView>(R.id.openable_file_error_message)
        waitUntil(10_000, "the error") { message.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.openable_files_error), message.text.toString())
        assertEquals(View.GONE, sheet.requireView().findViewById<Button>(R.id.openable_file_download).visibility)
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.none { it.action == Intent.ACTION_VIEW })
        // The server logs each request as a method and a path, and no attachment may have been
        // fetched.
        assertFalse(server.requests.any { it.startsWith("GET attachments/") })
    }

    @Test
    fun anImageIsShownWithItsNameATapTogglesItsOverlayAndItIsSharedWithAnotherApp() {
        val image = server.attach(user, "beach.png", ByteArray(64))
        val activity = open(image)
        val viewer = activity.shown as ImageViewerFragment
        val root = viewer.requireView()
        val caption = root.findViewById<TextView>(R.id.image_caption)
        assertEquals("beach.png", caption.text.toString())
        root.findViewById<View>(R.id.photo_view).performClick()
        // One second lets the overlay animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE to View.GONE, root.findViewById<Toolbar>(R.id.toolbar).visibility to caption.visibility)
        root.findViewById<View>(R.id.photo_view).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE to View.VISIBLE, root.findViewById<Toolbar>(R.id.toolbar).visibility to caption.visibility)
        // A listener of the view kind (0) hides its own view when its animation ends.
        VisibilityListener(0, caption, false).onAnimationEnd(ValueAnimator())
        assertEquals(View.GONE, caption.visibility)

        // Share wraps an ACTION_VIEW of the image's URL in a chooser.
        root.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_share, 0)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, shared.action)
        assertEquals(image, shared.dataString)
    }

    @Test
    fun aVideoPlaysInThePlayer() {
        val video = server.attach(user, "holiday.mp4", ByteArray(64))
        val activity = open(video)
        val player = (activity.shown as VideoPlayerFragment).binding.videoPlayerView.player!!
        // The player plays from the attachment's URL on the server and starts as soon as it is
        // ready.
        assertEquals(video, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
    }

    @Test
    fun aVideosDownloadOpensTheDownloadsScreenForItAndSavesItThere() {
        val content = ByteArray(100_000) { (it % 7).toByte() }
        val activity = open(server.attach(user, "holiday.mp4", content))
        (activity.shown as VideoPlayerFragment).binding.toolbar.menu.performIdentifierAction(R.id.menu_downloads, 0)
        // The menu's downloads action is handled after idling, and the test expects it to show the
        // downloads sheet, which then saves through the same picker flow.
        idle()
        assertTrue(activity.shown is DownloadsFragment)
        saveThroughThePicker(activity, content, "holiday.mp4", "video/mp4")
    }
}
