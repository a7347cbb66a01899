package app.settings

/** A server the app talks to, by its base URL (no trailing slash). */
interface Environment {
    val url: String
}
