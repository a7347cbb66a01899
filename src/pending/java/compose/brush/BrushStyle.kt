/*
 * A data holder pairing a value with an alpha, and exposing that value as the brush.
 */
package compose.brush

import androidx.compose.ui.graphics.l0_2
import androidx.compose.ui.graphics.n_2
import androidx.compose.ui.graphics.r_2

data class BrushStyle(val value: l0_2, override val alpha: Float) : Brush {

    override val brush: n_2
        get() = this.value

    override fun getSize() = r_2.g
}
