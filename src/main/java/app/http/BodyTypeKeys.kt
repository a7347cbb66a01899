/*
 * Defines the shared attribute key that HttpRequestBuilder.setBodyType uses for a request body's
 * TypeInfo.
 */
package app.http

import io.ktor.util.AttributeKey
import typeinfo.TypeInfo

public object BodyTypeKeys {
    public val BODY_TYPE_KEY: AttributeKey<TypeInfo> =
        AttributeKey("BodyTypeAttributeKey")
}
