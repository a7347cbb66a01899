/*
 * Creates a new server-side group in the box from the postings' ids and returns the store call's
 * result.
 */
package com.evberio.hey.library.origin.feature.boxes.aside

import com.evberio.hey.library.origin.models.database.Posting
import app.model.Box

internal suspend fun SetAsideViewModel.createNewBoxGroup(box: Box, updatedPostings: List<Posting>) =
    store.apiCreateNewBoxGroup(box.id, updatedPostings.map { it.id })
