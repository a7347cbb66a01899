package com.evberio.hey.library.origin.feature.boxes.actions.usecase

import com.evberio.hey.library.origin.feature.boxes.BoxRepository
import com.evberio.hey.library.origin.feature.boxes.actions.BoxLocalActions

class MarkAsSeenUseCase(
    private val boxesRepository: BoxRepository,
    private val actionRepository: BoxLocalActions
) {
}
