/*
 * Exposes a given coroutine context as a scope that can be closed, so closing it cancels that
 * context's job.
 */
package app.closeable

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CloseableCoroutineScope(context: CoroutineContext) : CoroutineScope, AutoCloseable {

    final override val coroutineContext: CoroutineContext = context

    // Cancels the scope's context.
    final override fun close() { coroutineContext.cancel(null) }
}
