/*
 * Reports a square size whose side is the longer display edge in pixels, so rotation does not
 * change it.
 */
package app.size

import android.content.Context
import kotlin.math.max

class DisplaySizeProvider(
    private val context: Context
) : SizeProvider {
    override suspend fun provide(): Size {
        // Example: a 1080×2400 display gives a size of 2400×2400.
        val dimension = PixelDimension(context.resources.displayMetrics.let { max(it.widthPixels, it.heightPixels) })
        return Size(dimension, dimension)
    }

    /**
     * Two providers built on the same context compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DisplaySizeProvider && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}
