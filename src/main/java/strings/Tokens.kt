package strings

/** The location with the values of its token-like query parameters (token, key, signature) hidden. */
fun String.obfuscateTokens(): String =
    replace(Regex("([?&][^=&]*(token|key|signature)[^=&]*=)[^&#]*", RegexOption.IGNORE_CASE)) { "${it.groupValues[1]}…" }
