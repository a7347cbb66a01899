/*
 * Pairs a float a with a v_2 b, compared and hashed by both fields.
 */
package androidx.compose.animation.core

import hashing.HashCodes

class j0_2(
    @JvmField val a: Float,
    @JvmField var b: v_2
) {

    override fun equals(other: Any?): Boolean {

        if (other === this) {
            return true
        }

        if (other is j0_2) {
            return other.a.equals(a) && other.b == b
        }

        return false
    }

    /**
     * Both fields feed the hash, in step with equals.
     */
    override fun hashCode(): Int {
        var result = a.hashCode()
        result = HashCodes.combine(0, result * 31, 31)
        result += b.hashCode()
        return result
    }
}
