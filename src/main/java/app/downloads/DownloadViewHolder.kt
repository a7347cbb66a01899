/*
 * Binds one download's WorkInfo to a list row, choosing title, status text, progress, size and
 * icons by the work state. Succeeded work reads outputData, while running, enqueued and blocked
 * work reads progress data. Succeeded rows fade the completed icon in, show the avatar and get a
 * click listener. All other rows reset the action button and pulse it once per holder.
 */
package app.downloads

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.net.Uri
import android.text.format.Formatter
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.evberio.hey.library.origin.base.ItemViewHolder
import androidx.core.animation.doOnEnd
import com.evberio.hey.library.resources.R
import dev.fenlario.turbo.util.TurboFileProvider
import app.binding.DownloadsRowBinding
import app.clicks.DelegatingClickListener
import files.fileName
import androidx.work.Data
import androidx.work.WorkInfo

class DownloadViewHolder(
    private val adapter: DownloadsAdapter,
    private val binding: DownloadsRowBinding
) : ItemViewHolder(binding.rootLayout) {

    /**
     * Kept per holder, not per item, so once the pulse has run, this holder never pulses again,
     * even for another item.
     */
    private var animationShown = false

    override fun bind(item: Any) {
        val context = adapter.context
        // Any item that is not a WorkInfo makes this cast throw ClassCastException.
        item as WorkInfo

        val successData = item.outputData
        val progressData = item.progress
        val rowView = binding.rootLayout
        val actionButton = binding.actionButton as AppCompatImageView

        // Cleared on every bind so a recycled row does not keep the listener a succeeded row gets
        // below.
        rowView.setOnClickListener(null)

        // Failed and cancelled work takes its name from outputData, like succeeded work. The title
        // is null when neither the URI nor the location key is present.
        binding.titleText.text = when (item.state) {
            WorkInfo.State.SUCCEEDED -> getDownloadName(successData)
            WorkInfo.State.RUNNING,
            WorkInfo.State.ENQUEUED,
            WorkInfo.State.BLOCKED -> getDownloadName(progressData)
            WorkInfo.State.FAILED,
            WorkInfo.State.CANCELLED -> getDownloadName(successData)
        }

        (binding.timeText as TextView).text = when (item.state) {
            WorkInfo.State.SUCCEEDED -> context.getString(R.string.downloads_100_percent)
            // The percentage defaults to 0 when the key is missing; a stored 42 shows as "42%".
            WorkInfo.State.RUNNING -> progressData.getLong(
                "downloadsProgressPercentage",
                0L
            ).toString() + "%"
            WorkInfo.State.ENQUEUED,
            WorkInfo.State.BLOCKED -> context.getString(R.string.downloads_waiting)
            WorkInfo.State.FAILED -> context.getString(R.string.downloads_failed)
            WorkInfo.State.CANCELLED -> context.getString(R.string.downloads_canceled)
        }

        binding.imageView.progress = when (item.state) {
            WorkInfo.State.SUCCEEDED -> 100
            // Uses the same key as the text above, so the bar and the label show the same
            // percentage.
            WorkInfo.State.RUNNING -> progressData.getLong(
                "downloadsProgressPercentage",
                0L
            ).toInt()
            WorkInfo.State.ENQUEUED,
            WorkInfo.State.BLOCKED,
            WorkInfo.State.FAILED,
            WorkInfo.State.CANCELLED -> 0
        }

        // Reads the length from the same Data source as the title. A missing key formats as a zero
        // size.
        binding.subtitleText.text = Formatter.formatFileSize(
            context, if (item.state == WorkInfo.State.SUCCEEDED)
                successData.getLong("downloadsContentLength", 0L)
            else progressData.getLong("downloadsContentLength", 0L)
        )

        if (item.state == WorkInfo.State.SUCCEEDED) {
            val container = binding.container as AppCompatImageView

            container.visibility = View.VISIBLE
            // fade the completed icon in while the in-progress icon fades out
            val completedAnimator = ObjectAnimator.ofFloat(container, View.ALPHA, INITIAL_ALPHA, FINAL_ALPHA).setDuration(HALF_SECOND)
            val progressAnimator = ObjectAnimator.ofFloat(actionButton, View.ALPHA, FINAL_ALPHA, INITIAL_ALPHA).setDuration(HALF_SECOND)

            // The duration set on the AnimatorSet replaces each child's own duration. doOnEnd
            // hides the faded action button only after both fades finish; INVISIBLE keeps its
            // space in the layout.
            val animatorSet = AnimatorSet().apply {
                playTogether(completedAnimator, progressAnimator)
                duration = HALF_SECOND
                // DEFAULT_STATE is 0, so the fades start without delay.
                startDelay = DEFAULT_STATE.toLong()
                doOnEnd { actionButton.visibility = View.INVISIBLE }
            }
            animatorSet.start()

            val avatar = binding.avatar as AppCompatImageView
            avatar.visibility = View.VISIBLE

            // Set after the listener is cleared at the top of bind, so only succeeded rows keep it.
            binding.rootLayout.setOnClickListener(
                DelegatingClickListener(15, item, adapter)
            )
        } else {
            (binding.container as AppCompatImageView).visibility = View.INVISIBLE
            (binding.avatar as AppCompatImageView).visibility = View.GONE
            // Restores full alpha and visibility, because an earlier succeeded bind may have faded
            // this button to 0 and hidden it.
            actionButton.alpha = FINAL_ALPHA
            actionButton.visibility = View.VISIBLE
            if (animationShown.not()) {
                animationShown = true
                // Alpha goes 1 to 0 to 1 over 4 × 250 = 1000 ms.
                val progressAnimator = ObjectAnimator.ofFloat(actionButton, View.ALPHA, FINAL_ALPHA, INITIAL_ALPHA, FINAL_ALPHA).setDuration(HALF_SECOND * 4)
                progressAnimator.start()
            }
        }
    }

    /**
     * Prefers the file name from the content URI's attributes. If no URI is stored, or its
     * attributes give no name, it falls back to the name taken from the location string. It
     * returns null when neither key is set.
     */
    private fun getDownloadName(state: Data): String? {
        val name = state.getString("downloadsLocation")
        val uri = state.getString("downloadsUri")

        val attrs = uri?.let { uri ->
            TurboFileProvider.uriAttributes(adapter.imageSource.context, Uri.parse(uri))
        }

        return attrs?.fileName ?: name?.fileName()
    }

    private companion object {
        const val DEFAULT_STATE = 0
        const val INITIAL_ALPHA = 0F
        const val FINAL_ALPHA = 1F
        /**
         * Value in milliseconds used for each fade; the pulse runs four times as long.
         */
        const val HALF_SECOND = 250L
    }
}
