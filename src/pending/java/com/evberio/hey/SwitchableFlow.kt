/*
 * Wraps one upstream flow and, on each collect, uses the integer kind to pick a collector wrapper.
 * Upstream is then collected once through that wrapper into the caller's collector, and the
 * wrapper alone decides what reaches the caller. For kind 0, IdentityIdCollector drops null
 * updates and updates without a new identity, and passes on the identity's id as a string.
 */
package com.evberio.hey

import com.evberio.heyshared.library.datetime.TimeFormatCollector
import com.evberio.hey.library.origin.feature.boxes.sync.ProgressNonEmptyCollector
import com.evberio.hey.library.origin.feature.boxes.sync.StatusNonEmptyCollector
import com.evberio.shared.library.actioncable.data.ActionCableMessageFilter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.o_2
import kotlinx.coroutines.flow.x_2

/**
 * A flow that dynamically decides how to consume [upstream] flows.
 */
class SwitchableFlow<T>(
    private val upstream: Flow<T>,
    private val kind: Int,
) : Flow<T> {
    /**
     * The casts to FlowCollector<T> are unchecked and erased at runtime, so upstream's element
     * type must match what the chosen wrapper accepts.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        // Kind values 0 to 5 each select a fixed wrapper; any other value, such as -1 or 6, falls
        // to the else branch.
        when (kind) {
            0 -> {
                val identityIdCollector = IdentityIdCollector(collector)

                @Suppress("UNCHECKED_CAST")
                upstream.collect(identityIdCollector as FlowCollector<T>)
            }

            1 -> {
                val progressNonEmptyCollector = ProgressNonEmptyCollector(collector)

                @Suppress("UNCHECKED_CAST")
                upstream.collect(progressNonEmptyCollector as FlowCollector<T>)
            }

            2 -> {
                val statusNonEmptyCollector = StatusNonEmptyCollector(collector)

                @Suppress("UNCHECKED_CAST")
                upstream.collect(statusNonEmptyCollector as FlowCollector<T>)
            }

            3 -> {
                val timeFormatCollector = TimeFormatCollector(collector)

                @Suppress("UNCHECKED_CAST")
                upstream.collect(timeFormatCollector as FlowCollector<T>)
            }

            4 -> {
                val collectNonNull = ActionCableMessageFilter(collector)

                @Suppress("UNCHECKED_CAST")
                upstream.collect(collectNonNull as FlowCollector<T>)
            }

            5 -> {
                // A new IntRef, whose element starts at 0, is created on every collect, so
                // separate collections never share it.
                val index = Ref.IntRef()
                val mIndex = o_2(index, collector)

                @Suppress("UNCHECKED_CAST")
                upstream.collect(mIndex as FlowCollector<T>)
            }

            else -> {
                val distinctCollector = x_2(collector)

                @Suppress("UNCHECKED_CAST")
                upstream.collect(distinctCollector as FlowCollector<T>)
            }
        }
    }
}
