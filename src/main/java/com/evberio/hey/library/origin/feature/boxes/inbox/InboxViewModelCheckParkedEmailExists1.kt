package com.evberio.hey.library.origin.feature.boxes.inbox

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private suspend fun InboxViewModel.checkParkedEmailExists1() {
    // Suspends until the parked email check finishes; exceptions are not caught here.
    parkedEmailDelegate.value.checkParkedEmailExists()
}

/** Drops the parked email once its draft is gone on the server. */
fun InboxViewModel.checkParkedEmailExists() {
    viewModelScope.launch { checkParkedEmailExists1() }
}
