package com.evberio.hey.library.origin.feature.boxes.inbox

private suspend fun InboxViewModel.checkParkedEmailExists1() {
    // Suspends until the parked email check finishes; exceptions are not caught here.
    parkedEmailDelegate.value.checkParkedEmailExists()
}
