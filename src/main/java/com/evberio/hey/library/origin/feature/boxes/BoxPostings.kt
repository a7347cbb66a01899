package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.models.database.Posting

/** What a box screen shows of its postings (BoxViewModel.rxSubscriptions). */
sealed interface BoxPostings

/** Nothing read from the local database yet. */
object NoPostings : BoxPostings

/** The box's postings as the local database holds them, and how many were loaded. */
data class LoadedPostings(val items: List<Posting>, val count: Int) : BoxPostings
