/*
 * Reads a string preference, giving default when absent or null.
 */
package com.melvinia.beacon.internal.data.extensions

import android.content.SharedPreferences

fun SharedPreferences.getStringOrEmpty(key: String, default: String = ""): String = getString(key, null) ?: default
