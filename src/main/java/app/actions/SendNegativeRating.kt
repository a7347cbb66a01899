package app.actions

import injection.LogFactory
import com.melvinia.beacon.internal.presentation.ui.article.ArticleItem

/**
 * Indicates an intent to send a negative rating
 */
data class SendNegativeRating(val article: ArticleItem) : LogFactory()
