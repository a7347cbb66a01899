/*
 * Bundles what a launch or share intent carried; each field is null when the intent lacks it.
 */
package com.evberio.hey.library.origin.helpers

import android.net.Uri

data class Data(
    val action: String?,
    val url: String?,
    val identityId: Long?,
    val emails: List<String>?,
    val subject: String?,
    val text: String?,
    val stream: Uri?,
    val streamMultiple: List<Uri>?,
)
