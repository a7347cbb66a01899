@file:JvmName("StringExtensionsKt")

package com.melvinia.beacon.internal.presentation.extensions

import android.graphics.Color

/** A colour string as the Beacon's config gives it ("#1292EE") as a colour int. */
fun String.parseColor(): Int = Color.parseColor(this)
