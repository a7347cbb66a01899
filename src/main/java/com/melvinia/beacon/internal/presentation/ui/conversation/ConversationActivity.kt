/*
 * Shows one conversation and keeps it in step with ConversationReducer through a view model.
 * onCreate dispatches the first load and the observer renders every state. The More button asks
 * for the page after the state's page. Rendering dispatches ThreadRead once for each agent thread
 * the customer has not viewed. After a reply is sent from ComposeReplyActivity, the conversation
 * loads again and the screen reports RESULT_OK to its caller.
 */
package com.melvinia.beacon.internal.presentation.ui.conversation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import app.lambdas.BeaconBaseActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.GetConversation
import app.actions.GetMoreConversationThreads
import app.actions.ReplyFailed
import app.actions.ReplyIdle
import app.actions.ThreadRead
import app.util.setShown
import com.melvinia.beacon.internal.domain.model.ConversationThread
import com.melvinia.beacon.internal.presentation.extensions.fromHtml
import com.melvinia.beacon.internal.presentation.ui.reply.ComposeReplyActivity
import com.melvinia.beacon.ui.R
import com.melvinia.common.mvi.MviViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * One conversation, newest thread first, with earlier threads on request; the agents' unread
 * threads are marked read as they show, and Reply opens the reply screen.
 */
class ConversationActivity : BeaconBaseActivity() {

    private val viewModel: MviViewModel by viewModel(named("ConversationReducer"))
    /**
     * Read from the launching intent on each use; with no extra it is the empty string.
     */
    private val conversationId: String get() = intent.getStringExtra(EXTRA_MESSAGE).orEmpty()
    private val threads = ThreadAdapter()
    /**
     * Ids of threads this instance has already dispatched ThreadRead for. add returns false for a
     * repeat, so a thread drawn again by a later state is not sent twice.
     */
    private val markedRead = mutableSetOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hs_beacon_activity_conversation)
        bindToolbar()
        findViewById<RecyclerView>(R.id.hs_beacon_conversation_threads).apply {
            layoutManager = LinearLayoutManager(this@ConversationActivity)
            adapter = threads
        }
        findViewById<Button>(R.id.hs_beacon_conversation_reply).setOnClickListener {
            startActivityForResult(Intent(this, ComposeReplyActivity::class.java).putExtra(EXTRA_MESSAGE, conversationId), REPLY)
        }
        findViewById<Button>(R.id.hs_beacon_conversation_more).setOnClickListener {
            // The next page comes from the reducer's state, not from a count kept here: after the
            // first load the page is 1, so the button asks for page 2.
            val state = viewModel.stateLiveData.value?.viewState as ConversationViewState
            viewModel.dispatch(GetMoreConversationThreads(conversationId, state.page + 1))
        }
        viewModel.stateLiveData.observe(this) { render(it.viewState as ConversationViewState) }
        // Only a fresh start loads; on recreation the observer renders the view model's current
        // state without a new request.
        if (savedInstanceState == null) viewModel.dispatch(GetConversation(conversationId))
    }

    private fun render(state: ConversationViewState) {
        // ReplyIdle is the loading status, so the spinner shows while GetConversation runs;
        // loading more threads does not set it.
        findViewById<ProgressBar>(R.id.hs_beacon_conversation_loading).setShown(state.status == ReplyIdle.INSTANCE)
        findViewById<TextView>(R.id.hs_beacon_conversation_message).apply {
            setShown(state.status == ReplyFailed.INSTANCE)
            setText(R.string.hs_beacon_load_failed)
        }
        // Before the first successful load there is nothing more to draw; a later failure keeps
        // the conversation already loaded.
        val conversation = state.conversation ?: return
        getToolbar()?.title = conversation.subject
        findViewById<Button>(R.id.hs_beacon_conversation_more).setShown(conversation.hasMoreThreads)
        threads.show(conversation.threads)
        // A thread qualifies only when its author is known and is not the customer, and
        // customerViewed is false. The markedRead check comes last, so only qualifying threads are
        // recorded.
        conversation.threads
            .filter { it.createdBy?.isSelf() == false && it.customerViewed == false && markedRead.add(it.id) }
            .forEach { viewModel.dispatch(ThreadRead(it.id)) }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REPLY && resultCode == RESULT_OK) {
            // Reloading replaces the threads loaded so far and resets the page to 1.
            viewModel.dispatch(GetConversation(conversationId))
            setResult(RESULT_OK)
        }
    }

    /** The threads: who wrote each, its text and its attachments' names. */
    private class ThreadAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<ConversationThread> = emptyList()

        fun show(threads: List<ConversationThread>) {
            items = threads
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.hs_beacon_item_thread, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val thread = items[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.hs_beacon_thread_author).text =
                if (thread.createdBy?.isSelf() != false) view.context.getString(R.string.hs_beacon_you) else thread.createdBy.name
            view.findViewById<TextView>(R.id.hs_beacon_thread_body).text = thread.body.orEmpty().fromHtml()
            view.findViewById<TextView>(R.id.hs_beacon_thread_attachments).apply {
                text = thread.attachments.joinToString("\n") { it.filename }
                visibility = if (thread.attachments.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    companion object {
        const val EXTRA_MESSAGE = "com.melvinia.beacon.ui.EXTRA_MESSAGE"
        /**
         * Request code that ties the reply screen's result back to this screen.
         */
        private const val REPLY = 101
    }
}
