/*
 * Carries one ConversationData as a ScreenStatus; equality compares the wrapped data.
 */
package app.actions

import com.melvinia.beacon.internal.presentation.ui.reply.ScreenStatus
import model.ConversationData

data class Conversation(
    val conversation: ConversationData
) : ScreenStatus()
