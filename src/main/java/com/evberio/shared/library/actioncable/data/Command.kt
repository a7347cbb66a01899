/*
 * A client command naming a channel and carrying string data, written through CommandSerializer.
 */
package com.evberio.shared.library.actioncable.data

import kotlinx.serialization.Serializable

@Serializable(with = CommandSerializer::class)
data class Command(val command: String, val identifier: Channel, val data: Map<String, String>)
