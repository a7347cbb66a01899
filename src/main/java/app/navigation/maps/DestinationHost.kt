package app.navigation.maps

/**
 * An activity that wants to hear of every same-host location its destinations navigate to (e.g. to
 * keep its own chrome in step); BridgeNavDestination tells it before each visit.
 */
interface DestinationHost {
    fun onNavigatingTo(location: String)
}
