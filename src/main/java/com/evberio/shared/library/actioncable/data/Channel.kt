/*
 * A channel identifier plus extra string params, which ChannelSerializer writes as one flat JSON
 * map.
 */
package com.evberio.shared.library.actioncable.data

import kotlinx.serialization.Serializable

@Serializable(with = ChannelSerializer::class)
data class Channel(val identifier: String, val params: Map<String, String>)
