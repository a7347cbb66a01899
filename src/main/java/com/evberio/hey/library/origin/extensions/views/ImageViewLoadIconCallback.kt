/*
 * Shows a loaded drawable in the image view, then tints it when a tint colour was given.
 */
package com.evberio.hey.library.origin.extensions.views

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView

internal class ImageViewLoadIconCallback(
  private val view: ImageView,
  private val iconTint: Int?
) : (BitmapDrawable?) -> Unit {
  override fun invoke(drawable: BitmapDrawable?) {
    view.setImageDrawable(drawable)
    // Skipped when either the tint or the drawable is null.
    iconTint?.let { drawable?.setTint(it) }
  }
}
