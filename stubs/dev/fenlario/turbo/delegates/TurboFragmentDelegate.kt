// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.delegates

import android.view.View
import androidx.appcompat.widget.Toolbar
import dev.fenlario.navigation.NavigationResources
import dev.fenlario.navigation.navigator.Navigator
import dev.fenlario.navigation.session.SessionViewModel
import dev.fenlario.turbo.nav.TurboNavDestination

/** What every destination (web or native, page or sheet) shares: its session's events and navigator. */
class TurboFragmentDelegate(private val navDestination: TurboNavDestination) {

    val sessionViewModel: SessionViewModel
        get() = SessionViewModel.get(navDestination.session.sessionName, navDestination.fragment.requireActivity())

    val navigator: Navigator
        get() = navDestination.sessionNavHostFragment.navigator

    /** A dialog destination closed: the destination below takes the WebView back. */
    fun onDialogDismissed() {
        val location = runCatching { navDestination.location }.getOrNull() ?: return
        sessionViewModel.sendDialogCancel(location)
    }

    companion object {
        /** The screen's toolbar: the view with the library's toolbar id, or else the app's "toolbar" id. */
        internal fun findToolbar(root: View): Toolbar? {
            root.findViewById<View>(NavigationResources.id.toolbar)?.let { if (it is Toolbar) return it }
            val appId = root.resources.getIdentifier("toolbar", "id", root.context.packageName)
            return if (appId != 0) root.findViewById<View>(appId) as? Toolbar else null
        }
    }
}
