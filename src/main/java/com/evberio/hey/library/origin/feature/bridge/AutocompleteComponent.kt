/*
 * Shows an autocomplete list under a web field and fills it from two sources: records sent by the
 * page in bridge messages, and device contacts that arrive through the ContactsQueryHelper
 * observer. A Connect message attaches the adapter to the recycler view. Each Update stores the
 * filter, rebuilds the local list, sizes the spacer and refreshes the adapter. If the contacts
 * permission is held, it then starts a device query, and the observer refreshes the adapter again
 * when results come back. localContacts, remoteContacts and currentQuery are the state these paths
 * share. Without the permission, a hint row lets the user grant it or dismiss it.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import android.content.pm.PackageManager
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.origin.helpers.ContactPermissionHelper
import com.evberio.hey.library.origin.helpers.ContactsQueryHelper
import com.evberio.hey.library.resources.R
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import app.navigation.maps.BridgeNavDestination
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import validation.isValidEmail

internal class AutocompleteComponent(
    name: String,
    delegate: BridgeDelegate<BridgeNavDestination>
) : BaseComponent(name, delegate) {

    /**
     * Its query call returns nothing used here; results reach this component only through the
     * contacts observer in init.
     */
    private val helper by inject<ContactsQueryHelper>()

    /**
     * Records from the latest Update, with an optional new-contact row first; the list is replaced
     * whole on each Update.
     */
    private var localContacts = listOf<Record>()
    /**
     * Last list from the contacts observer; it survives later Updates until the next query result
     * replaces it.
     */
    private var remoteContacts = listOf<Record>()
    /**
     * The grant callback reads this when it runs, so it queries the filter current at grant time,
     * not at request time.
     */
    private var currentQuery = ""

    /**
     * Created on first use, so updateList can fill it before a Connect attaches it.
     */
    private val adapter by lazy { AutocompleteAdapter() }
    /**
     * Read once at construction, so getFragment() must already return a fragment with resources.
     */
    private val density = getFragment().resources.displayMetrics.density
    private val preferences by inject<PersistentPrefs>()
    private val permissionHelper by lazy {
        // The key includes hashCode() so two instances sharing a name do not collide; a launcher
        // registered without a lifecycle owner must be unregistered by hand, which the onDestroy
        // observer does.
        get<ContactPermissionHelper> { parametersOf(getDestination()) }.apply {
            // The web screen registers no launcher for the request: the activity's registry holds
            // this one, and a grant runs the action that waited for it.
            val launcher = getFragment().requireActivity().activityResultRegistry.register(
                "$name-contacts-${hashCode()}", ActivityResultContracts.RequestPermission()
            ) { granted ->
                if (granted) pendingAction?.invoke()
                // Cleared on both outcomes, so a later grant cannot rerun an old action.
                pendingAction = null
            }
            permissionCallback = launcher
            getFragment().lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    launcher.unregister()
                }
            })
        }
    }

    /**
     * Looked up on every access, so it is null whenever the fragment has no view, and every use is
     * null-safe.
     */
    private val recyclerView: RecyclerView?
        get() = getFragment().view?.findViewById(R.id.autocomplete_recycler)

    init {
        // Observed with the fragment as lifecycle owner, so each delivery replaces the remote list
        // and refreshes without scrolling.
        helper.contacts.observe(getFragment()) { contacts ->
            remoteContacts = contacts
            updateList()
        }
    }

    override fun onStop() {
        // Hides the list only once an Update has been received; the next Update shows it again
        // through updateList.
        if (receivedMessageFor(AutocompleteComponentEvent.Update.value) != null) {
            recyclerView?.visibility = View.GONE
        }
    }

    override fun onReceive(message: Message) {
        // Events are matched by exact string; an unmatched event becomes null and is only logged.
        when (AutocompleteComponentEvent.values().firstOrNull { it.value == message.event }) {
            AutocompleteComponentEvent.Connect -> {
                recyclerView?.let { it.layoutManager = LinearLayoutManager(it.context); it.adapter = adapter }
            }
            AutocompleteComponentEvent.Update -> {
                // The whole update is skipped when data<AutocompleteMessageData>() returns null.
                message.data<AutocompleteMessageData>()?.let { messageData ->
                    currentQuery = messageData.filter

                    // This checks against the records of this update and the remote results,
                    // so the previous suggestion row is never counted as a match.
                    val shouldSuggestCreatingNewContact = currentQuery.isValidEmail &&
                        !(messageData.records + remoteContacts).any { it.value == currentQuery }

                    localContacts = buildList {
                        // Example: a valid address typed with no record of that value gets the row
                        // (address, "New contact", address) ahead of the page's records.
                        if (shouldSuggestCreatingNewContact) add(Record(currentQuery, "New contact", currentQuery))
                        messageData.records.forEach { source -> add(source) }
                    }

                    // Size the spacer to the reported position, scaled to pixels
                    messageData.position?.let { position ->
                        getFragment().view?.findViewById<FrameLayout>(R.id.spacer)?.let { spacer ->
                            val height = (position.bottom * density).toInt()
                            // Example: bottom 40.7 at density 2.75 becomes 40.7 × 2.75 = 111 px,
                            // because bottom is scaled before truncating. Equal heights skip a
                            // relayout.
                            if (spacer.height != height) {
                                spacer.updateLayoutParams { this.height = height }
                            }
                        }
                    }

                    // Runs before the device query so the page's records show at once; the query's
                    // results arrive later through the observer.
                    updateList(scrollToTop = true)

                    // Device contacts are queried only with the contacts permission, and
                    // isAutocompleteEnabled (the hint) is false then.
                    if (hasContactsPermission) {
                        helper.query(getFragment().context, currentQuery)
                    }
                }
            }
            AutocompleteComponentEvent.KeyPress -> {
                message.data<KeyPressMessageData>()
            }
            null -> {
                // Logged locally only; no reply is sent to the page.
                ClogLogger.logger.logLocally(ClogLevel.E, javaClass.simpleName, "Unknown event for message: $message", null)
            }
        }
    }

    /**
     * Both lists and the hint flag go to the adapter each time, so the adapter never keeps a stale
     * remote list.
     */
    private fun updateList(scrollToTop: Boolean = false) {
        adapter.updateRecords(localContacts, remoteContacts, isAutocompleteEnabled)
        val empty = (localContacts + remoteContacts).isEmpty()
        // Visibility depends only on the records, so with both lists empty the hint row is hidden
        // too.
        recyclerView?.visibility = if (empty) View.GONE else View.VISIBLE
        if (scrollToTop) {
            recyclerView?.scrollToPosition(0)
        }
        // The callbacks are reassigned on every refresh. A pick answers the update with the
        // picked address as the field's value; either answer to the hint hides it for good.
        adapter.apply {
            onRecordSelected = { replyTo(AutocompleteComponentEvent.Update.value, AutocompleteMessageData(filter = it)) }
            onPermissionGranted = {
                permissionHelper.requestContactsPermission {
                    // Queries with the filter current when the grant lands, then hides the hint.
                    helper.query(getFragment().context, currentQuery)
                    hideDeviceContactsHint()
                }
            }
            onPermissionDenied = { hideDeviceContactsHint() }
        }
    }

    /**
     * Refreshes the adapter without changing visibility or scroll position.
     */
    private fun hideDeviceContactsHint() {
        // Every later refresh reads this flag through isAutocompleteEnabled, so the hint stays
        // off.
        preferences.showDeviceContactsHint = false
        adapter.updateRecords(localContacts, remoteContacts, isAutocompleteEnabled)
    }

    private val isAutocompleteEnabled: Boolean
        get() = !hasContactsPermission && preferences.showDeviceContactsHint

    private val hasContactsPermission: Boolean
        get() = ContextCompat.checkSelfPermission(getFragment().requireContext(), permissionHelper.permission) ==
            PackageManager.PERMISSION_GRANTED

    private enum class Event(val value: String) {
        Present("present"),
        Update("update"),
        KeyPress("key-press");

        companion object {
            inline fun fromMessage(message: Message) = values().firstOrNull { message.event == it.value }
        }
    }
}
