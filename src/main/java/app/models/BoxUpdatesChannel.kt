/*
 * Pairs a stream name with the numeric id of a box.
 */
package app.models

data class BoxUpdatesChannel(val streamName: String, val boxId: Long)
