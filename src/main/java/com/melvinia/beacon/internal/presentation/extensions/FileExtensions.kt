/*
 * Checks picked documents against an allowed set of file extensions and gives a display name with
 * a uri fallback.
 */
package com.melvinia.beacon.internal.presentation.extensions

import android.content.ContentResolver
import android.net.Uri
import app.documents.Document

/** Extensions a picked file may have to be sent to the support service. */
private val validExtensions = setOf(
    "jpg", "jpeg", "png", "gif", "heic", "webp", "pdf", "txt", "csv", "log",
    "doc", "docx", "xls", "xlsx", "ppt", "pptx", "rtf", "zip", "mp4", "mov"
)

/**
 * The text after the last dot, lowercased: "Report.PDF" gives "pdf", while a name with no dot or
 * no name gives "".
 */
fun Document.extension(): String = name()?.substringAfterLast('.', "")?.lowercase().orEmpty()

/**
 * An empty extension is not in the set, so files without one are refused.
 */
fun Document.isValidExtension(): Boolean = extension() in validExtensions

/**
 * With no name, the uri's last path segment is used, or "" if it has none.
 */
fun Document.nameWithExtension(): String = name() ?: uri.lastPathSegment.orEmpty()

fun Uri.isContentScheme(): Boolean = scheme == ContentResolver.SCHEME_CONTENT
