package androidx.compose.animation.core

class g1_2(
    @JvmField val a: Any?,
    @JvmField val b: Any?
) : f1_2 {

    override fun c(): Any? {
        return a
    }

    override fun a(): Any? {
        return b
    }

    /**
     * Accepts any f1_2 whose c() and a() match a and b.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is f1_2) {
            return false
        }
        return a == other.c() && b == other.a()
    }

    /**
     * Hashes 2 and 5 give 2*31+5 = 67.
     */
    override fun hashCode(): Int {
        val fromInt = (a?.hashCode() ?: 0) * 31
        val toInt = b?.hashCode() ?: 0
        return fromInt + toInt
    }
}
