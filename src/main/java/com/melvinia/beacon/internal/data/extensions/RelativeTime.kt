package com.melvinia.beacon.internal.data.extensions

import android.text.format.DateUtils
import java.time.Instant

/**
 * How long ago this ISO-8601 instant was, e.g. "5 minutes ago"; [justNow] under a minute ago, and
 * the text itself when it is no instant.
 */
fun String.relativeTime(justNow: String): String {
    val then = runCatching { Instant.parse(this).toEpochMilli() }.getOrNull() ?: return this
    val now = System.currentTimeMillis()
    return if (now - then < DateUtils.MINUTE_IN_MILLIS) justNow
    else DateUtils.getRelativeTimeSpanString(then, now, DateUtils.MINUTE_IN_MILLIS).toString()
}
