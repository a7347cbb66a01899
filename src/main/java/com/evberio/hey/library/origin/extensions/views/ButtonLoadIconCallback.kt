/*
 * Takes a loaded drawable and sets it as the button's icon. A null drawable clears the icon.
 */
package com.evberio.hey.library.origin.extensions.views

import android.graphics.drawable.BitmapDrawable
import com.google.android.material.button.MaterialButton

internal class ButtonLoadIconCallback(
  private val button: MaterialButton
) : (BitmapDrawable?) -> Unit {
  override fun invoke(drawable: BitmapDrawable?) {
    button.icon = drawable
  }
}
