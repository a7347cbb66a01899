/*
 * Keeps the title, description and root container views of an unfurled link row, found once by id
 * when the holder is built, so that binding code can reach them without further lookups.
 */
package app.chat.item

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melvinia.beacon.ui.R

internal class UnfurledLinkViewHolder(view: View) : ChatItemViewHolder(view) {
    val title: TextView = view.findViewById(R.id.chatItemUnfurledTitle)
    val description: TextView = view.findViewById(R.id.chatItemUnfurledDescription)
    val container = view.findViewById<ViewGroup>(R.id.chatItemRootContainer)
}
