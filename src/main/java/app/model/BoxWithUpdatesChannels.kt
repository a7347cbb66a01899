/*
 * Pairs a Box with a list of DbBoxUpdatesChannel rows, each carrying a boxId.
 */
package app.model

data class BoxWithUpdatesChannels(
    val box: Box,
    val updatesChannels: List<DbBoxUpdatesChannel>
)
