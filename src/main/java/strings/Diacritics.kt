package strings

/** The combining marks that a decomposed (NFD) text keeps apart from its letters. */
val diacriticsRegex = "\\p{Mn}+".toRegex()
