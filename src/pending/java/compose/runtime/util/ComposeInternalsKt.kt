package compose.runtime.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.a_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.runtime.s1_2
import functions.LambdaBlock

internal val lock = Any()

/**
 * The shift is 1 plus 3 times the last decimal digit of index, so it stays in 1..28. For example,
 * index 12 gives 2 * 3 + 1 = 7.
 */
internal fun shiftByIndex(accumulator: Int, index: Int) =
    accumulator shl (index % 10 * 3 + 1)

internal fun currentThreadId(): Long =
    Thread.currentThread().id

fun invokeContent(composer: r_2, content: @Composable () -> Unit) {
    // A composable lambda is compiled to a function taking the composer and a changed mask.
    @Suppress("UNCHECKED_CAST")
    val realFn = content as Function2<r_2, Int, Unit>
    realFn(composer, 1)
}

fun rememberCachedHolder(key: Int, block: LambdaBlock, composer: m_2): a_2 {
    // The cast throws ClassCastException if the composer is not an r_2.
    val composerImpl = composer as r_2
    var cached = composerImpl.K()
    // Create and remember the holder only when nothing is remembered yet.
    if (cached === l_2.a) {
        cached = a_2(key, block, true)
        composerImpl.h0(cached)
    }
    val holder = cached as a_2
    holder.f(block)
    return holder
}

internal val emptyStackTrace = emptyArray<StackTraceElement>()
internal val emptyNode = ChunkNode(0, LongArray(0), emptyArray<Any?>())

internal fun areEquivalent(a: s1_2?, b: s1_2): Boolean {
    // A null a is always equivalent. Otherwise a false b() is enough, as is equality or matching
    // c.
    return a == null || (a is s1_2 && (!a.b() || a == b || a.c == b.c))
}
