/*
 * Reports how long an infinite transition animation runs, in nanoseconds. The value is the longest
 * single iteration across the transition's animation states, rounded up to a whole millisecond, or
 * the provider's duration when that is larger.
 */
package tooling.animation.clock

import androidx.collection.g0_2
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.c_2
import androidx.compose.animation.core.d0_2
import androidx.compose.animation.core.f0_2
import compose.animation.InfiniteTransitionAnimation
import kotlin.math.max

internal class InfiniteTransitionClock<T>(
    private val transition: InfiniteTransitionAnimation<T>,
    private val durationProvider: () -> Long,
) : AnimationClock {

    override fun durationNanos(): Long =
        max(maxIterationDurationNanos(), durationProvider())

    @Suppress("UNCHECKED_CAST")
    private fun maxIterationDurationNanos(): Long {
        // With no animation states the result is 0; 1,500,001 ns rounds up to 2,000,000 ns.
        val maxNanos = (transition.animationObject.a.a.f() as g0_2<*>)
            .maxOfOrNull { animationState -> (animationState as f0_2<T, *>).iterationDurationNanos() } ?: 0L
        // Round the nanoseconds up to whole milliseconds.
        return (maxNanos + 999_999) / 1_000_000 * 1_000_000
    }

    @Suppress("UNCHECKED_CAST")
    private fun f0_2<T, *>.iterationDurationNanos(): Long {
        val repeatableSpec = d as d0_2<T>
        val numIterations = if (repeatableSpec.b == RepeatMode.Reverse) 2 else 1
        val vectorizedSpec = repeatableSpec.a.a(c_2.j)
        // Only j() is multiplied: with h() = 100, j() = 300 and Reverse mode this gives 100 + 600
        // = 700 ms.
        val durationMs = vectorizedSpec.h().toLong() + vectorizedSpec.j() * numIterations
        return durationMs * 1_000_000L
    }

}
