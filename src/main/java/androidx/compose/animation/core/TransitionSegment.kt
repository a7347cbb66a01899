/*
 * Gives a transition segment value semantics. Two segments are equal when both of their states
 * match, and the hash combines both states, so equal segments hash alike.
 */
package androidx.compose.animation.core

class TransitionSegment(
    override val initialState: Any?,
    override val targetState: Any?
) : Transition.Segment<Any?> {

    /**
     * Accepts any Transition.Segment whose initialState and targetState match these.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Transition.Segment<*>) {
            return false
        }
        return initialState == other.initialState && targetState == other.targetState
    }

    /**
     * Hashes 2 and 5 give 2*31+5 = 67.
     */
    override fun hashCode(): Int {
        // A null state counts as 0, so a segment from null to null hashes to 0.
        val fromInt = (initialState?.hashCode() ?: 0) * 31
        val toInt = targetState?.hashCode() ?: 0
        return fromInt + toInt
    }
}
