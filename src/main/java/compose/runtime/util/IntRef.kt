/*
 * A mutable Int holder whose toString appends its hash code in hex.
 */
package compose.runtime.util

internal class IntRef {
    var element = 0
    override fun toString(): String = "IntRef(element = $element)@${hashCode().toString(16)}"
}
