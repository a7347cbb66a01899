package com.evberio.hey.library.origin.feature.boxes

import app.models.BoxUpdatesChannel
import app.model.BoxWithUpdatesChannels
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transformer that brings a list of [BoxWithUpdatesChannels] relations into a list of
 * [BoxUpdatesChannel] which is their 'flattened' form
 */
class BoxesWithChannelsCollector(val collector: FlowCollector<List<BoxUpdatesChannel>>) : FlowCollector<List<BoxWithUpdatesChannels>> {
    override suspend fun emit(value: List<BoxWithUpdatesChannels>) {
        // Channels from every box are merged and sorted by stream name, so the emitted order does
        // not depend on box order. Empty input emits an empty list.
        value.map { chan -> chan.updatesChannels.map { BoxUpdatesChannel(it.streamName, it.boxId) } }
            .flatten()
            .sortedBy { it.streamName }
            .also { collector.emit(it) }
    }
}
