/*
 * Sets a message row's name, avatar and bubble background from kind and whether another message
 * follows, returning Unit through the () -> Any? contract. Kind 0 hides the name and makes the
 * avatar invisible, and any other kind shows the avatar. Both branches pick the bubble drawable
 * from hasNextMessage.
 */
package app.chat.item

import app.chat.model.ChatMessageItem
import androidx.appcompat.content.res.AppCompatResources
import app.util.hide
import app.util.invisible
import app.util.show
import com.melvinia.beacon.ui.R
import kotlin.Unit

internal class AuthorNameAvatarBubbleAction(
    private val holder: ChatAuthorViewHolder2,
    private val message: ChatMessageItem,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when(kind){
        0-> {
            val isMiddle = message.hasNextMessage()
            with(holder.binding) {
                name.hide()
                avatar.invisible()
                if (isMiddle) {
                    bubble.background = AppCompatResources.getDrawable(
                        container.context,
                        R.drawable.hs_beacon_agent_chat_middle_bubble_bg
                    )
                } else {
                    bubble.background = AppCompatResources.getDrawable(
                        container.context,
                        R.drawable.hs_beacon_agent_chat_normal_bubble_bg
                    )
                }
            }
            Unit
        }
        else ->{
            // This branch never touches the name view, so its visibility stays whatever an earlier
            // bind of this holder left it.
            val isMiddle = message.hasNextMessage()
            with(holder.binding) {
                // With a following message the bubble gets the initial background, otherwise the
                // normal one; for example, kind 1 with no next message ends up with the normal
                // drawable.
                if (isMiddle) {
                    bubble.background = AppCompatResources.getDrawable(
                        container.context,
                        R.drawable.hs_beacon_agent_chat_initial_bubble_bg
                    )
                } else {
                    bubble.background = AppCompatResources.getDrawable(
                        container.context,
                        R.drawable.hs_beacon_agent_chat_normal_bubble_bg
                    )
                }
                avatar.show()
            }
            Unit
        }
    }
}
