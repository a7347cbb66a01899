/*
 * Converts the data of an image request into something Coil can fetch, with variant naming the
 * input kind. Byte arrays become ByteBuffers, file Uris become Files, HttpUrls become strings, and
 * resource ids and named android.resource Uris become numeric android.resource Uris; anything else
 * is parsed as a Uri string. Each branch casts data unchecked, so data of the wrong kind for the
 * variant throws ClassCastException, and null means the data does not qualify.
 */
package app.coil

import android.content.res.Resources
import android.net.Uri

import coil.util.f_2

import java.io.File
import java.nio.ByteBuffer

import kotlin.text.n_2

import okhttp3.HttpUrl

import request.RequestOptions

import strings.StringHelpers

/** Maps request data to what Coil fetches; [variant] selects the kind of data handled. */
public class UriMapper(@JvmField public val variant: Int) {

    public fun map(data: Any, options: RequestOptions): Any? {
        when (variant) {
            // wrap shares the array rather than copying it, so later writes to the array show
            // through the buffer.
            0 -> return ByteBuffer.wrap(data as ByteArray)
            1 -> {
                // a `file://` or scheme-less absolute path maps to the backing file
                val uri = data as Uri
                if (!f_2.c(uri)) {
                    val scheme = uri.scheme
                    if (scheme == null || scheme == "file") {
                        val path = uri.path
                        if (n_2.s0(path ?: "", '/') && uri.pathSegments.firstOrNull() != null) {
                            if (uri.scheme != "file") {
                                return File(uri.toString())
                            }
                            val filePath = uri.path
                            if (filePath != null) {
                                return File(filePath)
                            }
                        }
                    }
                }
                // Relative paths, other schemes and paths with no segments all yield null.
                return null
            }
            2 -> return (data as HttpUrl).toString()
            3 -> {
                // a resource id maps to its `android.resource://` Uri when the resource exists
                val id = (data as Number).toInt()
                val context = options.context
                try {
                    if (context.resources.getResourceEntryName(id) == null) {
                        return null
                    }
                } catch (e: Resources.NotFoundException) {
                    return null
                }
                return Uri.parse("android.resource://" + context.packageName + "/" + id)
            }
            4 -> {
                // an `android.resource://package/type/name` Uri maps to its numeric form
                val uri = data as Uri
                if (uri.scheme == "android.resource") {
                    val authority = uri.authority
                    // Exactly two segments are required, type then name, so drawable/icon resolves
                    // through getIdentifier. An id of 0 means no such resource and throws instead
                    // of returning null. getResourcesForApplication is not guarded, so an unknown
                    // package throws NameNotFoundException.
                    if (authority != null && !n_2.d0(authority) && uri.pathSegments.size == 2) {
                        val packageName = uri.authority ?: ""
                        val resourcesForApplication = options.context.packageManager
                            .getResourcesForApplication(packageName)
                        val pathSegments = uri.pathSegments
                        val type = pathSegments[0]
                        val identifier = resourcesForApplication.getIdentifier(pathSegments[1], type, packageName)
                        if (identifier == 0) {
                            val message = StringHelpers.concat("Invalid android.resource URI: ", uri)
                            throw IllegalStateException(message.toString())
                        }
                        return Uri.parse("android.resource://" + packageName + "/" + identifier)
                    }
                }
                return null
            }
            else -> return Uri.parse(data as String)
        }
    }
}
