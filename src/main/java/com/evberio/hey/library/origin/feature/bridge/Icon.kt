/*
 * Serializable icon that may be given by name, URL or drawable resource, each null by default.
 */
package com.evberio.hey.library.origin.feature.bridge

import androidx.annotation.DrawableRes
import kotlinx.serialization.Serializable

@Serializable
data class Icon(
    val name: String? = null,
    val url: String? = null,
    @DrawableRes val resId: Int? = null
) {
    @Suppress("UNUSED")
    constructor(name: String?, @DrawableRes resId: Int?) : this(name, null, resId)
}
