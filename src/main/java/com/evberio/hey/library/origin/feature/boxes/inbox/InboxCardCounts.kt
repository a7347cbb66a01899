package com.evberio.hey.library.origin.feature.boxes.inbox

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/** How many postings Reply Later holds, as the local database has them, anew on each change. */
val InboxViewModel.laterCardCount: Flow<Int>
    get() = boxesFlow.map { boxes -> boxes.firstOrNull { it.kind == "laterbox" } }
        .distinctUntilChanged()
        .flatMapLatest { box -> if (box == null) flowOf(null) else scope.observePostings(box, getAccountIds()) }
        .map { loaded -> loaded?.postings?.size ?: 0 }

/** 1 while a draft is parked, else 0. */
val InboxViewModel.parkedCardCount: Flow<Int>
    get() = flow { emit(if (parkedEmailDelegate.value.repository.getParkedEmail() != null) 1 else 0) }
