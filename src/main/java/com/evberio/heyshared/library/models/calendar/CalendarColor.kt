package com.evberio.heyshared.library.models.calendar

/**
 * code holds the lowercase string form; the empty companion allows extension functions.
 */
enum class CalendarColor(val code: String) {
    Blue("blue"),
    Red("red"),
    Gold("gold"),
    Green("green"),
    Teal("teal"),
    Purple("purple"),
    Pink("pink"),
    Brown("brown"),
    Black("black");

    companion object {
        /** The colour of the code the page sends; none or an unknown one is blue. */
        fun fromString(code: String?): CalendarColor = values().firstOrNull { it.code == code } ?: Blue
    }
}
