package app.conversations

import kotlinx.coroutines.CoroutineScope

// Runs the block and hands any exception it throws to onError.
internal class SafeBlockLambda(
    private val block: suspend () -> Unit,
    private val onError: (Exception) -> Unit
) :
    suspend (CoroutineScope) -> Unit {

    /**
     * Only Exception subclasses reach onError; an Error thrown by block still propagates to the
     * caller.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            block()
        } catch (e: Exception) {
            onError(e)
        }
    }
}
