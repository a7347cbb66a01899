/*
 * Binds one conversation preview into a card row. The view is looked up once when the holder is
 * built, and bind then runs on each reuse. bind sets labels and subject text, then sets visibility
 * in several passes. Later passes override earlier ones: the first-thread pass decides the title
 * and the final pass decides the unread indicator. Because views are recycled, every branch sets
 * both shown and hidden states so nothing is left over from a previous item.
 */
package app.conversations

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.cardview.widget.CardView
import app.binding2.ConversationItemBinding
import app.agents.AgentUi
import app.agents.AgentsUi
import app.lambdas.ChatResources
import app.util.hide
import app.util.setDebouncedClickListener
import app.util.setShown
import app.util.show
import beacon.ui.list.BeaconViewHolder
import com.melvinia.beacon.internal.data.extensions.relativeTime
import com.melvinia.beacon.internal.domain.model.ConversationPreviewApi
import com.melvinia.beacon.internal.presentation.common.widget.AgentsView
import com.melvinia.beacon.internal.presentation.extensions.fromHtml
import com.melvinia.beacon.ui.R

class ConversationViewHolder(
    val view: View,
    private val stringResolver: ChatResources
) :
    BeaconViewHolder<ConversationPreviewApi>(view) {

    /**
     * Views are passed by position, and a missing id throws at construction, so a layout without
     * one of these views fails as soon as a row is created.
     */
    private val binding: ConversationItemBinding = ConversationItemBinding(
        view as CardView,
        view.findRequiredView(R.id.itemReceived),
        view.findRequiredView(R.id.infoLayout),
        view.findRequiredView(R.id.firstThread),
        view.findRequiredView(R.id.itemRoot),
        view.findRequiredView(R.id.lastUpdatedLabel),
        view.findRequiredView(R.id.lastThread),
        view.findRequiredView(R.id.totalThreads),
        view.findRequiredView<AgentsView>(R.id.participants),
        // The binding keeps the last-updated time under unreadText.
        view.findRequiredView(R.id.lastUpdated),
        view.findRequiredView(R.id.unreadIndicator)
    )

    /**
     * The avatar view is configured once per holder, so bind only has to render agents.
     */
    init {
        (binding.avatars as AgentsView).setConfig(
            AgentsView.Config.SimpleMode(
                R.dimen.hs_beacon_conversations_participants_size,
                0.2f
            )
        )
    }

    // Looks up a child view and fails with the view's resource name when it is missing.
    private fun <T : View> View.findRequiredView(id: Int): T {
        // The cast to T is unchecked here, so a view of the wrong type only fails where the result
        // is used as its concrete type.
        @Suppress("UNCHECKED_CAST")
        return ViewBindings.findChildViewById<View>(this, id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }

    override fun bind(itemClick: (ConversationPreviewApi) -> Unit, item: ConversationPreviewApi) {

        // Each label comes from resolveString, given a string resource, a labelsConfig entry and a
        // default text.
        val binding = binding;
        val titleText = binding.titleText
        val badgeText = binding.badgeText
        val avatars = binding.group
        // This local refers to previewText, not to binding.subtitleText, which is set separately
        // below.
        val subtitleText = binding.previewText
        val unread = binding.icon

        titleText.text = (stringResolver.resolveString(R.string.hs_beacon_received, stringResolver.labelsConfig["received"], "Received. ")) + ". " + stringResolver.resolveString(R.string.hs_beacon_waiting_answer, stringResolver.labelsConfig["waitingForAnAnswer"], "Waiting for an answer");
        binding.timeText.text =stringResolver.resolveString(R.string.hs_beacon_last_updated, stringResolver.labelsConfig["lastUpdated"], "Last updated ")

        // A subject that is null, empty or only spaces falls back to the first thread's preview
        // converted from HTML, and then to an empty string.
        binding.subtitleText.text = when {
            item.subject.isNullOrBlank().not() -> item.subject
            else -> {
                item.firstThread?.preview?.fromHtml() ?: ""
            }
        }

        val lastThread = item.lastThread;

            // When there is a last thread, the title is hidden here, but the first-thread pass
            // below can show it again.
            if ( lastThread != null) {
                titleText.hide();
                subtitleText.show()
                avatars.show();
                // The preview appears only when createdBy is present and isSelf() is false; a null
                // createdBy compares as not false and hides it.
                if (lastThread.createdBy?.isSelf() == false) {
                    subtitleText.text = lastThread.preview
                    subtitleText.show()
                } else {
                    subtitleText.hide()
                }
                (binding.unreadText as TextView).text = " " + lastThread.createdAt.relativeTime(
                    stringResolver.resolveString(
                        R.string.hs_beacon_just_now,
                        stringResolver.labelsConfig["justNow"],
                        "Just Now"
                    )
                )

            } else {
                // With no last thread there are no avatars and no preview line to show.
                avatars.hide()
                subtitleText.hide()
            }


        // The thread count badge appears only when there is a last thread; otherwise the unread
        // indicator is also cleared here.
        if (item.lastThread != null) {
            badgeText.text = item.threadCount.toString()
            badgeText.show()
        } else {
            badgeText.hide()
            unread.hide()
        }

        (binding.avatars as AgentsView).renderAgents(AgentsUi(item.agents.map {
            AgentUi(
                name = it.name ?: "",
                initials = it.initials,
                image = it.image
            )
        }), null, false, true)


        val first = item.firstThread

        // This pass sets the final title visibility. It shows the title when the first thread is
        // by self and there is no last thread, or when the last thread is by self or has no
        // author. For example, a first thread by self with a last thread where isSelf() is false
        // hides the title.
        if (first != null ) {
            val createdBy = first.createdBy;
            when {
                createdBy?.isSelf() == true && item.lastThread == null -> {
                    titleText.show()
                }
                createdBy?.isSelf() == true -> {
                    titleText.setShown(item.lastThread?.createdBy?.isSelf() ?: true)
                }
                else -> {
                    titleText.hide();
                }
            }
        } else titleText.hide();

        val last = item.lastThread;

        // The indicator appears only for a last thread not by self with customerViewed exactly
        // false; null hides it.
        if (last != null && last.createdBy?.isSelf() == false ) {
            unread.setShown(last.customerViewed == false)
        } else {
            unread.hide()
        }

        // The listener is set again on each bind so that it captures the item now shown, not one
        // from an earlier reuse.
        binding.container.setDebouncedClickListener { itemClick(item) }
    }
}
