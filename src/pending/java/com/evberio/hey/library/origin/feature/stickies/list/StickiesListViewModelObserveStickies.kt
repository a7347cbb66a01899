package com.evberio.hey.library.origin.feature.stickies.list

import androidx.room.coroutines.createFlow
import com.evberio.hey.library.origin.feature.boxes.BoxesDaoLambda
import com.evberio.hey.library.origin.feature.stickies.sticky.StickyColorSpacer
import com.evberio.hey.library.origin.feature.stickies.sticky.UiSticky
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.h_2
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.update

suspend fun StickiesListViewModel.observeStickies() {
    // Room re-runs the query and emits whenever the stickies table changes.
    h_2.l(
        createFlow(repository.stickyDao().database, false, arrayOf("stickies"), BoxesDaoLambda(6))
    )
        .onCompletion {
            // Unlike an empty table, this leaves no spacer item.
            mutableStickies.update { prevState -> prevState.copy(stickies = emptyList()) }
        }.collectLatest { list ->
            mutableStickies.update { prevState ->
                // The spacer item always leads the list.
                val sticky = listOf(StickyColorSpacer.instance) + list.map { UiSticky(it) }
                // Two stored stickies give three items, the spacer first.
                prevState.copy(stickies = sticky)
            }
        }
}
