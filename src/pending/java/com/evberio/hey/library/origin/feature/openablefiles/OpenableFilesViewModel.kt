package com.evberio.hey.library.origin.feature.openablefiles

import androidx.lifecycle.l0_2
import androidx.lifecycle.viewModelScope
import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.extensions.getFileNameFromUrl
import com.evberio.hey.library.origin.extensions.getFilenameFromDisposition
import event.Event
import java.io.File
import java.io.IOException
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Response
import okio.buffer
import okio.sink
import org.koin.core.component.inject
import timber.log.Timber

class OpenableFilesViewModel : BaseViewModel() {
    private val downloader by inject<OpenableFilesRepository>()
    val openFileResult = l0_2<Event<File>>()

    fun downloadAndOpen(url: String, directory: File) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = downloader.fetchFile(url)
                // A missing body throws here and is reported through the catch below.
                val source = requireNotNull(response.body?.source())
                val fileName = resolveFileName(response, url)
                val outputFile = File(directory, fileName)
                // This check runs before the delete, so a header name like "../x" can never remove
                // or overwrite a file outside the directory.
                requireInsideDirectory(outputFile, directory)
                // An existing file of the same name is replaced. A directory of that name is kept,
                // and the write then fails into the catch.
                if (!outputFile.isDirectory && outputFile.exists()) {
                    outputFile.delete()
                }

                outputFile.sink().buffer().use { sink ->
                    sink.writeAll(source)
                }

                openFileResult.i(Event(outputFile))
            } catch (exception: Exception) {
                Timber.k(exception)
                errorEvent.i(Event(Exception("Downloading openable file failed")))
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks. A name that resolves to the directory itself is
     * rejected too.
     */
    private fun requireInsideDirectory(file: File, directory: File) {
        val base = directory.canonicalFile.toPath()
        val target = file.canonicalFile.toPath()
        if (target == base || !target.startsWith(base)) {
            throw IOException("Resolved file name points outside of the download directory")
        }
    }

    private fun resolveFileName(response: Response, url: String): String {
        val contentDispositionHeader =
            response.headers("Content-Disposition").firstOrNull()

        // Prefer the UTF-8 encoded filename* parameter, then the plain filename, then the URL
        val fileName = contentDispositionHeader?.getFilenameFromDisposition("filename\\*=UTF-8''(.+)$")
            ?: contentDispositionHeader?.getFilenameFromDisposition("filename=\"(.+)\"")

        val resolvedName = if (fileName != null) {
            try {
                URLDecoder.decode(fileName, "UTF-8")
            } catch (exception: IOException) {
                Timber.k(exception)
                fileName
            }
        } else {
            url.getFileNameFromUrl()
        }

        return requireNotNull(resolvedName)
    }
}
