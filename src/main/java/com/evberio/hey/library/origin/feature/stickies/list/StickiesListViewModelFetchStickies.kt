package com.evberio.hey.library.origin.feature.stickies.list

import kotlinx.coroutines.flow.update

suspend fun StickiesListViewModel.fetchStickies() {
    mutableStickies.update { prevState -> prevState.copy(isLoading = true) }
    // runCatching swallows any failure from the fetch, so isLoading is always set back to false
    // afterwards.
    runCatching {
        repository.fetchAndSaveStickies()
    }
    mutableStickies.update { prevState -> prevState.copy(isLoading = false) }
}
