// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.nav

/** The "presentation" path property: how a new location enters the back stack. */
enum class TurboNavPresentation {
    DEFAULT,
    PUSH,
    POP,
    REPLACE,
    REPLACE_ROOT,
    CLEAR_ALL,
    REFRESH,
    NONE,
}

/** The "context" path property: whether a location is shown in the main stack or as a modal. */
enum class TurboNavPresentationContext {
    DEFAULT,
    MODAL,
}

/** What a navigation does once its presentation and context are known. */
enum class TurboNavMode {
    IN_CONTEXT,
    TO_MODAL,
    DISMISS_MODAL,
    REFRESH,
    NONE,
}
