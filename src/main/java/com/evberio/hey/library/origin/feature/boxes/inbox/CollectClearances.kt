package com.evberio.hey.library.origin.feature.boxes.inbox

import com.evberio.hey.library.origin.feature.clearances.ClearancesRepository
import kotlinx.coroutines.flow.collectLatest

internal suspend fun InboxFragment.collectClearances() {
  val clearancesRepository = viewModel.sessionStore.koinScope.get<ClearancesRepository>()

  // Without a current account, the count is read under 0, where the sync stores it then.
  val identityId = viewModel.sessionStore.getCurrentUser()?.accountId ?: 0

  clearancesRepository.findAll(identityId)
      .collectLatest { onClearancesChanged(it) }
}
