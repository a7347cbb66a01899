package app.actions

import injection.LogFactory
import com.melvinia.beacon.internal.presentation.ui.article.o_2

/**
 * Indicates an intent to send a negative rating
 */
data class SendNegativeRating(val article: o_2) : LogFactory()
