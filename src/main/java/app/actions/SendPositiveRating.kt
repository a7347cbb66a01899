package app.actions

import injection.LogFactory
import com.melvinia.beacon.internal.presentation.ui.article.ArticleItem

/**
 * Indicates an intent to send a positive rating
 */
data class SendPositiveRating(val article: ArticleItem) : LogFactory()
