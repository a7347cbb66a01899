package com.melvinia.beacon.internal.domain.model

import com.squareup.moshi.Json

data class ArticleFeedbackBodyApi(@Json(name = "rating") val rating: ArticleFeedbackRatingApi) {
    enum class ArticleFeedbackRatingApi { POSITIVE, NEGATIVE }
}

data class CustomerBody(
    @Json(name = "name") val name: String?,
    @Json(name = "company") val company: String?,
    @Json(name = "jobTitle") val jobTitle: String?,
    @Json(name = "avatar") val avatar: String?,
    @Json(name = "customFields") val customFields: Map<String, String>
)

/** What the service did with an identified customer. */
enum class CustomerStatus {
    CREATED, UPDATED, NOT_FOUND;

    fun customerExists(): Boolean = this != NOT_FOUND
}

data class CustomerStatusApi(@Json(name = "status") val status: CustomerStatus)

/** What the user did in the Beacon before writing, sent along with a new conversation. */
sealed class TimelineEvent(val type: String, val value: String) {
    class Search(searchTerm: String) : TimelineEvent("search", searchTerm)

    companion object {
        fun convertTimelineEventListForApi(events: List<TimelineEvent>): List<Map<String, String>> =
            events.map { mapOf("type" to it.type, "value" to it.value) }
    }
}

data class TokenApi(@Json(name = "token") val token: String)

data class AgentsApi(@Json(name = "items") val items: List<BeaconAgent> = emptyList())

data class CustomField(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "type") val type: String,
    @Json(name = "required") val required: Boolean = false
)

data class CustomFieldApi(@Json(name = "items") val items: List<CustomField> = emptyList())

/** A suggested article (opened by id) or link. */
sealed class ArticleSuggestion {
    data class Article(val id: String, val name: String, val url: String) : ArticleSuggestion()
    data class Link(val text: String, val url: String) : ArticleSuggestion()
}

/** An article as the Beacon's lists show it: one of the docs, or a link. */
sealed class ArticleUI(val title: String, val url: String) {
    companion object {
        fun fromArticleSearch(item: com.melvinia.beacon.internal.core.model.ArticleApi.ArticleDocPreview): ArticleUI =
            ArticleDocUI(item.id, item.name, item.preview, item.url)
    }
}

class ArticleDocUI(val id: String, title: String, val preview: String, url: String) : ArticleUI(title, url)

class ArticleLinkUI(title: String, url: String) : ArticleUI(title, url)
