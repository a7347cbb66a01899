package com.melvinia.beacon.internal.core.util

/** Frames a message to the developer in the log: an arrow line above and below each of its lines. */
class ArrowLogMessageWrapper {
    fun wrap(message: String): List<String> {
        val arrows = "→".repeat(ARROWS)
        return listOf(arrows) + message.lines() + arrows
    }

    private companion object {
        const val ARROWS = 20
    }
}
