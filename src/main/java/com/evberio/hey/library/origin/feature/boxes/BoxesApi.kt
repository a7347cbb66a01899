package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.helpers.SessionStore

/** The boxes' server calls and stored boxes, of the current identity. */
class BoxesApi(private val sessionStore: SessionStore) {
    fun service(): HeyApi = sessionStore.koinScope.get()

    /** Fetches the boxes and each box's postings, so that the HTTP cache holds them. */
    suspend fun warmUp() {
        val api = service()
        api.getBoxes().forEach { api.getBoxItems(it.url, sessionStore.preferences.filteredAccountId) }
    }

    /** Deletes the stored boxes with their postings and channels. */
    suspend fun clearBoxes() {
        val dao = sessionStore.koinScope.get<PostingRelationsDaoImpl>()
        val boxes = dao.loadBoxes()
        boxes.forEach { dao.deletePostingsForBox(it.id) }
        dao.deleteBoxes(boxes)
    }
}
