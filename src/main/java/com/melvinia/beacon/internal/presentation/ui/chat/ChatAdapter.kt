/*
 * Turns the chat's stored events into list rows. submit converts them to items, getItemViewType
 * picks one of eight row kinds from each item's type, author and url, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder fills that holder by its class. Taps on
 * rows reach the activity through onRetry and onOpen.
 */
package com.melvinia.beacon.internal.presentation.ui.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.ChatImageViewHolder
import app.chat.item.ChatAttachmentViewHolder
import app.chat.item.ChatAuthorViewHolder
import app.chat.item.ChatAuthorViewHolder2
import app.chat.item.ChatDefaults
import app.chat.item.ChatEventTypeOrdinalMap
import app.chat.item.ChatMessageViewHolder
import app.chat.item.LineItemViewHolder
import app.chat.item.UnfurledViewHolder
import app.chat.model.ChatEventItem
import app.chat.model.ChatMessageItem
import com.melvinia.beacon.internal.data.local.db.ChatEventDao
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType
import com.melvinia.beacon.ui.R

/**
 * The chat's rows, each on the holder of its kind: the user's messages, images and files, the agents' messages,
 * typing, images, files and links, the chat's own lines. A new list changes only the rows that
 * [ChatDefaults.defaults] finds changed, each in place.
 */
@Suppress("UNCHECKED_CAST")
internal class ChatAdapter(
    private val onRetry: (ChatEventItem) -> Unit,
    private val onOpen: (String) -> Unit,
) : ListAdapter<ChatEventItem, RecyclerView.ViewHolder>(ChatDefaults.defaults as DiffUtil.ItemCallback<ChatEventItem>) {

    /**
     * ChatEventItem.from maps the stored events to items, and submitList diffs them against the
     * current list.
     */
    fun submit(events: List<ChatEventDao.EventFull>) = submitList(ChatEventItem.from(events))

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The item type's ordinal is looked up in ChatEventTypeOrdinalMap, and the case number
        // found there chooses the row kind; unmapped types fall to else.
        return when (ChatEventTypeOrdinalMap.`$SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventType`[item.type.ordinal]) {
            2 -> LINE
            // In this case only message items get an agent row; any other item becomes a line.
            3 -> if (item is ChatMessageItem) AGENT else LINE
            4 -> {
                // Any query is dropped before the extension is taken: ".../pic.JPG?s=2" gives
                // "jpg", an image, so a customer's file becomes CUSTOMER_IMAGE and an agent's
                // becomes IMAGE. A url with no dot keeps its whole text, which matches no image
                // type.
                val image = item.url().substringBefore('?').substringAfterLast('.').lowercase() in IMAGE_TYPES
                if (item.isFromCustomer()) (if (image) CUSTOMER_IMAGE else CUSTOMER_FILE) else (if (image) IMAGE else FILE)
            }
            5 -> UNFURLED
            else -> if (item is ChatMessageItem) AGENT else CUSTOMER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each view type maps to one layout and holder, and CUSTOMER and any unknown type fall to
        // the customer message row.
        return when (viewType) {
            LINE -> LineItemViewHolder(inflater.inflate(R.layout.hs_beacon_item_chat_line, parent, false))
            AGENT -> ChatAuthorViewHolder2(inflater.inflate(R.layout.hs_beacon_item_chat_agent, parent, false))
            // The image and file holders open the row's url, while the customer's image and file
            // holders can also retry.
            IMAGE -> ChatImageViewHolder(inflater.inflate(R.layout.hs_beacon_item_chat_agent_image, parent, false)) { url, _ -> onOpen(url) }
            FILE -> ChatAuthorViewHolder(inflater.inflate(R.layout.hs_beacon_item_chat_agent_file, parent, false)) { onOpen(it.url()) }
            CUSTOMER_IMAGE -> app.chat.item.ChatImageViewHolder(inflater.inflate(R.layout.hs_beacon_item_chat_customer_image, parent, false),
                onRetry) { url, _ -> onOpen(url) }
            UNFURLED -> UnfurledViewHolder(inflater.inflate(R.layout.hs_beacon_item_chat_unfurled, parent, false))
            CUSTOMER_FILE -> ChatAttachmentViewHolder(inflater.inflate(R.layout.hs_beacon_item_chat_customer_file, parent, false),
                { onOpen(it.url()) }, onRetry)
            else -> ChatMessageViewHolder(inflater.inflate(R.layout.hs_beacon_item_chat_customer, parent, false), onRetry)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is LineItemViewHolder -> holder.bind(item)
            is ChatAuthorViewHolder2 -> holder.bind(item as ChatMessageItem, item.type == ChatEventType.isTypingMessage)
            is ChatMessageViewHolder -> holder.bind(item)
            is ChatImageViewHolder -> holder.bind(item)
            is ChatAuthorViewHolder -> holder.bind(item)
            is app.chat.item.ChatImageViewHolder -> holder.bind(item)
            is ChatAttachmentViewHolder -> holder.bind(item)
            is UnfurledViewHolder -> holder.bind(item) { onOpen(item.url()) }
        }
    }

    private companion object {
        /**
         * The view type ids must stay distinct, since getItemViewType and onCreateViewHolder both
         * rely on them.
         */
        const val CUSTOMER = 0
        const val AGENT = 1
        const val LINE = 2
        const val IMAGE = 3
        const val FILE = 4
        const val CUSTOMER_IMAGE = 5
        const val CUSTOMER_FILE = 6
        const val UNFURLED = 7
        /**
         * Extensions are compared after lowercasing, so only lowercase entries belong here.
         */
        val IMAGE_TYPES = setOf("png", "jpg", "jpeg", "gif", "webp")
    }
}
