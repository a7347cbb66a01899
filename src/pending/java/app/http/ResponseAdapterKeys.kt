/*
 * Holds the attribute key for a request's FeatureList and a default id of 0.
 */
package app.http

import io.ktor.util.AttributeKey

object ResponseAdapterKeys {
    const val DEFAULT_ID = 0

    val RESPONSE_ADAPTER_ATTRIBUTE_KEY = AttributeKey<FeatureList>("ResponseAdapterAttributeKey")
}
