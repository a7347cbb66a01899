/*
 * Turns message timestamps into short display strings. formatIsoDate trims an ISO-8601 string and
 * hands it to formatRelative, which shows the time alone for today, month and day for an earlier
 * date this year, and a medium-length date for other years. daysAgo is separate: it returns the
 * current moment moved back by whole days.
 */
package com.evberio.hey.library.origin.helpers

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class MessageDateFormatter(private val context: Context) {

    companion object {

        /**
         * Uses the device's default zone. DAY_OF_YEAR arithmetic rolls over month and year
         * boundaries, so daysAgo(1) on the first of a month lands on the last day of the previous
         * month.
         */
        fun daysAgo(daysAgo: Int): Date {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, -daysAgo)
            return calendar.time
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun formatRelative(
        format: SimpleDateFormat,
        date: String,
    ): String {
        format.timeZone = TimeZone.getDefault()

        // parse(String) throws ParseException on bad input instead of returning null;
        // formatIsoDate catches that exception.
        val d = format.parse(date)!!

        if (DateUtils.isToday(d.time)) {
            return DateFormat.getTimeFormat(context).format(d)
        }

        // The calendar reads the current year first and is then reset to the message date. A
        // message from last December, seen in January, therefore takes the medium date form rather
        // than "MMM dd".
        val calendar = Calendar.getInstance()

        val todayYear = calendar.get(Calendar.YEAR)

        calendar.time = d

        val itemYear = calendar.get(Calendar.YEAR)

        return if (todayYear == itemYear) {
            // Month names follow the locale, but the order is always month then day.
            SimpleDateFormat("MMM dd", Locale.getDefault()).format(d)
        } else {
            java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.getDefault()).format(d)
        }
    }

    fun formatIsoDate(isoDate: String?): String {
        isoDate?.let {
            return try {
                // A trailing Z (UTC) is rewritten as an explicit +00:00 offset so it is parsed as
                // a numeric zone.
                // Fractional digits beyond milliseconds are dropped, since S counts milliseconds.
                val correctTz = isoDate.replace("Z", "+00:00").replace(Regex("(\\.\\d{3})\\d+"), "\$1")
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZZZ", Locale.getDefault())

                formatRelative(format, correctTz)
            } catch (e: ParseException) {
                ""
            }
        }

        // Null input gives an empty string, the same result as a parse failure.
        return ""
    }
}
