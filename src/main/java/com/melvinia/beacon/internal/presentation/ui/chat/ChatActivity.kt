/*
 * Runs the live chat screen by collecting ChatViewModel's flows. The chat state goes through
 * render to the header and rating MVI stores, messages go to ChatAdapter, and refusals show as
 * snackbars. The field assignedAgent carries the agent from a Started state into the Finished one,
 * so the header knows whether one was assigned and the rating knows whom to rate. User actions go
 * the other way: send, attach, retry, open and end chat all call the view model or the system.
 */
package com.melvinia.beacon.internal.presentation.ui.chat

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.motion.widget.MotionLayout
import app.lambdas.BeaconBaseActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat3.ChatState
import app.chat3.Finished
import app.chat3.Initial
import app.chat3.Started
import app.feedback.ChatRatingPresenter
import app.feedback.RatingAssignedAgent
import app.observer.SingleEventObserver
import app.chatheader.AgentAssignedAction
import app.chatheader.AgentLeftAction
import app.chatheader.AgentsLoadedAction
import app.chatheader.ChatHeaderViewHolder
import app.chatheader.ChatHeaderViewState
import app.chatheader.ListUpdateAction
import chat.lifecycle.ChatLifecycleObserver
import com.melvinia.beacon.ui.R
import com.melvinia.common.mvi.MviViewBindLifecycleOwner1
import com.melvinia.common.mvi.MviViewBindLifecycleOwner2
import com.melvinia.common.mvi.MviViewModel
import events.BoxResult
import model.AssignedAgent
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import snackbar.showSnackbar

/** The live chat: its header, its messages, the message field, and the rating once it has ended. */
class ChatActivity : BeaconBaseActivity() {
    private val viewModel: ChatViewModel by viewModel()
    /**
     * The rating and header stores are separate view models that Koin tells apart by their
     * qualifiers.
     */
    private val ratingStore: MviViewModel by viewModel(named("CV_CHAT_RATING"))
    private val headerStore: MviViewModel by viewModel(named("CV_CHAT_HEADER"))
    /**
     * Set on each Started state and read when the chat finishes.
     */
    private var assignedAgent: AssignedAgent? = null
    /**
     * Retry resends the row's event by its id, and links open in whatever app handles ACTION_VIEW.
     */
    private val adapter = ChatAdapter({ viewModel.retry(it.id) }, { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) })
    val lifecycleObserver = ChatLifecycleObserver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hs_beacon_activity_chat)
        // The header draws the Beacon's colour itself; the base gives the status bar its shade.
        applyTheme()
        lifecycle.addObserver(lifecycleObserver)
        findViewById<RecyclerView>(R.id.chatHistoryRecycler).apply {
            layoutManager = LinearLayoutManager(this@ChatActivity)
            adapter = this@ChatActivity.adapter
        }
        val input = findViewById<EditText>(R.id.hs_beacon_chat_input)
        // The text is trimmed, blank input is ignored, and the field is cleared only after
        // sending.
        findViewById<Button>(R.id.hs_beacon_chat_send).setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                viewModel.send(text)
                input.text.clear()
            }
        }
        // The Activity Result API needs the launcher registered before the activity starts, hence
        // here. A cancelled pick gives a null uri and sends nothing.
        val picker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? -> uri?.let(viewModel::sendAttachment) }
        // Any MIME type may be picked.
        findViewById<Button>(R.id.hs_beacon_chat_attach).setOnClickListener { picker.launch(arrayOf("*/*")) }
        val motionLayout = findViewById<MotionLayout>(R.id.chatMotionLayout)
        // The header holder drives the MotionLayout through a ChatStateMachine. Back goes through
        // the dispatcher so registered callbacks still run, and exit ends the chat.
        ChatHeaderViewHolder(motionLayout, ChatStateMachine(motionLayout)).apply {
            onBackClick = { onBackPressedDispatcher.onBackPressed() }
            onExitClick = { viewModel.endChat() }
        }
        val rating = ChatRatingPresenter(motionLayout, viewModel)
        // The presenter gets the store's state on every change and each one-shot event once.
        ratingStore.stateLiveData.observe(this, MviViewBindLifecycleOwner1(rating))
        ratingStore.eventLiveData.observe(this, SingleEventObserver(MviViewBindLifecycleOwner2(rating)))
        // The rating closes with the screen: after its confirmation's return or a skip.
        lifecycleScope.launch { rating.eventBus.flow.collect { (it as BoxResult<*>).getContentIfNotHandled()?.let { finish() } } }
        // These collectors last until the activity is destroyed and keep running while it is
        // stopped.
        lifecycleScope.launch { viewModel.state.collect { render(it) } }
        lifecycleScope.launch { viewModel.messages.collect { adapter.submit(it) } }
        lifecycleScope.launch { viewModel.refusals.collect { findViewById<View>(R.id.chatSnackCoordinator).showSnackbar(it) } }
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
                // A resumed chat comes as Started: its header gets the agents once, for its title and subtitle.
                if ((headerStore.stateLiveData.value?.viewState as? ChatHeaderViewState)?.agents == null)
                    lifecycleScope.launch { headerStore.dispatch(AgentsLoadedAction((viewModel.controller.loadAgents() as Initial).agents)) }
            }
            is Finished -> {
                // The header is told whether an agent had been assigned. The rating is requested
                // only for a known agent and only if it has not been shown yet.
                headerStore.dispatch(ListUpdateAction(assignedAgent != null))
                assignedAgent?.takeUnless { viewModel.ratingShown }?.let { ratingStore.dispatch(RatingAssignedAgent(it)) }
            }
            else -> Unit
        }
        // A null or other state leaves the bottom bar visible and hides the exit button, which
        // shows only while the chat is Started.
        val ended = state is Finished
        findViewById<View>(R.id.chatBottomBar).visibility = if (ended) View.GONE else View.VISIBLE
        findViewById<View>(R.id.btnExit).visibility = if (state is Started) View.VISIBLE else View.GONE
    }
}
