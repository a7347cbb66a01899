package app.locale

import java.util.Locale

/**
 * A wrapper class for [Locale] that compares, hashes and prints it by its language tag.
 */
class LocaleKey(val locale: Locale) {
    override fun equals(other: Any?): Boolean {
        return when {
            other == null -> false
            other !is LocaleKey -> false
            this === other -> true
            else -> {
                // Keys are equal when their language tags match. hashCode and toString use the
                // same tag, so equal keys hash alike.
                locale.toLanguageTag() == other.locale.toLanguageTag()
            }
        }
    }

    override fun hashCode(): Int {
        return locale.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return locale.toLanguageTag()
    }
}
