// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.core.turbo.visit

import dev.fenlario.core.turbo.session.SessionCallback
import dev.fenlario.turbo.visit.TurboVisitOptions

/**
 * One visit of a session: the location, who asked for it (the callback of a destination) and how.
 * The page gives it an identifier once it starts.
 */
open class Visit(
    val location: String,
    val destinationIdentifier: Int,
    val restoreWithCachedSnapshot: Boolean,
    val reload: Boolean,
    var callback: SessionCallback?,
    var identifier: String = "",
    val options: TurboVisitOptions = TurboVisitOptions(),
) {
    var hasCachedSnapshot: Boolean = false
        internal set
    var completed: Boolean = false
        internal set

    override fun toString(): String = "Visit(location=$location, identifier=$identifier, action=${options.action})"
}
