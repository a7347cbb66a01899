package com.evberio.hey.library.origin.feature.bridge

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.util.setupRecyclerView
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.origin.helpers.ContactsQueryHelper
import com.evberio.hey.library.resources.R
import com.evberio.shared.library.logging.infrastructure.Clog
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import validation.isValidEmail

/**
 * Shows contact suggestions for the web view's field. Local records come from the latest update
 * message, remote ones from ContactsQueryHelper.
 */
internal class AutocompleteComponent(
    name: String,
    delegate: BridgeDelegate
) : BaseComponent(name, delegate) {

    private val helper by AppInjector.inject<ContactsQueryHelper>()

    private var localContacts = listOf<Record>()
    private var remoteContacts = listOf<Record>()
    private var currentQuery = ""

    private val adapter by lazy { AutocompleteAdapter() }
    private val density = fragment.resources.displayMetrics.density
    private val preferences by AppInjector.inject<PersistentPrefs>()

    private val recyclerView: RecyclerView?
        get() = fragment.view?.findViewById(R.id.autocomplete_recycler)

    init {
        // Remote results arrive separately from updates. Each one replaces remoteContacts and
        // refreshes without scrolling.
        helper.contacts.observe(fragment) { contacts ->
            remoteContacts = contacts
            updateList()
        }
    }

    override fun onStop() {
        // The list is hidden on stop only if an update message was received.
        if (receivedMessageFor(Event.Update.value) != null) {
            recyclerView?.visibility = View.GONE
        }
    }

    override fun onReceive(message: Message) {
        when (Event.fromMessage(message)) {
            Event.Present -> {
                recyclerView?.setupRecyclerView(adapter)
            }
            Event.Update -> {
                message.data<AutocompleteMessageData>()?.let { messageData ->
                    currentQuery = messageData.filter

                    // This checks against the records from the previous update, before
                    // localContacts is rebuilt below. It also ignores the old suggestion, since
                    // that row's value is the old query.
                    val shouldSuggestCreatingNewContact = currentQuery.isValidEmail &&
                        !(localContacts + remoteContacts).any { it.value == currentQuery }

                    // The "New contact" row, when present, always comes first, ahead of the
                    // message's records.
                    localContacts = buildList {
                        if (shouldSuggestCreatingNewContact) add(Record(currentQuery, "New contact", currentQuery))
                        messageData.records.forEach { source -> add(source) }
                    }

                    // Size the spacer to the reported position, scaled to pixels
                    messageData.position?.let { position ->
                        fragment.view?.findViewById<FrameLayout>(R.id.spacer)?.let { spacer ->
                            val height = (position.bottom.toInt() * density).toInt()
                            // Example: bottom 40.7 at density 2.75 becomes 40 × 2.75 = 110 px,
                            // because bottom is truncated before scaling. Equal heights skip a
                            // relayout.
                            if (spacer.height != height) {
                                spacer.updateLayoutParams { this.height = height }
                            }
                        }
                    }

                    updateList(scrollToTop = true)

                    // Remote queries run only for HEY destinations, and isAutocompleteEnabled is
                    // false there.
                    if (destination.isHey) {
                        helper.query(fragment.context, currentQuery)
                    }
                }
            }
            Event.KeyPress -> {
                message.data<KeyPressMessageData>()
            }
            null -> {
                Clog.e { "Unknown event for message: $message" }
            }
        }
    }

    private fun updateList(scrollToTop: Boolean = false) {
        adapter.updateRecords(localContacts, remoteContacts, isAutocompleteEnabled)
        val empty = (localContacts + remoteContacts).isEmpty()
        recyclerView?.visibility = if (empty) View.GONE else View.VISIBLE
        if (scrollToTop) {
            recyclerView?.scrollToPosition(0)
        }
        // The callbacks are reassigned on every refresh. Each sends an UPDATE reply with one field
        // set.
        adapter.apply {
            selectedContacts = { replyTo(BridgeRequest.UPDATE, contacts = it) }
            visibleContacts = { replyTo(BridgeRequest.UPDATE, source = it) }
            allContacts = { replyTo(BridgeRequest.UPDATE, records = it) }
        }
    }

    private val isAutocompleteEnabled: Boolean
        get() = !destination.isHey && preferences.showDeviceContactsHint

    private enum class Event(val value: String) {
        Present("present"),
        Update("update"),
        KeyPress("key-press");

        companion object {
            /**
             * Unmatched event strings give null, which onReceive logs.
             */
            inline fun fromMessage(message: Message) = values().firstOrNull { message.event == it.value }
        }
    }
}
