package extensions

import android.content.Context
import androidx.annotation.DimenRes

/** A dimension resource in pixels. */
fun Context.dimension(@DimenRes id: Int): Float = resources.getDimension(id)
