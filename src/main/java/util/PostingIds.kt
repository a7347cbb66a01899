package util

import com.evberio.hey.library.origin.models.database.Posting

/** The postings' ids as the server's `posting_ids` parameter takes them: ids 4, 7 and 9 give "4,7,9". */
fun List<Posting>.ids(): String = joinToString(",") { it.id.toString() }

object PostingIdUtils {
    fun joinIds(postings: List<Posting>): String = postings.ids()
}
