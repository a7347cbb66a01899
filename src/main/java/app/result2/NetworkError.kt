/*
 * Result2 case limited to IOException, which toString labels Network.
 */
package app.result2

import java.io.IOException

data class NetworkError(override val exception: IOException) : Result2 {
    override fun toString(): String = "Network(exception=$exception)"
}
