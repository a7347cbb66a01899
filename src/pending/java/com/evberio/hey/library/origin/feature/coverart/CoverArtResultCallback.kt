package com.evberio.hey.library.origin.feature.coverart

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.launch

class CoverArtResultCallback(
    private val fragment: CoverArtSettingsFragment
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val helper = fragment.chooserHelper

        when (result.resultCode) {
            Activity.RESULT_OK -> {
                val intent = result.data

                // A successful result with no data still reports null to the callback.
                if (intent == null) {
                    io.sentry.config.a_2.u { helper.callback?.onUriChosen(null) }
                    return
                }

                intent.dataString?.let { uriString ->
                    helper.launch {
                        val imageUri = Uri.parse(uriString)
                        val fileUri = helper.writeToFile(imageUri)

                        io.sentry.config.a_2.u { helper.callback?.onUriChosen(fileUri) }
                    }
                }
            }
            Activity.RESULT_CANCELED -> {
                // Cancelling reports null as well.
                io.sentry.config.a_2.u { helper.callback?.onUriChosen(null) }
            }
        }
    }
}
