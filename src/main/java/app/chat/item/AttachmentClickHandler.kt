/*
 * Routes a tap on an image item by kind: 0 passes the message URL and the image view to the
 * holder's onImageTap, and any other kind hands the message to its upload-failure listener.
 */
package app.chat.item

import android.view.View
import android.widget.ImageView
import app.chat.model.ChatEventItem

internal class AttachmentClickHandler(
    private val holder: ChatImageViewHolder,
    private val message: ChatEventItem,
    private val kind: Int,
) : View.OnClickListener{
    override fun onClick(view: View?) {
        when(kind){
            0-> with(holder) {
                // binding.first must be an ImageView here, or the cast throws.
                onImageTap.invoke(message.url(), binding.first as ImageView)
            }
            else-> holder.attachmentUploadFailsListener.invoke(message)
        }
    }
}
