package app.bridge.dialog

import kotlinx.serialization.Serializable

/** The custom dialog's answer to the page: the index of the button that was tapped. */
@Serializable(with = SelectionMessageSerializer::class)
data class SelectionMessageData(val index: Int)
