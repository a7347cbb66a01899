package app.actions

import app.log.ViewAction

data class GetBeaconWithTabOverride(
    val signature: String,
    val askTabSelectedOverride: Boolean
) : ViewAction() {
    /**
     * Prints as GetBeacon(...), so its log lines start the same way as GetBeacon's.
     */
    override fun toString(): String =
        "GetBeacon(signature=$signature, askTabSelectedOverride=$askTabSelectedOverride)"
}
