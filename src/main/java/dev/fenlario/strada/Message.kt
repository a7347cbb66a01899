/*
 * Replaces a map's contents with the given pairs and returns that same map.
 */
package dev.fenlario.strada

fun HashMap<String, Any>.set(vararg entries: Pair<String, Any>): HashMap<String, Any> {
    apply {
        clear()

        for ((key, value) in entries) {
            put(key, value)
        }
    }

    return this
}
