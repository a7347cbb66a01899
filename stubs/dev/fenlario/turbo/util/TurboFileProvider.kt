// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import dev.fenlario.core.files.util.FileSupport
import dev.fenlario.core.files.util.UriAttributes
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shares files of the Turbo screens (attachments, downloads) through a FileProvider. The app's
 * manifest declares the provider with the authority "<package>.turbo.fileprovider" and its paths
 * (the cache directory "turbo/").
 */
open class TurboFileProvider : FileProvider() {
    companion object {
        @JvmStatic
        fun authority(context: Context): String = "${context.packageName}.turbo.fileprovider"

        /** The library's directory in the app's cache; created if needed. */
        @JvmStatic
        fun directory(context: Context): File = FileSupport.directory(context, "turbo", null)

        @JvmStatic
        fun contentUriForFile(context: Context, file: File): Uri =
            FileProvider.getUriForFile(context, authority(context), file)

        @JvmStatic
        fun uriAttributes(context: Context, uri: Uri): UriAttributes? = FileSupport.uriAttributes(context, uri)

        /**
         * Copies the URI's content into directory(context), under the given file name or else the
         * URI's own name; null when it cannot be read. Runs on the IO dispatcher.
         */
        suspend fun writeUriToFile(context: Context, uri: Uri, fileName: String? = null): File? =
            withContext(Dispatchers.IO) { FileSupport.writeUriToFile(context, uri, directory(context), fileName) }

    }
}
