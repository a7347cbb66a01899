package errors

import com.evberio.hey.library.resources.R
import java.io.IOException

/**
 * A failed request as a screen reports it, once: the message's string id. A new object for each
 * failure, so that the same message twice is shown twice.
 */
class ErrorMessage(val throwable: Throwable) {
    /** Offline for a failed connection, else the generic message. */
    val messageRes: Int get() = if (throwable is IOException) R.string.error_offline else R.string.error_generic
}

fun Throwable.toEvent(): ErrorMessage = ErrorMessage(this)

fun Throwable.toErrorMessage(): ErrorMessage = ErrorMessage(this)
