package com.evberio.hey.library.origin.feature.boxes.inbox

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/** The pages of the postings in the box of [kind], as the local database has them, anew on each change. */
private fun InboxViewModel.postingUrls(kind: String): Flow<List<String>> =
    boxesFlow.map { boxes -> boxes.firstOrNull { it.kind == kind } }
        .distinctUntilChanged()
        .flatMapLatest { box -> if (box == null) flowOf(null) else scope.observePostings(box, getAccountIds()) }
        .map { loaded -> loaded?.postings?.map { it.appUrl } ?: emptyList() }

val InboxViewModel.imboxUrls: Flow<List<String>> get() = postingUrls("imbox")
val InboxViewModel.feedUrls: Flow<List<String>> get() = postingUrls("feedbox")
val InboxViewModel.paperTrailUrls: Flow<List<String>> get() = postingUrls("trailbox")
val InboxViewModel.laterUrls: Flow<List<String>> get() = postingUrls("laterbox")
