/*
 * Holds an Int state seeded by the constructor, alongside states starting at 0 and Int.MAX_VALUE
 * and an interaction object, and fulfils e1_2. Methods a, c and e delegate to the o_2 in `f`,
 * while b and d read the Booleans held by `h` and `g`. The companion's saver stores `a` through
 * c1_2(0).
 */
package androidx.compose.foundation

import app.dispatch.RestoreLambdas
import androidx.compose.foundation.gestures.e1_2
import androidx.compose.foundation.gestures.o_2
import androidx.compose.runtime.f1_2
import app.log.StateSaver
import oe.TwoArgFunction

class d1_2(
    i: Int
) : e1_2 {

    @JvmField
    val a = f1_2(i)

    @JvmField
    val b = f1_2(0)

    @JvmField
    val c = androidx.compose.foundation.interaction.m_2()

    @JvmField
    var e = 0f

    @JvmField
    val d = f1_2(Int.MAX_VALUE)

    @JvmField
    val f = o_2(B.BoundLambdas(this, 5))

    @JvmField
    val g = androidx.compose.runtime.y_2.p(b1_2(this, 0))

    @JvmField
    val h = androidx.compose.runtime.y_2.p(b1_2(this, 1))

    override fun a(): Boolean {
        return f.a()
    }

    override fun b(): Boolean {
        // Both b and d cast the held value to Boolean, so `g` and `h` must hold Booleans.
        return h.value as Boolean
    }

    override suspend fun c(
        priority: MutatePriority,
        n: TwoArgFunction<Any?, Any?, Any?>
    ) {
        f.c(priority, n)
    }

    override fun d(): Boolean {
        return g.value as Boolean
    }

    /**
     * The parameter `f` shadows the field `f`, so the field is reached as `this.f`.
     */
    override fun e(f: Float): Float {
        return this.f.e(f)
    }

    companion object {
        // Saves the value held in a; restored through RestoreLambdas(27).
        @JvmField
        val i = StateSaver(c1_2(0), RestoreLambdas(27))
    }
}
