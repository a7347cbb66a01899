package dates

import java.util.Date

/** The date in the ISO-8601 form of the server's timestamps, e.g. "2026-01-31T09:15:00Z". */
fun formatDate(date: Date): String = date.toInstant().toString()
