package com.evberio.hey.library.origin.feature.downloads

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import com.evberio.hey.library.resources.R
import com.evberio.hey.main.MainActivity
import java.io.ByteArrayOutputStream
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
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
import testing.useTestWorkManager
import testing.views
import testing.waitUntil

/** Downloading a file to a place that the user picks with the document picker. */
@RunWith(RobolectricTestRunner::class)
class DownloadsFragmentTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")

    @Before
    fun setUp() = useTestWorkManager()

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
        server.close()
        stopKoin()
    }

    /** The worker waits for a network: the connectivity service tells the callbacks (WorkManager's among them) that one is up. */
    private fun connectNetwork() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance().also { caps ->
            listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED).forEach { shadowOf(caps).addCapability(it) }
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Signs in, opens the main screen and asks for the downloads sheet of [file]; returns the activity. */
    private fun openDownloads(file: String): MainActivity {
        signIn(server, user.email, user.password)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.delegate.currentNavDestination!!.navigate("${server.url}/native/downloads", bundle = bundleOf("previewedFileLocation" to file))
        idle()
        return activity
    }

    @Test
    fun aFileIsDownloadedWithProgressToThePlaceChosenInThePicker() {
        val content = ByteArray(200_000) { (it % 251).toByte() }
        val file = server.attach(user, "Report 2024.pdf", content)
        val activity = openDownloads(file)

        // The sheet asks the document picker where to save, with the file's name and type.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.action)
        assertEquals("application/pdf", picker.intent.type)
        assertEquals("Report 2024.pdf", picker.intent.getStringExtra(Intent.EXTRA_TITLE))

        // The picker hands back the document it created; the provider behind it takes the bytes.
        val document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2FReport.pdf")
        val saved = ByteArrayOutputStream()
        shadowOf(activity.contentResolver).registerOutputStream(document, saved)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(document))
        waitUntil(20_000, "the download") { connectNetwork(); saved.size() == content.size }
        assertEquals(content.toList(), saved.toByteArray().toList())

        // The sheet's row shows the finished download.
        val list = (activity.delegate.currentNavDestination as DownloadsFragment).requireView().findViewById<RecyclerView>(R.id.download_recycler)
        waitUntil(10_000, "the finished row") {
            list.measure(0, 0); list.layout(0, 0, 1000, 1000)
            views(list).filterIsInstance<TextView>().any { it.id == R.id.time_text && it.text == "100%" }
        }
        assertEquals("Report 2024.pdf", views(list).filterIsInstance<TextView>().first { it.id == R.id.title_text }.text.toString())
    }
}
