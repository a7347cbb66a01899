package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.helpers.SessionStore

/** The boxes' server calls, made with the current identity's API. */
class BoxesApi(private val sessionStore: SessionStore) {
    fun service(): HeyApi = sessionStore.koinScope.get()
}
