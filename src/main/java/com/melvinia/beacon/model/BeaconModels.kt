package com.melvinia.beacon.model

/** The person the Beacon is for: the signed-in user, or a visitor with an empty email. */
data class BeaconUser(
    val email: String,
    val name: String?,
    val company: String?,
    val jobTitle: String?,
    val avatar: String?,
    val attributes: MutableMap<String, String>
)

/** The screens a Beacon can be opened on. */
enum class BeaconScreens { DEFAULT, SEARCH_SCREEN, ARTICLE_SCREEN, CONTACT_FORM_SCREEN, PREVIOUS_MESSAGES, CHAT }

/** An article the home screen suggests: one of the docs by id, or any page by its URL. */
sealed class SuggestedArticle {
    data class SuggestedArticleWithId(val id: String) : SuggestedArticle()
    data class SuggestedArticleWithUrl(val label: String, val url: String) : SuggestedArticle()
}

/** What the contact form starts with, or holds as a draft. */
data class PrefilledForm(
    val name: String = "",
    val subject: String = "",
    val message: String = "",
    val email: String = ""
)

val EMPTY_PREFILLED_FORM = PrefilledForm()
