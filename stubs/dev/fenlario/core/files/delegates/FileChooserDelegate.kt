// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.core.files.delegates

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import dev.fenlario.core.files.util.FenlarioFileProvider
import java.io.File

/**
 * Answers a page's file input: opens the system chooser (and the camera, when the input asks for a
 * capture and the app may use it) and hands the chosen files back to the page.
 */
class FileChooserDelegate(private val host: Host) {

    /** What the chooser needs from the web destination that shows it. */
    interface Host {
        val context: Context?
        /** Starts the chooser for a result; false when no activity can answer it. */
        fun launchChooser(intent: Intent): Boolean
        /** Asks for a permission; the answer comes back through onPermissionResult. */
        fun requestPermission(permission: String)
    }

    private var uploadCallback: ValueCallback<Array<Uri>>? = null
    private var pendingParams: FileChooserParams? = null
    private var captureUri: Uri? = null

    fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri>>, params: FileChooserParams): Boolean {
        uploadCallback?.onReceiveValue(null)
        uploadCallback = filePathCallback
        captureUri = null

        val context = host.context ?: return cancel()
        if (params.isCaptureEnabled && !cameraPermitted(context)) {
            pendingParams = params
            host.requestPermission(Manifest.permission.CAMERA)
            return true
        }
        return launch(context, params, withCamera = params.isCaptureEnabled)
    }

    /** The answer to the camera permission asked for a capture. */
    fun onPermissionResult(granted: Boolean) {
        val params = pendingParams ?: return
        pendingParams = null
        val context = host.context ?: run { cancel(); return }
        launch(context, params, withCamera = granted)
    }

    fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            cancel()
            return
        }
        val data = result.data
        val uris = data?.clipData?.let { clip -> Array(clip.itemCount) { clip.getItemAt(it).uri } }
            ?: data?.data?.let { arrayOf(it) }
            ?: emptyArray()
        val captured = captureUri
        if (uris.isEmpty() && captured != null) {
            FileChooserCallback(this, 1).invoke(arrayOf(captured))
        } else {
            FileChooserCallback(this, 0).invoke(uris)
        }
    }

    private fun launch(context: Context, params: FileChooserParams, withCamera: Boolean): Boolean {
        val chooser = Intent.createChooser(params.createIntent().apply {
            if (params.mode == FileChooserParams.MODE_OPEN_MULTIPLE) putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }, params.title)
        if (withCamera) cameraIntent(context)?.let { chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(it)) }
        return host.launchChooser(chooser) || cancel()
    }

    private fun cameraIntent(context: Context): Intent? = try {
        val file = File.createTempFile("Capture_", ".jpg", FenlarioFileProvider.directory(context, "captures"))
        val uri = FenlarioFileProvider.contentUriForFile(context, file)
        captureUri = uri
        Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    } catch (e: Exception) {
        // No file provider declared, or no cache space: offer the chooser without the camera.
        captureUri = null
        null
    }

    private fun cameraPermitted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    private fun deliver(uris: Array<Uri>?) {
        uploadCallback?.onReceiveValue(uris)
        uploadCallback = null
        captureUri = null
    }

    private fun cancel(): Boolean {
        deliver(null)
        return false
    }

    companion object {
        @JvmStatic fun handleSelectedUris(delegate: FileChooserDelegate, uris: Array<Uri>) = delegate.deliver(uris)

        /** A capture whose file stayed empty (the camera was closed) gives the page nothing. */
        @JvmStatic fun handleCapturedUris(delegate: FileChooserDelegate, uris: Array<Uri>) {
            val context = delegate.host.context
            val empty = context != null && uris.all { uri ->
                runCatching { context.contentResolver.openInputStream(uri)?.use { it.read() == -1 } ?: true }.getOrDefault(true)
            }
            delegate.deliver(if (empty) null else uris)
        }
    }
}
