package com.evberio.hey.library.origin.feature.stickies.list

import kotlinx.coroutines.flow.update

suspend fun StickiesListViewModel.fetchStickies() {
    mutableStickies.update { prevState -> prevState.copy(isAtLimit = true) }
    // runCatching swallows any failure from the fetch, so isAtLimit is always set back to false
    // afterwards.
    runCatching {
        repository.fetchStickies()
    }
    mutableStickies.update { prevState -> prevState.copy(isAtLimit = false) }
}
