/*
 * Holds the read-only parts of one outgoing request: URL, method, headers, body, context and
 * attributes.
 */
package app.http

import content.OutgoingContent
import http.Headers
import http.HttpMethod
import io.ktor.client.engine.f_2
import io.ktor.client.plugins.y_2
import io.ktor.http.Url
import io.ktor.util.e_2
import kotlinx.coroutines.z0_2

class HttpRequestData(
    val url: Url,
    val method: HttpMethod,
    val headers: Headers,
    val body: OutgoingContent,
    val executionContext: z0_2,
    val attributes: e_2
) {
    /**
     * Computed once at construction as the keys of the map found in attributes, or an empty set
     * when that lookup gives null.
     */
    public val capabilities: Set<Any> =
        attributes.e(
            f_2.a
        )?.keys ?: emptySet()

    /**
     * Unlike capabilities, this property repeats the lookup on every read.
     */
    public val engineAttribute: Any?
        get() = attributes
            .e(f_2.a)?.get(y_2.a)

    override fun toString(): String = "HttpRequestData(url=$url, method=$method)"
}
