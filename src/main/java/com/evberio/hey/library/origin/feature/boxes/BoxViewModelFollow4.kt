/*
 * After a failed follow, records a FOLLOW action with the original postings in the session
 * repository.
 */
package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.feature.boxes.actions.BoxActionType
import com.evberio.hey.library.origin.models.database.Posting

import java.io.IOException

suspend fun BoxViewModel.onFollowFailed(
    error: IOException,
    originalPostings: List<Posting>
) { sessionRepository.recordAction(BoxActionType.FOLLOW, originalPostings) }
