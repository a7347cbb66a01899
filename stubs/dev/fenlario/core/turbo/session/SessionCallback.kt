// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.core.turbo.session

import dev.fenlario.core.turbo.visit.Visit
import dev.fenlario.turbo.errors.TurboVisitError
import dev.fenlario.turbo.nav.TurboNavDestination
import dev.fenlario.turbo.visit.TurboVisitOptions

/** What a session reports to the destination whose visit is current. Always called on the main thread. */
interface SessionCallback {
    /** A cold-boot page load started. */
    fun onPageStarted(location: String)
    fun onReceivedError(error: TurboVisitError)
    fun onRenderProcessGone()
    fun onZoomed(newScale: Float)
    fun onProgressChanged(progress: Float)
    /** The cold-boot page is loaded and its navigation adapter is ready. */
    fun sessionReady()
    /** The page asked to be reloaded from scratch (its assets changed). */
    fun pageInvalidated()
    /** The page asked to go to a location (a link was tapped or a form redirected). */
    fun visitProposedToLocation(location: String, options: TurboVisitOptions)
    fun visitStarted(visit: Visit)
    /** The page is now at another location than the visit asked for (a redirect). */
    fun visitLocationChanged(location: String)
    fun visitRendered(visit: Visit)
    fun visitCompleted(visit: Visit)
    /** Another destination's visit replaced this one before it completed. */
    fun visitCancelled()
    fun formSubmissionStarted(location: String)
    fun formSubmissionFinished(location: String)
    fun visitNavDestination(): TurboNavDestination
}
