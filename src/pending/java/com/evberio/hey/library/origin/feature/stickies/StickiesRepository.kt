package com.evberio.hey.library.origin.feature.stickies

import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.base.BaseRepository
import com.evberio.hey.library.origin.feature.stickies.cache.StickyDaoImpl
import com.evberio.hey.library.origin.models.api.ApiPostSticky
import app.models.Sticky
import org.koin.core.component.get

class StickiesRepository : BaseRepository() {
    suspend fun apiGetStickies(): List<Sticky> {
        // Each sticky's list position, in server order, becomes its first Sticky field.
        return api().getStickies().mapIndexed { i, it ->
            Sticky(i, it.body, it.id)
        }
    }

    suspend fun apiEditSticky(id: Long, body: String): Sticky {
        val editedSticky = api().editSticky(id, ApiPostSticky(body))
        // -1 fills the slot that apiGetStickies fills with the list index.
        return Sticky(-1, editedSticky.body, editedSticky.id)
    }

    suspend fun apiPostSticky(body: String): Sticky {
        val sticky = api().postSticky(ApiPostSticky(body))
        return Sticky(-1, sticky.body, sticky.id)
    }

    suspend fun fetchAndSaveStickies() {
        val stickies = apiGetStickies()
        // The cached stickies are replaced with the fetched list. If the fetch throws, the cache
        // is left untouched.
        stickyDao().deleteAndInsertAllStickies(stickies)
    }

    private fun stickyDao(): StickyDaoImpl = get()
}
