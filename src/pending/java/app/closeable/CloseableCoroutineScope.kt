package app.closeable

import coroutinecontext.CoroutineContext
import kotlinx.coroutines.w_2
import kotlinx.coroutines.y_2

class CloseableCoroutineScope(private val coroutineContext: CoroutineContext) : w_2, AutoCloseable {

    /**
     * Returns the context given at construction, the same one close() cancels.
     */
    final override fun getCoroutineContext(): CoroutineContext = coroutineContext

    // Cancels the scope's context.
    final override fun close() { y_2.h(coroutineContext, null) }
}
