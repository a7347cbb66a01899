package com.evberio.hey.library.origin.feature.boxes.inbox

import com.evberio.hey.library.origin.feature.clearances.ClearancesRepository
import kotlinx.coroutines.flow.collectLatest

internal suspend fun InboxFragment.collectClearances() {
  val clearancesRepository = viewModel.sessionStore.koinScope.get<ClearancesRepository>()

  // Without an identity, Long.MIN_VALUE is still queried instead of skipping the query.
  val identityId = viewModel.sessionStore.getCurrentUser()?.accountId ?: Long.MIN_VALUE

  clearancesRepository.findAll(identityId)
      .collectLatest { onClearancesChanged(it) }
}
