// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.navigation.navigator

import androidx.navigation.fragment.NavHostFragment
import dev.fenlario.core.turbo.session.Session

/** A nav host whose destinations share one session; its navigator routes URLs to them. */
abstract class NavigatorHost : NavHostFragment() {
    abstract val session: Session
    abstract val navigator: Navigator
}
