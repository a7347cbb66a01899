/*
 * One channel row: its own id, a stream name and a Box's id.
 */
package app.model

data class DbBoxUpdatesChannel(
    val id: Long,
    val streamName: String,
    val boxId: Long
)
