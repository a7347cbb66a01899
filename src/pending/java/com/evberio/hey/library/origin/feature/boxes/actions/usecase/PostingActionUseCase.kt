package com.evberio.hey.library.origin.feature.boxes.actions.usecase

import com.evberio.hey.library.origin.feature.boxes.BoxRepository

class PostingActionUseCase(
    private val boxRepository: BoxRepository
) {
}
