package com.evberio.shared.library.actioncable.data

import kotlinx.coroutines.flow.FlowCollector

/**
 * A filter that allows only DataMessage objects to be forwarded to the upstream collector
 */
internal class ActionCableMessageFilter(
    private val upstream: FlowCollector<DataMessage>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Anything else, including null, is dropped silently; the type check also narrows value to
        // DataMessage for the forward.
        if (value is DataMessage) {
            upstream.emit(value)
        }
    }
}
