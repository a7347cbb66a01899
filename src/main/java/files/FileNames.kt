package files

import java.net.URLDecoder
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Response

/** The last segment of a URL's path, decoded; null when the path has none. */
fun String.fileName(): String? =
    (toHttpUrlOrNull()?.pathSegments?.lastOrNull() ?: substringBefore('?').substringAfterLast('/')).ifEmpty { null }

/** The name trimmed and in lower case, as file extensions are matched. */
fun String.cleanedFileName(): String = trim().lowercase()

/** The first group of the first match of [pattern], or null. */
fun String.firstGroup(pattern: String): String? = Regex(pattern).find(this)?.groupValues?.getOrNull(1)

/**
 * The file name that the response's Content-Disposition gives (the UTF-8 `filename*` first, then
 * `filename`), else the name in [url].
 */
fun Response.fileName(url: String): String? {
    val disposition = header("Content-Disposition").orEmpty()
    return disposition.firstGroup("filename\\*=UTF-8''([^;]+)")?.let { URLDecoder.decode(it, "UTF-8") }
        ?: disposition.firstGroup("filename=\"([^\"]+)\"")
        ?: url.fileName()
}
