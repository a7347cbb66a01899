package app.identity2

import android.view.View
import com.evberio.hey.library.origin.feature.natives.NativeBottomSheetFragment

// actionType 0 opens the auto responders, any other value the native settings.
class IdentitySwitcherClickListener(
    val adapter: IdentitySwitcherAdapter,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Both branches build a URL with the fragment's navigator and navigate to it; only
        // the path differs.
        when (actionType) {
            0 -> {
                val fragment: NativeBottomSheetFragment = adapter.fragment
                fragment.navigate(fragment.navigator.buildUrl("/my/auto_responders"))
            }
            else -> {
                val fragment: NativeBottomSheetFragment = adapter.fragment
                fragment.navigate(fragment.navigator.buildUrl("/native/settings"))
            }
        }
    }
}
