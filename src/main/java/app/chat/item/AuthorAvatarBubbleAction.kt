/*
 * Styles an attachment row by kind, returning Unit through the () -> Any? contract so a caller can
 * invoke it directly. Kind 0 is used for an item that continues the previous one: the avatar is
 * made invisible and the bubble gets the middle or normal background. Any other kind starts a
 * group with the initial background and a shown avatar or initials.
 */
package app.chat.item

import app.chat.model.ChatEventItem
import androidx.appcompat.content.res.AppCompatResources
import android.view.View
import app.util.invisible
import app.util.show
import com.melvinia.beacon.internal.presentation.common.widget.AvatarView
import com.melvinia.beacon.ui.R
import kotlin.Unit

internal class AuthorAvatarBubbleAction(
    private val holder: ChatAuthorViewHolder,
    private val message: ChatEventItem,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when(kind){
        0 -> {
            val isMiddle = message.isGroupedWithNext()
            with(holder.binding){
                (first as View).invisible()
                // The middle background is used only when the next item is grouped with this one,
                // so the last item of a group gets the normal one.
                if (isMiddle) {
                    content.background = AppCompatResources.getDrawable(footer.context, R.drawable.hs_beacon_agent_chat_middle_bubble_bg)
                } else {
                    content.background = AppCompatResources.getDrawable(footer.context, R.drawable.hs_beacon_agent_chat_normal_bubble_bg)
                }
            }
            Unit
        }
        else -> {
            with(holder.binding){
                content.background = AppCompatResources.getDrawable(footer.context, R.drawable.hs_beacon_agent_chat_initial_bubble_bg)
                (first as AvatarView).renderAvatarOrInitials(message.author().avatarUrl(), message.author().initials())
                (first as View).show()
            }
            Unit
        }
    }
}
