/*
 * Holds what the cover art chooser needs: the destination that launches the picker, a callback
 * that receives the result, and a step that copies a picked image into a per-account file and
 * returns a content URI for it. The result callback runs writeToFile in this helper's coroutine
 * scope and then passes the returned URI, possibly null, to callback.
 */
package com.evberio.hey.library.origin.feature.coverart

import android.net.Uri
import com.evberio.hey.library.origin.base.BaseHelper
import app.di3.AppModules
import dev.fenlario.turbo.nav.TurboNavDestination
import dev.fenlario.turbo.util.TurboFileProvider
import app.di4.GlideImageSource
import app.navigation.maps.BridgeNavDestination
import org.koin.core.component.inject

class CoverArtChooserHelper(
    destination: BridgeNavDestination
) : BaseHelper() {
    /** The screen whose result launcher starts the chooser. */
    val launcherProvider: TurboNavDestination = destination

    /**
     * Must be set before a pick finishes, because the result is delivered to whatever callback
     * holds at that moment; a null result is also delivered here.
     */
    var callback: CoverArtUriCallback? = null

    private val fileProvider: GlideImageSource by inject()

    // Copies the picked image into the file provider and remembers its content URI
    suspend fun writeToFile(uri: Uri): Uri? {
        val accountId = AppModules.getIdentityScope().id
        // The name depends only on the account id, so for an account id of 42 it is cover_art_42.
        val fileLocation = "cover_art_${accountId}"

        // If the copy fails, the method returns null and leaves fileProvider.uri unchanged.
        val file = TurboFileProvider.writeUriToFile(fileProvider.context, uri, fileLocation) ?: return null

        val contentUri = TurboFileProvider.contentUriForFile(fileProvider.context, file)
        fileProvider.uri = contentUri

        return contentUri
    }
}
