/*
 * Handles the image picker's result and reports a URI, or null, to the chooser helper's callback
 * on the main thread. For a successful pick, the image is first copied to a file in the helper's
 * coroutine scope. A cancellation or a result with no intent reports null right away. Other result
 * codes, or a result with no data string, report nothing.
 */
package com.evberio.hey.library.origin.feature.coverart

import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.launch

class CoverArtResultCallback(
    private val fragment: CoverArtSettingsFragment
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // The helper is read when the result arrives, so its callback must already be set by then.
        val helper = fragment.chooserHelper

        when (result.resultCode) {
            Activity.RESULT_OK -> {
                val intent = result.data

                if (intent == null) {
                    onMain { helper.callback?.invoke(null) }
                    return
                }

                // If the intent carries no data string, the callback is never invoked.
                intent.dataString?.let { uriString ->
                    helper.launch {
                        val imageUri = Uri.parse(uriString)
                        val fileUri = helper.writeToFile(imageUri)

                        onMain { helper.callback?.invoke(fileUri) }
                    }
                }
            }
            Activity.RESULT_CANCELED -> {
                onMain { helper.callback?.invoke(null) }
            }
        }
    }

    /**
     * Posting to the main looper lets the callback update views even when it is called from the
     * coroutine that wrote the file.
     */
    private fun onMain(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
