package com.evberio.hey.library.origin.feature.parkedemail

import com.evberio.hey.library.origin.base.BaseRepository
import com.evberio.hey.library.origin.feature.prefs.HeyCachePrefs
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

class ParkedEmailRepository : BaseRepository() {
    /**
     * Returns the parked email, or null if no email has been parked.
     */
    fun getParkedEmail(): ParkedEmail? = scope.get<HeyCachePrefs>(HeyCachePrefs::class, null, null).parkedEmail

    /**
     * Checks if the parked email draft still exists on the server.
     * Returns true if the check succeeds or cannot reach the server, false if
     * there is no parked draft or the server reports it missing.
     */
    suspend fun parkedEmailDraftExists(): Boolean {
        return try {
            // With no parked email or no draft URL, this returns false without calling the API.
            val parkedEmail = getParkedEmail() ?: return false
            val draftUrl = parkedEmail.draftUrl ?: return false

            val api = api()
            // Only whether this call throws matters. Its return value is ignored.
            api.checkDraftExistsByUrl(draftUrl)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Stores or clears the parked email state in HeyCachePrefs.
     */
    fun setParkedEmail(email: ParkedEmail?) {
        // Passing null clears the stored parked email.
        scope
            .get<HeyCachePrefs>(HeyCachePrefs::class, null, null)
            .parkedEmail = email
    }
}
