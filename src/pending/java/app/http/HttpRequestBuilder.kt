/*
 * Collects the mutable parts of an HTTP request: the URL, the method (Get by default), headers,
 * the body (EmptyContent by default), the execution context and attributes. takeFrom copies
 * another builder's state into this one field by field. It sets the body type first and then walks
 * every attribute key of the source.
 */
package app.http

import http.HttpMethod
import http.URLBuilder
import http.ValuesBuilder
import http.takeFrom
import io.ktor.util.AttributeKey
import io.ktor.util.e_2
import io.ktor.util.f_2
import kotlinx.coroutines.o1
import kotlinx.coroutines.y_2
import payload.EmptyContent
import typeinfo.TypeInfo

class HttpRequestBuilder {
    val url: URLBuilder = URLBuilder()

    var method: HttpMethod = HttpMethod.Get

    val headers: ValuesBuilder = ValuesBuilder(0)

    var body: Any = EmptyContent

    var executionContext: o1 =
        y_2.e()

    val attributes: e_2 = e_2()

    /**
     * A null type removes the body type key instead of storing null.
     */
    fun setBodyType(typeInfo: TypeInfo?) {
        if (typeInfo != null) {
            attributes.f(BodyTypeKeys.BODY_TYPE_KEY, typeInfo)
        } else {
            attributes.d().remove(BodyTypeKeys.BODY_TYPE_KEY)
        }
    }

    fun takeFrom(builder: HttpRequestBuilder) {
        executionContext = builder.executionContext
        method = builder.method
        body = builder.body
        setBodyType(builder.attributes.e(BodyTypeKeys.BODY_TYPE_KEY))
        url.takeFrom(builder.url)
        // Assigning the segments back runs the setter on the copied path
        url.encodedPathSegments = url.encodedPathSegments
        f_2.a(headers, builder.headers)
        // The key set is copied to a list before the loop, so the walk covers a fixed snapshot
        // even if the attribute map changes meanwhile.
        for (key in builder.attributes.d().keys.toList()) {
            @Suppress("UNCHECKED_CAST")
            attributes.f(
                key as AttributeKey<
                    Any
                    >,
                builder.attributes.c(key)
            )
        }
    }
}
