/*
 * Pairs a message text with a throwable; equality and hash code cover both fields, and the string
 * form joins them as text, a colon and the throwable.
 */
package com.evberio.shared.library.logging.infrastructure

class ThrowableMessage(val text: String, val throwable: Throwable) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThrowableMessage) return false

        if (text != other.text) return false
        if (throwable != other.throwable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + throwable.hashCode()
        return result
    }

    override fun toString(): String = "$text: $throwable"
}
