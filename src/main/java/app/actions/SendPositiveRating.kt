package app.actions

import injection.LogFactory
import com.melvinia.beacon.internal.presentation.ui.article.o_2

/**
 * Indicates an intent to send a positive rating
 */
data class SendPositiveRating(val article: o_2) : LogFactory()
