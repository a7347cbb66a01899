package com.melvinia.beacon.internal.presentation.ui.chat

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat3.ChatState
import app.chat3.Finished
import app.chat3.Initial
import app.chat3.Started
import app.feedback.ActiveSingleton
import app.feedback.DatabaseHolder
import app.feedback.RatingAssignedAgent
import app.feedback.RatingState
import app.feedback.ReadySingleton
import app.feedback.SubmitFeedbackAction
import app.feedback.UnknownSingleton
import app.chatheader.AgentAssignedAction
import app.chatheader.AgentLeftAction
import app.chatheader.AgentsLoadedAction
import app.chatheader.ChatHeaderViewHolder
import app.chatheader.ChatHeaderViewState
import app.chatheader.ListUpdateAction
import chat.lifecycle.ChatLifecycleObserver
import com.melvinia.beacon.ui.R
import com.melvinia.common.mvi.MviViewModel
import model.AssignedAgent
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/** The live chat: its header, its messages, the message field, and the rating once it has ended. */
class ChatActivity : AppCompatActivity() {
    private val viewModel: ChatViewModel by viewModel()
    private val ratingStore: MviViewModel by viewModel(named("CV_CHAT_RATING"))
    private val headerStore: MviViewModel by viewModel(named("CV_CHAT_HEADER"))
    private var assignedAgent: AssignedAgent? = null
    private val adapter = ChatAdapter({ viewModel.retry(it.id) }, { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) })
    val lifecycleObserver = ChatLifecycleObserver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hs_beacon_activity_chat)
        lifecycle.addObserver(lifecycleObserver)
        findViewById<RecyclerView>(R.id.chatHistoryRecycler).apply {
            layoutManager = LinearLayoutManager(this@ChatActivity)
            adapter = this@ChatActivity.adapter
        }
        val input = findViewById<EditText>(R.id.hs_beacon_chat_input)
        findViewById<Button>(R.id.hs_beacon_chat_send).setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                viewModel.send(text)
                input.text.clear()
            }
        }
        val picker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? -> uri?.let(viewModel::sendAttachment) }
        findViewById<Button>(R.id.hs_beacon_chat_attach).setOnClickListener { picker.launch(arrayOf("*/*")) }
        val motionLayout = findViewById<MotionLayout>(R.id.chatMotionLayout)
        ChatHeaderViewHolder(motionLayout, ChatStateMachine(motionLayout)).apply {
            onBackClick = { onBackPressedDispatcher.onBackPressed() }
            onExitClick = { viewModel.endChat() }
        }
        mapOf(
            R.id.hs_beacon_chat_rating_positive to ReadySingleton.INSTANCE,
            R.id.hs_beacon_chat_rating_neutral to ActiveSingleton.INSTANCE,
            R.id.hs_beacon_chat_rating_negative to UnknownSingleton.INSTANCE
        ).forEach { (id, action) -> findViewById<Button>(id).setOnClickListener { ratingStore.dispatch(action) } }
        findViewById<Button>(R.id.hs_beacon_chat_rating_send).setOnClickListener {
            ratingStore.dispatch(SubmitFeedbackAction(findViewById<EditText>(R.id.hs_beacon_chat_rating_feedback).text.toString()))
        }
        lifecycleScope.launch { viewModel.state.collect { render(it) } }
        lifecycleScope.launch { viewModel.messages.collect { adapter.submit(it) } }
        ratingStore.stateLiveData.observe(this) { renderRating(it.viewState as DatabaseHolder) }
    }

    private fun renderRating(state: DatabaseHolder) {
        findViewById<View>(R.id.hs_beacon_chat_rating_send).isEnabled = state.rating != null && state.status != RatingState.RATING_SENT
        findViewById<TextView>(R.id.hs_beacon_chat_rating_result).text =
            if (state.status == RatingState.RATING_SENT) getString(R.string.hs_beacon_chat_rating_sent) else ""
    }

    private fun render(state: ChatState?) {
        when (state) {
            is Initial -> headerStore.dispatch(
                if ((headerStore.stateLiveData.value?.viewState as? ChatHeaderViewState)?.assignedAgent != null) AgentLeftAction(state.agents)
                else AgentsLoadedAction(state.agents)
            )
            is Started -> {
                assignedAgent = state.assignedAgent
                headerStore.dispatch(AgentAssignedAction(state.assignedAgent))
            }
            is Finished -> {
                headerStore.dispatch(ListUpdateAction(assignedAgent != null))
                assignedAgent?.let { ratingStore.dispatch(RatingAssignedAgent(it)) }
            }
            else -> Unit
        }
        val ended = state is Finished
        findViewById<View>(R.id.chatBottomBar).visibility = if (ended) View.GONE else View.VISIBLE
        findViewById<View>(R.id.btnExit).visibility = if (state is Started) View.VISIBLE else View.GONE
        findViewById<View>(R.id.hs_beacon_chat_rating).visibility = if (ended && assignedAgent != null) View.VISIBLE else View.GONE
    }
}
