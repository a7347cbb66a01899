// Stand-in for the maker's web-navigation library, its web-bridge part (not used here): a small
// working replacement with only the members that the app calls.
package dev.fenlario.strada

/** Creates the component of a name for a destination's delegate. */
class BridgeComponentFactory<D : BridgeDestination, out C : BridgeComponent<D>>(
    val name: String,
    private val creator: (name: String, delegate: BridgeDelegate<D>) -> C,
) {
    fun create(delegate: BridgeDelegate<D>): C = creator(name, delegate)
}
