package app.chat.item

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.setVerticalMarginsDp

/**
 * Base class for chat row holders; it only adds the shared vertical spacing.
 */
internal abstract class ChatItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * Shared by every holder: 16 and 6 dp, which setVerticalMarginsDp turns into pixels.
         */
        private val spacingLarge = 16
        private val spacingSmall = 6

        /**
         * Sets the top margin of the {@code container} to the small spacing and runs the {@code start}
         * block when {@code shrink} is true; otherwise sets the large spacing and runs the {@code end} block.
         */
        fun animateSpacing(
            container: ViewGroup,
            shrink: Boolean,
            start: (() -> Unit)? = null,
            end: (() -> Unit)? = null
        ) {
            if (shrink) {
                container.setVerticalMarginsDp(top = spacingSmall)
                // Both callbacks are optional; with neither given, only the margin changes.
                start ?. invoke()
            } else {
                container.setVerticalMarginsDp(top = spacingLarge)
                end ?. invoke()
            }
        }
    }
}
