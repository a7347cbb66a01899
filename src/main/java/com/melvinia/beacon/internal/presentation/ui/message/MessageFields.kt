/*
 * Binds the shared message widgets of the contact form and the reply screen to a reducer. Edits,
 * picked files and removals go out through the dispatch callback, and the send button calls
 * onSend. render redraws the widgets from each MessageFormState. The owning activity must have set
 * its content view before constructing it, since every view is looked up in the constructor.
 */
package com.melvinia.beacon.internal.presentation.ui.message

import android.net.Uri
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import app.actions.AttachmentSelected
import app.actions.DeleteAttachment
import app.actions.ReplyEmpty
import app.actions.ValidateForm
import app.util.setShown
import com.melvinia.beacon.internal.presentation.extensions.nameWithExtension
import com.melvinia.beacon.ui.R

/**
 * The message, attachments and send button of hs_beacon_message_fields, shared by the contact
 * form and the reply screen: typing and picking a file go to the screen's reducer through
 * [dispatch]; [render] shows its MessageFormState. Create it in onCreate, before the activity starts.
 */
class MessageFields(private val activity: ComponentActivity, private val dispatch: (Any) -> Unit, onSend: () -> Unit) {
    val text: EditText = activity.findViewById(R.id.hs_beacon_message_text)
    private val attachments: LinearLayout = activity.findViewById(R.id.hs_beacon_message_attachments)
    private val error: TextView = activity.findViewById(R.id.hs_beacon_message_error)
    private val send: Button = activity.findViewById(R.id.hs_beacon_message_send)

    /**
     * A cancelled pick gives a null uri, and then nothing is dispatched.
     */
    private val picker = activity.registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        uri?.let { dispatch(AttachmentSelected(it)) }
    }

    init {
        // Each edit sends the whole current text, and a null text counts as empty.
        text.doAfterTextChanged { dispatch(ValidateForm(it?.toString().orEmpty())) }
        // Any type of file can be picked; the reducer checks it when it arrives.
        activity.findViewById<Button>(R.id.hs_beacon_message_attach).setOnClickListener { picker.launch(arrayOf("*/*")) }
        send.setOnClickListener { onSend() }
    }

    fun render(state: MessageFormState) {
        // Sending stays off while there is no text and while a send is running, so one message is
        // not sent twice.
        send.isEnabled = state.status != ReplyEmpty.INSTANCE && !state.sending
        error.text = state.error
        error.setShown(state.error != null)
        // The list is rebuilt from scratch on each render. Since the reducer keeps one file per
        // name, the name alone says which file a button removes.
        attachments.removeAllViews()
        state.attachments.forEach { upload ->
            val name = upload.file.nameWithExtension()
            attachments.addView(Button(activity).apply {
                text = activity.getString(R.string.hs_beacon_remove_attachment, name)
                setOnClickListener { dispatch(DeleteAttachment(name)) }
            })
        }
    }
}
