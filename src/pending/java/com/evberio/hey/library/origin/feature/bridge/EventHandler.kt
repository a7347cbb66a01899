package com.evberio.hey.library.origin.feature.bridge

import android.view.View

/**
 * Callbacks of [AutocompleteComponent]: [kind] 0 handles a selected value,
 * any other kind handles a loaded list of contacts.
 */
class EventHandler(
    private val host: AutocompleteComponent,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            // A null or non-String value throws ClassCastException.
            0 -> handleUpdate(value as String)
            else -> {
                // Only the List type is checked here. Elements that are not Record fail later,
                // where they are read.
                @Suppress("UNCHECKED_CAST")
                handleContacts(value as List<Record>)
            }
        }
    }

    /**
     * Replies with the selected value as [AutocompleteComponent.Event.Update], then clears and hides the list.
     */
    private fun handleUpdate(update: String) {
        host.replyTo(AutocompleteComponent.Event.Update.value, ReplyPayload(update))
        with(host) {
            // Passing empty lists clears every row from the adapter.
            getAdapter().updateRecords(listOf(), listOf(), isAutocompleteEnabled)
            getRecyclerView()?.visibility = View.GONE
        }
    }

    private fun handleContacts(update: List<Record>) {
        // Records already in localContacts are dropped. Duplicates within update that are not
        // local are kept.
        host.remoteContacts = update - host.localContacts.toSet()
        host.updateList(false)
    }
}
