/*
 * Converts objects to and from JSON through one Gson instance shared by both helpers.
 */
package dev.fenlario.strada

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

private val gson = Gson()

internal fun Any.toJson(): String {
    return gson.toJson(this)
}

/**
 * The TypeToken keeps generic type arguments during parsing.
 */
internal inline fun <reified T> String.toObject(typeToken: TypeToken<T>): T? {
    return gson.fromJson(this, typeToken.type)
}
