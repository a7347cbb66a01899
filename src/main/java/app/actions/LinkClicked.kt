package app.actions

import injection.LogFactory

/**
 * Intent for when an article link has been clicked
 */
data class LinkClicked(
    val url: String,
    val linkedArticleUrls: Map<String?, String?>
) : LogFactory()
