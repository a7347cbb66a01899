/*
 * Builds absolute URLs on the server stage the current session points at: relative paths, the mail
 * composer, posting actions and links from another host are all rebased onto the stage's URL by
 * buildUrl. The stage is read from the IdentitySwitcher on each call, so a stage switch changes
 * every result after it.
 */
package app.navigation.maps

import android.net.Uri
import com.evberio.hey.library.origin.helpers.SessionStore
import devtools.settings.ProductionEnvironment
import session.IdentitySwitcher
import java.net.URL

/**
 * state must also be a SessionStore, or every stage read throws ClassCastException.
 */
class LinkResolver(val state: IdentitySwitcher) {

    fun buildUrl(path: String): String {
        return when {
            path.startsWith("/") -> currentUrl.trimEnd('/') + path
            path.isNotBlank() -> "$currentUrl/$path"
            else -> currentUrl
        }

    }

    /** The composer on the current stage, given the whole mailto URI (recipients, subject, body). */
    fun buildMailtoUrl(mailToString: String): String {
        // appendQueryParameter encodes the whole mailto string as one query value.
        return Uri.parse(buildUrl("/messages/new")).buildUpon()
            .appendQueryParameter("mailto", mailToString).build().toString()
    }

    fun resolveLocation(location: String): String {
        if ((state as SessionStore).stage == ProductionEnvironment.INSTANCE ||
            isSameHost(location)
        ) {
            return location
        }

        val uri = URL(location)
        val path = uri.path
        val hasQuery = uri.query != null

        return buildUrl(if (hasQuery) path + "?" + uri.query else path)
    }

    val currentUrl: String
        get() {
            return (state as SessionStore).stage.url
        }

    fun isSameHost(location: String): Boolean {
        // Hosts are compared exactly, so letter case matters here.
        return Uri.parse(location).host == Uri.parse(currentUrl).host
    }

    fun bubbleUpMenuPath(postingIds: String): String {
        return buildUrl("/postings/bubble_up/menu?posting_ids=$postingIds&hide_pop=true")
    }

    // The server's pages that a box screen's actions open.
    fun editPostingNote(postingId: Long): String = buildUrl("/postings/$postingId/note/edit")

    fun savePosting(postingIds: String): String = buildUrl("/postings/filings/new?posting_ids=$postingIds")

    fun mergePostings(postingIds: String): String = buildUrl("/postings/merges/new?posting_ids=$postingIds")

    fun groupPostings(postingIds: String): String = buildUrl("/postings/groups/new?posting_ids=$postingIds")

    fun replyAll(postingIds: String): String = buildUrl("/postings/reply_all?posting_ids=$postingIds")

    fun createProject(postingIds: String): String = buildUrl("/projects/new?posting_ids=$postingIds")

    /** A modal closed on one of this server's pages may have changed the boxes. */
    fun needsRefresh(location: String): Boolean = isSameHost(location)
}
