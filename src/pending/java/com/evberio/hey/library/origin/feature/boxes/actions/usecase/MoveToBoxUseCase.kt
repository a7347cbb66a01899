package com.evberio.hey.library.origin.feature.boxes.actions.usecase

import com.evberio.hey.library.origin.feature.boxes.BoxRepository
import com.evberio.hey.library.origin.feature.boxes.actions.BoxLocalActions

class MoveToBoxUseCase(
    private val boxRepository: BoxRepository,
    private val syncer: BoxLocalActions
) {
}
