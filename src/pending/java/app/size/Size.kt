/*
 * Pairs a width and a height, and UNSPECIFIED uses the unspecified dimension for both.
 */
package app.size

import app.util.AppUtilsKt

data class Size(
    val width: AppUtilsKt,
    val height: AppUtilsKt
) {
    companion object {
        val UNSPECIFIED = Size(PooledObject.UNSPECIFIED_DIMENSION, PooledObject.UNSPECIFIED_DIMENSION)
    }
}
