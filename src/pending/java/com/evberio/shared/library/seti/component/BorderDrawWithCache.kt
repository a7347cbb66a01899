/*
 * Supplies a cache-draw callback that reads the current border stroke and colour from Compose
 * state and uses BorderDrawer to draw behind the content.
 */
package com.evberio.shared.library.seti.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.State
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Color
import graphics.Brush

class BorderDrawWithCache(
  val brush: Brush,
  val width: Float,
  val shape: State<BorderStroke>,
  val color: State<Color>,
) : (CacheDrawScope) -> DrawResult {

  /**
   * Both states are read each time the cache is built, so the drawn border uses their values at
   * that moment.
   */
  override fun invoke(scope: CacheDrawScope): DrawResult {
    val outline = shape.value
    val color = this.color.value
    return scope.onDrawBehind(BorderDrawer(brush, width, color, outline))
  }
}
