package com.evberio.hey.library.origin.feature.search

import com.evberio.hey.library.origin.base.SearchSource
import app.models.AutocompletableContact
import strings.diacriticsRegex
import java.text.Normalizer
import java.util.TreeMap

/**
 * A sorter based on relevance to the user input. Entries that don't match the input at all are
 * left out of the result.
 */
class SearchResultRanker : SearchSource<AutocompletableContact> {
    /**
     * A null or blank query returns the input list itself, neither filtered nor reordered.
     * Otherwise only matching contacts come back, best rank first.
     */
    override fun search(
        queryText: String?,
        data: List<AutocompletableContact>
    ): List<AutocompletableContact> {
        if (queryText.isNullOrBlank()) return data

        // A LinkedHashMap with lists appended in input order means contacts sharing a rank keep
        // the order they had in data.
        val rankMap = LinkedHashMap<Int, MutableList<AutocompletableContact>>()
        for (autocompletableContact in data) {
            // The query goes through the same normalize as the contact text, so case and the marks
            // diacriticsRegex strips don't block a match.
            val rank = getRank(normalize(queryText), autocompletableContact)
            val contacts = rankMap.getOrPut(rank) { mutableListOf() }
            contacts.add(autocompletableContact)
        }
        // Rank 0 means no match, so those contacts are dropped rather than sorted last.
        val nonZeroRankMap = LinkedHashMap<Int, MutableList<AutocompletableContact>>()
        rankMap.entries.forEach { (key, value) ->
            if (key > 0) nonZeroRankMap[key] = value
        }
        // TreeMaps order their keys in sorted order, ranks in ascending order as they are numbers
        val sortedMap = TreeMap<Int, MutableList<AutocompletableContact>>(nonZeroRankMap)
        val result = mutableListOf<AutocompletableContact>()
        sortedMap.values.forEach {
            result.addAll(it)
        }
        return result
    }

    // Lower ranks are better matches; 0 means no match.
    private fun getRank(queryText: String, contact: AutocompletableContact): Int {
        val name = normalize("${contact.name ?: contact.email} ${contact.detail ?: contact.email}")
        // This splits on every single whitespace character, so repeated spaces produce empty
        // terms. An empty term never equals or starts with a non-blank query.
        val terms = name.split(WHITESPACE_REGEX)
        // Checks run from the strictest to the loosest and the first hit wins. For "ana" against
        // "ana smith", rule 2 applies before rule 3 is tried.
        return when {
            name == queryText -> 1
            name.startsWith(queryText) -> 2
            terms.any { it == queryText } -> 3
            terms.any { it.startsWith(queryText) } -> 4
            name.contains(queryText) -> 5
            else -> 0
        }
    }

    /**
     * Entries are keyed by email, not by name.
     */
    override fun keyOf(obj: AutocompletableContact): String = obj.email

    companion object {
        @JvmField
        val WHITESPACE_REGEX = "\\s".toRegex()

        /**
         * NFD decomposition runs before diacriticsRegex is applied, and lowercasing comes last.
         */
        @JvmStatic
        fun normalize(input: String): String =
            Normalizer.normalize(input, Normalizer.Form.NFD)
                .replace(diacriticsRegex, "")
                .lowercase()
    }
}
