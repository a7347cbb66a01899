package io.ktor.client

/** A rating view's hold state, shared with its touch listener: [b] while pressed, [d] the view that animates. */
class c_2(@JvmField val d: Any) {
    @JvmField
    var b = false
}
