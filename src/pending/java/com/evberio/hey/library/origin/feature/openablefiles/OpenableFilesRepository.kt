/*
 * Fetches the file at a URL with the session's credentials and hands back the raw response. The
 * GET request gets its token and cookie through the request helper, then runs synchronously on the
 * injected client, so the call blocks its thread and the caller must close the returned response.
 */
package com.evberio.hey.library.origin.feature.openablefiles

import com.evberio.hey.library.origin.base.BaseRepository
import com.evberio.hey.library.origin.feature.prefs.Prefs
import com.evberio.hey.library.origin.helpers.RequestHelper
import com.evberio.heyshared.library.viewbase.navigation.NavigationHttpClient
import okhttp3.Request
import okhttp3.Response
import org.koin.core.component.inject
import prefs.PrefsStore

open class OpenableFilesRepository : BaseRepository() {
    /**
     * Koin resolves these on first access, not at construction.
     */
    val prefs by inject<PrefsStore>()
    val httpClient by inject<NavigationHttpClient>()
    val requestHelper by inject<RequestHelper>()

    fun fetchFile(url: String): Response {
        // Session values are read lazily from the prefs when the request is authorized
        val request = requestHelper.authorize(
            Request.Builder().url(
                url = url
            ).get(),
            { (prefs as Prefs).session().token },
            { (prefs as Prefs).session().cookie() }
        ).build()

        val response = httpClient.newCall(request).execute()
        // Codes outside 200–299 close the response before throwing, so only a successful one stays
        // open.
        if (!response.isSuccessful) {
            response.close()
            throw Exception("Download Exception: Failed to load url, response code ${response.code}")
        }

        return response
    }
}
