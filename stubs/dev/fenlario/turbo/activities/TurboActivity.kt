// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.activities

import dev.fenlario.turbo.delegates.TurboActivityDelegate

/** An activity whose screens are shown by Turbo nav hosts, reached through its delegate. */
interface TurboActivity {
    var delegate: TurboActivityDelegate
}
