package com.melvinia.beacon.internal.presentation.extensions

import android.text.Spanned
import androidx.core.text.HtmlCompat

fun String.fromHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** Shows this article preview in [view], which a blank preview hides. */
fun String.bindPreviewText(view: android.widget.TextView) {
    view.text = fromHtml().trim()
    view.visibility = if (view.text.isBlank()) android.view.View.GONE else android.view.View.VISIBLE
}
