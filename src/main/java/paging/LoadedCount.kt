package paging

import com.evberio.hey.library.origin.models.database.Posting

/** The postings of a box read from the local database, and how many that is. */
data class LoadedCount(val postings: List<Posting>, val totalPostingsLoaded: Int)

/** No box yet: nothing loaded. */
val emptyLoadedCount = LoadedCount(emptyList(), 0)
