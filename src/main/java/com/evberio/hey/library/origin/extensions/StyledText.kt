package com.evberio.hey.library.origin.extensions

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** The text with its HTML markup (such as `<b>`) applied as styles. */
fun String.toStyledText(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
