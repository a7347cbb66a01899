package com.evberio.hey.library.origin.feature.stickies

import com.evberio.hey.library.origin.base.BaseRepository
import com.evberio.hey.library.origin.feature.stickies.cache.StickyDaoImpl
import com.evberio.hey.library.origin.models.api.ApiPostSticky
import app.models.Sticky

class StickiesRepository : BaseRepository() {
    suspend fun apiGetStickies(): List<Sticky> {
        // Each sticky's list position, in server order, becomes its position.
        return api().getStickies().mapIndexed { i, it ->
            Sticky(it.id, it.body, i)
        }
    }

    suspend fun apiEditSticky(id: Long, body: String): Sticky {
        val editedSticky = api().editSticky(id, ApiPostSticky(body))
        // -1 fills the position that apiGetStickies fills with the list index.
        return Sticky(editedSticky.id, editedSticky.body, -1)
    }

    suspend fun apiPostSticky(body: String): Sticky {
        val sticky = api().postSticky(ApiPostSticky(body))
        return Sticky(sticky.id, sticky.body, -1)
    }

    suspend fun fetchAndSaveStickies() {
        val stickies = apiGetStickies()
        // The cached stickies are replaced with the fetched list. If the fetch throws, the cache
        // is left untouched.
        stickyDao().deleteAndInsertAllStickies(stickies)
    }

    /** The stickies cached in the current identity's database. */
    fun stickyDao(): StickyDaoImpl = scope.get()
}
