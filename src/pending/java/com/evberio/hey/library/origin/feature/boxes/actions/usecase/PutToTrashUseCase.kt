package com.evberio.hey.library.origin.feature.boxes.actions.usecase

import com.evberio.hey.library.origin.base.BaseRepository
import com.evberio.hey.library.origin.feature.boxes.actions.BoxLocalActions

class PutToTrashUseCase(
    private val boxRepository: BaseRepository,
    private val syncer: BoxLocalActions
) {
}
