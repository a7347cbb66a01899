/*
 * Asks the session service to mark the box, by its id, as glanced.
 */
package com.evberio.hey.library.origin.feature.boxes

import box.Box

suspend fun BoxViewModel.markGlanced(box: Box) { sessionRepository.service().markGlanced(box.id) }
