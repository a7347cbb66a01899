// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.session

import android.os.Bundle
import dev.fenlario.turbo.visit.TurboVisitOptions

/** Left behind when a modal context is dismissed by navigating to a location outside it. */
data class TurboSessionModalResult(
    val location: String,
    val options: TurboVisitOptions,
    val bundle: Bundle?,
    val shouldNavigate: Boolean,
)
