/*
 * Deletes one group of a box on the server, given both ids.
 */
package com.evberio.hey.library.origin.feature.boxes.aside

import app.model.Box

internal suspend fun SetAsideViewModel.deleteBoxGroupOnServer(box: Box, groupId: Long) {
    store.api().deleteBoxGroup(box.id, groupId)
}
