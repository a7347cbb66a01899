package com.evberio.hey.library.origin.feature.boxes.inbox

import com.evberio.hey.library.origin.feature.clearances.ClearancesDependencies
import kotlinx.coroutines.flow.collectLatest

internal suspend fun InboxFragment.collectClearances() {
  val clearancesDependencies = viewModel.identityRepository.scope.get<ClearancesDependencies>()

  // Without an identity, Long.MIN_VALUE is still queried instead of skipping the query.
  val identityId = viewModel.identityRepository.identityId() ?: Long.MIN_VALUE

  clearancesDependencies.source.findAll(identityId)
      .collectLatest { onClearancesChanged(it) }
}
