// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.nav

/**
 * Declares the `uri` (e.g. "hey://fragment/web") under which an activity or fragment is registered
 * in a nav host's graph; the path configuration maps URLs to these uris.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class TurboNavGraphDestination(val uri: String)
