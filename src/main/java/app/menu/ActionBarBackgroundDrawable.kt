/*
 * Fills the whole canvas with a bitmap repeated in both directions, for use as a background
 * drawable. The constructor renders the given drawable to a bitmap, wraps it in a repeating shader
 * paint and stores that paint in source. draw, setAlpha and setColorFilter then branch on mode and
 * cast source back to Paint.
 */
package app.menu

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class ActionBarBackgroundDrawable : Drawable {
  /**
   * Chooses how source is read; the constructor sets 0, which makes source a Paint.
   */
  val mode: Int
  val source: Any

  constructor(drawable: Drawable) {
    this.mode = 0
    this.source = run {
      // A BitmapDrawable's own bitmap is reused; any other drawable is rendered once into a new
      // ARGB bitmap at its intrinsic size.
      val bitmap =
        if (drawable is BitmapDrawable) {
          drawable.bitmap
        } else {
          val w = drawable.intrinsicWidth
          val h = drawable.intrinsicHeight

          Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
            // Bounds are set before drawing so the drawable fills exactly the 0,0,w,h bitmap area.
            drawable.setBounds(0, 0, w, h)
            drawable.draw(Canvas(this))
          }
        }

      Paint().apply {
        shader =
          BitmapShader(
            bitmap,
            Shader.TileMode.REPEAT,
            Shader.TileMode.REPEAT,
          )
      }
    }
  }

  override fun draw(canvas: Canvas) {
    when (mode) {
      // drawPaint fills the entire clip with the shader, so the tiles repeat from the canvas
      // origin, not from this drawable's bounds.
      0 -> canvas.drawPaint(source as Paint)
      else -> {}
    }
  }

  /**
   * Alpha and color filter affect only the tiled paint. Other modes ignore both.
   */
  override fun setAlpha(alpha: Int) {
    when (mode) {
      0 -> (source as Paint).alpha = alpha
      else -> {}
    }
  }

  override fun setColorFilter(filter: ColorFilter?) {
    when (mode) {
      0 -> (source as Paint).setColorFilter(filter)
      else -> {}
    }
  }

  override fun getOpacity(): Int =
    when (mode) {
      // Reported as translucent because the tiled bitmap may carry alpha.
      0 -> PixelFormat.TRANSLUCENT
      else -> PixelFormat.UNKNOWN
    }

  override fun getOutline(outline: Outline) {
    // The tiled mode uses the
    // default outline.
    when (mode) {
      else -> {
        super.getOutline(outline)
      }
    }
  }
}
