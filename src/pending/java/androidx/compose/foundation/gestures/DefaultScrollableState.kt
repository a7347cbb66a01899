package androidx.compose.foundation.gestures

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.coroutineScope

/**
 * Scrolling through scroll blocks and dispatchRawDelta both go to consumeScrollDelta, which
 * receives a pixel delta and returns the part it consumed.
 */
internal class DefaultScrollableState(val consumeScrollDelta: (Float) -> Float) : ScrollableState {

    /**
     * The scope used for suspending scroll operations using [scroll]
     */
    val scrollScope: ScrollScope =
        object : ScrollScope {
            override fun scrollBy(pixels: Float): Float {
                return consumeScrollDelta(pixels)
            }
        }

    /**
     * Lets only one scroll block run at a time; per MutatorMutex, a new call cancels a running one
     * of lower or equal priority.
     */
    private val scrollMutex = MutatorMutex()

    override val isScrollInProgress: Boolean
        get() = scrollInProgressState.value

    /**
     * Held as snapshot state so composition reading isScrollInProgress sees changes.
     */
    internal val scrollInProgressState = mutableStateOf(false)
    internal val isFlingingState = mutableStateOf(false)
    internal val isDraggingState = mutableStateOf(false)

    /**
     * Call this function to take control of scrolling and gain the ability to send scroll events
     * via [ScrollScope.scrollBy]. All actions that change the logical scroll position must be
     * performed within a [scroll] block (even if they don't call any other methods on this object)
     * in order to guarantee that mutual exclusion is enforced.
     *
     * If [scroll] is called from elsewhere, this will be canceled.
     */
    override suspend fun scroll(
        scrollPriority: MutatePriority,
        block: suspend ScrollScope.() -> Unit
    ): Unit = coroutineScope {
        scrollMutex.mutateWith(scrollScope, scrollPriority) {
            scrollInProgressState.value = true
            try {
                block()
            } finally {
                scrollInProgressState.value = false
            }
        }
    }

    /**
     * Scroll immediately without any prior stopping behavior that may have been present from
     * previous calls to [ScrollableState.scroll].
     *
     * @param delta The amount of logical pixels to scroll by. Positive values correspond to
     * content scrolling down or to the right, depending on orientation; negative numbers have the
     * opposite effect
     *
     * @return The amount of [delta] consumed
     */
    override fun dispatchRawDelta(delta: Float): Float {
        // Goes around scrollMutex: it neither waits for nor cancels a running scroll block.
        return consumeScrollDelta(delta)
    }
}
