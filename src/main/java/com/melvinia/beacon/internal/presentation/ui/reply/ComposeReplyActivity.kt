/*
 * Hosts the reply form for the conversation id in its intent, on the reducer registered as
 * ComposeReplyReducer. On first creation it asks for the saved draft. On send it dispatches
 * SendReply with the text and the state's attachments. On every finish it hands the text back, so
 * the reducer keeps it as the draft or drops it.
 */
package com.melvinia.beacon.internal.presentation.ui.reply

import android.os.Bundle
import app.lambdas.BeaconBaseActivity
import app.actions.CloseScreen
import app.actions.LoadForm
import app.actions.ReplySent
import app.actions.SendReply
import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity
import com.melvinia.beacon.internal.presentation.ui.message.MessageFields
import com.melvinia.beacon.internal.presentation.ui.message.MessageFormState
import com.melvinia.beacon.ui.R
import com.melvinia.common.mvi.MviViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * A reply to the conversation it is opened for, with attachments; it closes once the reply is
 * sent, and keeps unsent text as a draft.
 */
class ComposeReplyActivity : BeaconBaseActivity() {

    private val viewModel: MviViewModel by viewModel(named("ComposeReplyReducer"))
    /**
     * A missing extra gives an empty id.
     */
    private val conversationId: String get() = intent.getStringExtra(ConversationActivity.EXTRA_MESSAGE).orEmpty()
    private lateinit var fields: MessageFields

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hs_beacon_activity_compose_reply)
        bindToolbar()
        fields = MessageFields(this, viewModel::dispatch) {
            val state = viewModel.stateLiveData.value?.viewState as MessageFormState
            viewModel.dispatch(SendReply(conversationId, fields.text.text.toString(), state.attachments))
        }
        viewModel.stateLiveData.observe(this) { render(it.viewState as MessageFormState) }
        // Only on first creation; a recreated screen already has its text.
        if (savedInstanceState == null) viewModel.dispatch(LoadForm(conversationId))
    }

    private fun render(state: MessageFormState) {
        // The draft fills only an empty field, so it never overwrites typing. Setting the text
        // also dispatches ValidateForm through MessageFields.
        if (state.draft != null && fields.text.text.isEmpty()) fields.text.setText(state.draft)
        fields.render(state)
        if (state.status == ReplySent.INSTANCE) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun finish() {
        // Once the reply is sent, an empty draft is passed so the reducer drops the stored one.
        // Otherwise the current text is passed, and a blank text drops the stored draft too.
        val state = viewModel.stateLiveData.value?.viewState as MessageFormState?
        viewModel.dispatch(CloseScreen(conversationId, if (state?.status == ReplySent.INSTANCE) "" else fields.text.text.toString()))
        super.finish()
    }
}
