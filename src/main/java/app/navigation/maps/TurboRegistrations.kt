package app.navigation.maps

/**
 * Activities and fragments to register, held as untyped lists.
 */
internal data class TurboRegistrations(
    val activities: List<Any>,
    val fragments: List<Any>,
)
