/*
 * After a successful follow, sets loadedBoxes to a Follow result.
 */
package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.feature.boxes.actions.Follow
import events.result

suspend fun BoxViewModel.onFollowSucceeded() { loadedBoxes.value = result(Follow) }
