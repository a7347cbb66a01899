package clog

import com.evberio.shared.library.logging.infrastructure.ThrowableMessage

/** A log line [text] with the [throwable] it reports. */
fun throwableMessage(text: String, throwable: Throwable) = ThrowableMessage(text, throwable)
