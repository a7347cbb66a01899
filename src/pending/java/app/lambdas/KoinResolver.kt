package app.lambdas

import B.c_2
import B.d_2
import B.j_2

/** Resolves an instance from the scope of [owner]; [kind] selects the requested type. */
class KoinResolver(@JvmField val owner: c_2, @JvmField val kind: Int) : oe.a_2 {
    /**
     * Kind 0 resolves d_2, kind 1 resolves j_2, and any other kind resolves c.a_2.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> android.support.v4.media.a_2.s(owner).a(d_2::class, null, null)
        1 -> android.support.v4.media.a_2.s(
            owner,
        ).a(j_2::class, null, null)
        else -> android.support.v4.media.a_2.s(owner).a(c.a_2::class, null, null)
    }
}
