/*
 * Lists earlier conversations through ConversationsReducer. The first page loads on a fresh start,
 * and the scroll listener asks for the next page as the list is scrolled. Each rendered state
 * hands the whole list to the adapter and its hasMorePages to the listener. Coming back from a
 * conversation reloads from page 1.
 */
package com.melvinia.beacon.internal.presentation.ui.conversations

import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import app.lambdas.BeaconBaseActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.ReplyEmpty
import app.actions.ReplyFailed
import app.actions.ReplyIdle
import app.conversations.ConversationAdapter
import app.util.setShown
import beacon.ui.list.EndlessScrollListener
import com.melvinia.beacon.internal.domain.model.ConversationPreviewApi
import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity
import com.melvinia.beacon.ui.R
import com.melvinia.common.mvi.MviViewModel
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * The customer's earlier conversations, newest first, a page at a time as the list scrolls; a tap
 * opens one.
 */
class ConversationsActivity : BeaconBaseActivity() {

    private val viewModel: MviViewModel by viewModel(named("ConversationsReducer"))
    private lateinit var adapter: ConversationAdapter
    private lateinit var scrollListener: EndlessScrollListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hs_beacon_activity_conversations)
        bindToolbar()
        val list = findViewById<RecyclerView>(R.id.hs_beacon_conversations_list)
        val layoutManager = LinearLayoutManager(this)
        // Rows open a conversation through open; the second argument comes from Koin.
        adapter = ConversationAdapter(::open, get())
        list.layoutManager = layoutManager
        list.adapter = adapter
        scrollListener = object : EndlessScrollListener(layoutManager) {
            // The page after those shown: the listener's own count goes on past a reload.
            override fun onLoadMore(view: RecyclerView, currentPage: Int) {
                val state = viewModel.stateLiveData.value?.viewState as ConversationsViewState
                // With two pages shown the state's page is 2, so this asks for page 3.
                viewModel.dispatch(LoadConversations(state.page + 1))
            }
        }
        list.addOnScrollListener(scrollListener)
        viewModel.stateLiveData.observe(this) { render(it.viewState as ConversationsViewState) }
        // On recreation the view model's state is rendered as it stands, with no new request.
        if (savedInstanceState == null) viewModel.dispatch(LoadConversations(1))
    }

    private fun render(state: ConversationsViewState) {
        findViewById<ProgressBar>(R.id.hs_beacon_conversations_loading).setShown(state.status == ReplyIdle.INSTANCE)
        val message = findViewById<TextView>(R.id.hs_beacon_conversations_message)
        // One text view serves both outcomes, and its text is chosen by status: the failure text
        // for ReplyFailed, the no-conversations text for ReplyEmpty.
        message.setShown(state.status == ReplyEmpty.INSTANCE || state.status == ReplyFailed.INSTANCE)
        message.setText(if (state.status == ReplyFailed.INSTANCE) R.string.hs_beacon_load_failed else R.string.hs_beacon_no_conversations)
        adapter.submitList(state.conversations)
        // Told after every state, including a failure, for which the reducer sets hasMorePages to
        // false.
        scrollListener.pageLoaded(state.hasMorePages)
    }

    private fun open(conversation: ConversationPreviewApi) {
        val intent = Intent(this, ConversationActivity::class.java)
        intent.putExtra(ConversationActivity.EXTRA_MESSAGE, conversation.id)
        // 100 is the request code that onActivityResult checks, whatever the result code.
        startActivityForResult(intent, 100)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A reply or a read thread changes the rows: load them again.
        if (requestCode == 100) viewModel.dispatch(LoadConversations(1))
    }
}
