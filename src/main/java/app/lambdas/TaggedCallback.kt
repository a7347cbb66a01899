package app.lambdas

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.melvinia.beacon.ui.R

/**
 * Single callback object whose behaviour is chosen by [kind]. The built kinds: 0, the support
 * screens' insets ([EdgeToEdgeActivity]); 1, the chat's rating view, and the chat header's, which
 * the keyboard listener reads by [kind] and [target]. The rest wait in TaggedCallback.2.kt.
 */
internal class TaggedCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // Kind 0 pads the view for the support screen that attached it.
        val activity: AppCompatActivity = target as AppCompatActivity
        val impl = insets
        val statusBarBackground = activity.findViewById<View?>(R.id.hs_beacon_status_bar_background)
        if (statusBarBackground != null) {
            val statusBars = impl.getInsets(1)
            // The status bar background is sized to the top of the status bars' insets and made
            // visible, but only if that view exists in the layout.
            statusBarBackground.layoutParams.height = statusBars.top
            statusBarBackground.visibility = 0
        }
        val systemInsets = impl.getInsets(519)
        val left = systemInsets.left
        val right = systemInsets.right
        val fallbackInsets = impl.getInsets(519)
        val imeInsets = impl.getInsets(8)
        val imeBottom = imeInsets.bottom
        // Left and right come from the system bars' insets (519) and top is always 0. Bottom uses
        // imeInsets when it is positive, otherwise the system bars' bottom. For example,
        // imeBottom 0 and a fallback of 48 give 48.
        view.setPadding(
            left,
            0,
            right,
            if (imeBottom <= 0) {
                fallbackInsets.bottom
            } else {
                imeBottom
            },
        )
        // The same insets object is returned, so they are not consumed here.
        return insets
    }
}
