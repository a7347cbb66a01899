package update

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import app.update.UpdateChecker
import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.evberio.hey.library.resources.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Offers the app's store page, once in this view model's life, when the path configuration names a
 * newer version than this build ([UpdateChecker]).
 */
class UpdatePrompter(private val updateChecker: UpdateChecker) : ViewModel() {
    private var shown = false

    fun showUpdate(fragment: NativeFragment) {
        if (shown || !updateChecker.isUpdateAvailable(fragment)) return
        shown = true
        val context = fragment.requireContext()
        MaterialAlertDialogBuilder(context)
            .setMessage(R.string.app_update_available)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.inbox_update_open) { _, _ ->
                val page = Uri.parse("market://details?id=${context.packageName}")
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, page))
                } catch (e: ActivityNotFoundException) {
                    // No store app on the device: nothing to open.
                }
            }
            .show()
    }
}
