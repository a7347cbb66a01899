package natives

import android.view.View
import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.absoluteValue

/**
 * Scrolls the fragment back to the top when clicked while the app bar is fully collapsed.
 */
class AppBarExpandListener(
    @JvmField val appBar: AppBarLayout,
    @JvmField val verticalOffset: Int,
    @JvmField val fragment: NativeFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The offset is fixed when the listener is made, not read at click time. A magnitude equal
        // to the scroll range means fully collapsed.
        if (verticalOffset.absoluteValue - appBar.totalScrollRange == 0) {
            fragment.scrollToTop()
        }
    }
}
