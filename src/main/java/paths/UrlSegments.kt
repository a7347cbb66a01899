package paths

/** The path segment that follows [marker] in [url], e.g. "42" in "…/topics/42#entry"; null when there is none. */
fun valueAfter(url: String, marker: String): String? =
    url.substringAfter(marker, "").takeWhile { it !in "/?#@" }.ifEmpty { null }
