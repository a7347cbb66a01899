package app.conversations

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

// Runs the block and hands any exception it throws, other than cancellation, to onError.
internal class SafeBlockLambda(
    private val block: suspend () -> Unit,
    private val onError: (Exception) -> Unit
) :
    suspend (CoroutineScope) -> Unit {

    /**
     * Only Exception subclasses other than CancellationException reach onError; cancellation and
     * an Error thrown by block still propagate to the caller.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            onError(e)
        }
    }
}
