/*
 * Takes a loaded drawable and shows it in the image view. A null drawable leaves the view with no
 * image.
 */
package com.evberio.hey.library.origin.extensions.views

import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.widget.AppCompatImageView

internal class ImageViewLoadAvatarCallback(
  private val view: AppCompatImageView
) : (BitmapDrawable?) -> Unit {
  override fun invoke(drawable: BitmapDrawable?) {
    view.setImageDrawable(drawable)
  }
}
