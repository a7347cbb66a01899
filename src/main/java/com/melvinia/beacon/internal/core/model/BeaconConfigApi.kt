/*
 * Holds the Moshi-mapped shapes of the support service's Beacon, article and push payloads, with
 * one converter from suggestion items to domain suggestions. Most fields carry defaults that stand
 * when a key is absent, and the config types are java.io.Serializable.
 */
package com.melvinia.beacon.internal.core.model

import com.squareup.moshi.Json
import java.io.Serializable

/** A Beacon's configuration as the support service serves it; [isValid] once it has an id. */
data class BeaconConfigApi(
    @Json(name = "id") val id: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "display") val display: DisplayApi = DisplayApi(),
    @Json(name = "docsEnabled") val docsEnabled: Boolean = false,
    @Json(name = "messagingEnabled") val messagingEnabled: Boolean = false,
    @Json(name = "messaging") val messaging: MessagingApi = MessagingApi(),
    @Json(name = "labels") val labels: Map<String, String> = emptyMap()
) : Serializable {
    /**
     * The id alone decides validity, so the all-default invalidBeacon is never valid, while any
     * config with a non-empty id is, whatever its other fields hold.
     */
    val isValid: Boolean get() = id.isNotEmpty()
}

/**
 * Display text and accent colour; the colour is a hex string.
 */
data class DisplayApi(
    @Json(name = "text") val text: String = "",
    @Json(name = "color") val color: String = "#1292EE"
) : Serializable

/**
 * Chat and authentication settings; authType falls back to basic.
 */
data class MessagingApi(
    @Json(name = "chatEnabled") val chatEnabled: Boolean = false,
    @Json(name = "authType") val authType: BeaconAuthType = BeaconAuthType.basic,
    @Json(name = "expectedResponseTime") val expectedResponseTime: String = ""
) : Serializable

/**
 * Entries are lower case because their names are the JSON strings read and written.
 */
@Suppress("EnumEntryName")
enum class BeaconAuthType { basic, secure }

/** The configuration stored until the service has answered: not valid. */
val invalidBeacon = BeaconConfigApi()

/** The screen a Beacon is asked to open on, with its arguments (an article id for ARTICLE_SCREEN). */
data class BeaconScreenSelector(
    val screen: com.melvinia.beacon.model.BeaconScreens,
    val args: List<Any> = emptyList()
) : Serializable

/**
 * A namespace only, holding the search-result article type.
 */
object ArticleApi {
    /** One article of a docs search. */
    data class ArticleDocPreview(
        @Json(name = "id") val id: String,
        @Json(name = "name") val name: String,
        @Json(name = "preview") val preview: String = "",
        @Json(name = "url") val url: String = ""
    )
}

/**
 * One page of a docs search; paging falls back to its own defaults when none is sent.
 */
data class ArticleSearchResponseApi(
    @Json(name = "items") val items: List<ArticleApi.ArticleDocPreview> = emptyList(),
    @Json(name = "paging") val paging: com.melvinia.beacon.internal.domain.model.PagingApi = com.melvinia.beacon.internal.domain.model.PagingApi()
)

/**
 * An article linked from another article's details.
 */
data class RelatedArticleApi(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "url") val url: String = ""
)

/**
 * A full article; related is empty when the service lists none.
 */
data class ArticleDetailsApi(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "text") val text: String = "",
    @Json(name = "url") val url: String = "",
    @Json(name = "related") val related: List<RelatedArticleApi> = emptyList()
)

/**
 * The type picks how BeaconArticlesSuggestionConverter reads the suggestion map.
 */
data class ArticleSuggestionApi(
    @Json(name = "type") val type: String,
    @Json(name = "suggestion") val suggestion: Map<String, String>
)

data class ArticleSuggestionsResponseApi(@Json(name = "items") val items: List<ArticleSuggestionApi> = emptyList())

/** Turns the service's suggestion items into articles (with an id) and links. */
class BeaconArticlesSuggestionConverter {
    /**
     * Only the exact type "article" becomes an Article; any other type, unknown ones included,
     * becomes a Link. Missing keys turn into empty strings rather than failing, e.g. a suggestion
     * map holding only id "7" gives Article("7", "", "").
     */
    fun map(item: ArticleSuggestionApi): com.melvinia.beacon.internal.domain.model.ArticleSuggestion =
        if (item.type == "article") {
            com.melvinia.beacon.internal.domain.model.ArticleSuggestion.Article(
                item.suggestion["id"].orEmpty(), item.suggestion["name"].orEmpty(), item.suggestion["url"].orEmpty()
            )
        } else {
            // Links read text and url; an id in the map is ignored.
            com.melvinia.beacon.internal.domain.model.ArticleSuggestion.Link(item.suggestion["text"].orEmpty(), item.suggestion["url"].orEmpty())
        }
}

/**
 * Request body for the push-token registration call.
 */
data class RegisterPushTokenRequestBodyApi(@Json(name = "token") val token: String)

/**
 * Request body for subscribing a device to a conversation.
 */
data class SubscribePushRequestBodyApi(@Json(name = "deviceId") val deviceId: String)
