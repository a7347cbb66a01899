package app.actions

import android.support.v4.media.session.b_2
import com.melvinia.beacon.internal.presentation.ui.article.o_2

/**
 * Indicates an intent to send a positive rating
 */
data class SendPositiveRating(val article: o_2) : b_2()
