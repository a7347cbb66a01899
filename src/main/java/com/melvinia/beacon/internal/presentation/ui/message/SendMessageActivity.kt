/*
 * Hosts the contact form on the reducer registered as SendMessageReducer. MessageFields handles
 * the shared fields, and this activity adds the address and subject. When send is tapped it builds
 * SendMessage from all three texts. Once the state reaches ReplySent it shows a toast and closes
 * with RESULT_OK.
 */
package com.melvinia.beacon.internal.presentation.ui.message

import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import app.lambdas.BeaconBaseActivity
import app.actions.ReplySent
import com.melvinia.beacon.ui.R
import com.melvinia.common.mvi.MviViewModel
import datastore.BeaconDatastore
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * The contact form: the customer's address (the signed-in user's, when the Beacon knows it), a
 * subject, the message and its attachments. It closes once the message is sent.
 */
class SendMessageActivity : BeaconBaseActivity() {

    private val viewModel: MviViewModel by viewModel(named("SendMessageReducer"))
    private lateinit var fields: MessageFields

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hs_beacon_activity_send_message)
        bindToolbar()
        val email = findViewById<EditText>(R.id.hs_beacon_message_email)
        val subject = findViewById<EditText>(R.id.hs_beacon_message_subject)
        // Prefilled only on first creation, so that a recreated screen keeps what the user typed.
        // The address comes from the saved preference, if any.
        if (savedInstanceState == null) email.setText(get<BeaconDatastore>().prefs.getString("com.melvinia.beacon.EMAIL", null))
        fields = MessageFields(this, viewModel::dispatch) {
            // The texts are read at the moment of the tap, and fields is assigned by then.
            viewModel.dispatch(SendMessage(email.text.toString(), subject.text.toString(), fields.text.text.toString()))
        }
        viewModel.stateLiveData.observe(this) { render(it.viewState as MessageFormState) }
    }

    private fun render(state: MessageFormState) {
        fields.render(state)
        // Each render of a sent state reports success and closes the screen.
        if (state.status == ReplySent.INSTANCE) {
            Toast.makeText(this, R.string.hs_beacon_message_sent, Toast.LENGTH_LONG).show()
            setResult(RESULT_OK)
            finish()
        }
    }
}
