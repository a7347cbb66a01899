/*
 * Suspends while the session API fetches the box's glance by id, which may be null.
 */
package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.models.Glance
import model.Box

private suspend fun BoxViewModel.fetchGlanceRequest(box: Box): Glance? =
    sessionRepository.api().getGlance(box.id)
