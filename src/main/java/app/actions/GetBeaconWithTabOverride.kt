/*
 * Data class of a signature and a tab-override flag.
 */
package app.actions

import injection.LogFactory

data class GetBeaconWithTabOverride(
    val signature: String,
    val askTabSelectedOverride: Boolean
) : LogFactory() {
    /**
     * Output starts with GetBeacon, not this class's own name.
     */
    override fun toString(): String =
        "GetBeacon(signature=$signature, askTabSelectedOverride=$askTabSelectedOverride)"
}
