package io.ktor.client

/** A rating view's hold state, shared with its touch listener: [pressed] while pressed, [view] the view that animates. */
class RatingHoldState(@JvmField val view: Any) {
    @JvmField
    var pressed = false
}
