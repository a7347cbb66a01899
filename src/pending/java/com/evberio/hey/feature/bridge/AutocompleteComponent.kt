/*
 * Drives the "autocomplete" bridge component: it parses records and a position from
 * "updateRecords" messages, resizes a spacer view, and sends the records to an
 * AutocompleteAdapter. Two lists are kept apart: records is rebuilt from every message, and
 * pendingRecords changes only through adapter callbacks. Each refresh submits both lists and shows
 * the list only when at least one of them is non-empty. Changes to the service's records also
 * trigger a refresh, without scrolling.
 */
package com.evberio.hey.feature.bridge

import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.base.core.data.CopyContactService
import app.base.core.data.moshi
import app.base.core.feature.autocomplete.AutocompleteDataSource
import app.base.core.feature.bridge.AutocompleteAdapter
import app.base.core.feature.bridge.BridgeComponent
import app.base.core.feature.bridge.BridgeFragment
import app.base.core.navigation.BridgeDestination
import com.evberio.hey.R
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import dev.fenlario.strada.Message
import org.koin.core.component.inject
import timber.log.Timber
import java.io.IOException

class AutocompleteComponent(delegate: BridgeFragment, destination: BridgeDestination) :
    BridgeComponent(delegate, destination) {

    override val componentName: String = "autocomplete"

    private val adapter by lazy { AutocompleteAdapter() }
    /**
     * Read once at construction and used to turn position.bottom into pixels.
     */
    private val density: Float = fragment.resources.displayMetrics.density
    private val service: CopyContactService by inject()
    private var records: List<Record> = emptyList()
    /**
     * Starts empty and lasts across messages. Only the adapter callbacks set in updateAdapter
     * change it.
     */
    private var pendingRecords: List<Record> = records
    private val dataSource: AutocompleteDataSource by inject()
    private var query = ""

    init {
        // The emitted value is ignored. The refresh uses whatever records and pendingRecords hold
        // at that moment.
        service.records.observe(fragment, Observer {
            updateAdapter(false)
        })
    }

    /**
     * Set on every update, and onStart hides the list only after one has arrived.
     */
    private var lastMessage: Message? = null

    override fun onReceive(message: Message) {
        when (message.event) {
            "connect" -> recyclerView?.let {
                it.adapterChanged(adapter)
            }
            "keyPress" -> {
                val key = message.data["key"] as String
            }
            "updateRecords" -> {
                lastMessage = message

                // A missing or non-string "value" makes this cast throw.
                query = message.data["value"] as String
                val shouldUseNewRecord = query.isNotBlank()

                val records =
                    ((message.data["records"] as List<*>?)?.mapNotNull {
                        it?.let { item ->
                            try {
                                val json = moshi.adapter(Any::class.java).toJson(item)
                                try {
                                    // value is non-null in Record, so an item without one fails
                                    // here and is dropped.
                                    moshi.adapter(Record::class.java).fromJson(json)
                                } catch (ex: Exception) {
                                    Timber.e(ex)
                                    null
                                }
                            } catch (ex: IOException) {
                                Timber.e(ex)
                                null
                            }
                        }
                    } ?: emptyList())

                val list = records + pendingRecords

                // This checks this message's records together with the pending ones.
                val exists = list.any { it.value == query }

                // For example, query "ann" with only "bob" in this message and nothing pending
                // gives [New contact "ann", "bob"]. If "ann" is already pending, no entry is
                // added.
                val newRecordList = if (shouldUseNewRecord && !exists) {
                    listOf(Record(query, "New contact", query))
                } else
                    emptyList()

                // The "New contact" entry goes first, so the later scroll to position 0 brings it
                // into view.
                this.records = (newRecordList + records)

                val position =
                    message.data["position"]?.let {
                        try {
                            val json = moshi.adapter(Any::class.java).toJson(it)
                            try {
                                moshi.adapter(Position::class.java).fromJson(json)
                            } catch (err: Exception) {
                                Timber.e(err)
                                null
                            }
                        } catch (err: IOException) {
                            Timber.e(err)
                            null
                        }
                    }

                position?.let { position ->
                    val spacer =
                        fragment.view?.findViewById<FrameLayout>(R.id.spacer)
                    spacer?.let {
                        // bottom is scaled before truncating, so bottom 40.7 at density 2.5 gives
                        // 40.7 × 2.5 = 101 px.
                        val height = (position.bottom * density).toInt()
                        // Layout params are only reassigned when the height actually changes.
                        if (it.height != height) {
                            val params = it.layoutParams
                            params.height = height
                            it.layoutParams = params
                        }
                    }
                }

                updateAdapter(true)

                // The search runs only with a hardware keyboard, the same condition that makes
                // isAutocompleteActive false.
                if (app.hasHardwareKeyboard()) {
                    service.search(
                        fragment.context,
                        query = query
                    )
                }
            }
        }
    }

    override fun onStart(x: Int, y: Int) {
        // The coordinates are not used. The list is hidden once any update has been received.
        lastMessage?.let {
            setRecyclerVisible(false)
        }
    }

    /**
     * Looked up on every access, and null when the fragment has no view.
     */
    private val recyclerView: RecyclerView?
        get() = fragment.view?.findViewById(R.id.autocomplete_recycler)

    @JsonClass(generateAdapter = true)
    data class Record(
        @param:Json(name = "label") val label: String?,
        @param:Json(name = "detail") val detail: String?,
        @param:Json(name = "value") val value: String
    ) {
        // Records are compared by their value.
        override fun equals(other: Any?): Boolean {
            return other is Record && value == other.value
        }

        // Hashes by value to match equals.
        override fun hashCode(): Int {
            return value.hashCode()
        }
    }

    private fun setRecyclerVisible(visible: Boolean) {
        recyclerView?.fade(visible)
    }

    private val isAutocompleteActive get() = !app.hasHardwareKeyboard() && dataSource.active

    private fun updateAdapter(scrollToTop: Boolean) {
        adapter.submitList(records, pendingRecords, isAutocompleteActive)

        // The list is visible when either list has entries.
        setRecyclerVisible((records + pendingRecords).isNotEmpty())

        if (scrollToTop) {
            recyclerView?.scrollToPosition(0)
        }

        // The callbacks are reassigned on every refresh. Creating a record appends it to
        // pendingRecords without checking for duplicates, while setting one replaces
        // pendingRecords with that record alone, and both then refresh without scrolling.
        adapter.onCreateNewRecord = { record: Record ->
            pendingRecords = pendingRecords + record
            updateAdapter(false)
        }
        // Hides the list and leaves both lists unchanged.
        adapter.onContinueComposing = {
            setRecyclerVisible(false)
        }
        adapter.onSetPendingRecord = { record: Record ->
            pendingRecords = listOf(record)
            updateAdapter(false)
        }
    }

    /**
     * bottom is multiplied by screen density to get the spacer height in pixels.
     */
    @JsonClass(generateAdapter = true)
    data class Position(
        @param:Json(name = "bottom") val bottom: Float
    )
}
