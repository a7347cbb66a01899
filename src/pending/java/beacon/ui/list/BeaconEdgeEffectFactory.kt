/*
 * Builds EdgeEffect instances for a RecyclerView, choosing by variant and direction between a
 * tinted plain effect and an AttachmentUploadProgress.
 */
package beacon.ui.list

import android.widget.EdgeEffect
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.e1_2
import app.lambdas.BeaconColors
import app.lambdas.ToolbarColors

internal class BeaconEdgeEffectFactory(
    private val colors: BeaconColors,
    private val variant: Int = 0,
) : e1_2() {
    /**
     * Any variant other than 0 gives the same tinted effect in every direction.
     */
    override fun a(view: RecyclerView, direction: Int): EdgeEffect =
        when (variant) {
            // Variant 0 tints only direction 3 and uses the custom effect elsewhere
            0 -> if (direction == 3) {
                // The cast requires the colors passed in to be a ToolbarColors; any other
                // BeaconColors throws ClassCastException.
                EdgeEffect(view.context).apply { color = (colors as ToolbarColors).color }
            } else {
                AttachmentUploadProgress(view.context)
            }
            else -> EdgeEffect(view.context).apply { color = (colors as ToolbarColors).color }
        }
}
