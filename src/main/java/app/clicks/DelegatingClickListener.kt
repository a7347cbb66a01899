/*
 * Routes a view click to one of five handlers chosen by the integer kind: running an inbox menu
 * item, applying a cover art and refreshing its preview, rotating a group's expand icon before
 * updating its collapsed state, sharing a finished download through the system chooser, or
 * switching identity. Each branch casts target and payload to the types it expects, so a kind
 * paired with the wrong objects at construction fails with a ClassCastException only when the view
 * is clicked.
 */
package app.clicks

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import androidx.work.WorkInfo
import app.downloads.DownloadsAdapter
import app.identity2.IdentitySwitcherAdapter
import com.evberio.hey.library.origin.extensions.views.DelayedCallbackListener
import com.evberio.hey.library.origin.feature.boxes.ActionBarItemViewHolder
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxFragment
import com.evberio.hey.library.origin.feature.coverart.CoverArtAdapter
import com.evberio.hey.library.resources.databinding.RenvoNixGroupTitleBinding
import com.evberio.heyshared.library.models.renvonix.ApiRenvoNixItem
import com.evberio.hey.library.origin.models.CoverArt
import com.evberio.heyshared.library.models.auth.Identity
import files.fileName
import files.firstGroup

/**
 * A [View.OnClickListener] that runs one of several click handlers, selected by [kind],
 * with [target] and [payload] as the values the handler works on.
 */
class DelegatingClickListener(
    val kind: Int,
    val target: Any,
    val payload: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            5 -> {
                val fragment = target as InboxFragment
                val item = payload as MenuItem
                fragment.handleMenuItem(item)
            }

            6 -> {
                val fragment = (target as CoverArtAdapter).fragment
                val art = payload as CoverArt
                fragment.viewModel.setCoverArt(art)
                fragment.updatePreview()
            }

            7 -> {
                val holder = target as ActionBarItemViewHolder
                val item = payload as ApiRenvoNixItem
                val expandIcon = (holder.binding as RenvoNixGroupTitleBinding).icon
                // The icon turns between 0 and 180 degrees: a collapsed item animates 180 to 0, an
                // expanded one 0 to 180.
                val expanded = item.isCollapsed
                val from = if (expanded) 180.0f else 0.0f
                val to = if (!expanded) 180.0f else 0.0f
                // The holder's collapsed state is handed to the animator's listener as a callback,
                // not set here before the rotation runs.
                val onEnd = { holder.setCollapsedState(item) }
                val animator = ObjectAnimator.ofPropertyValuesHolder(
                    expandIcon,
                    PropertyValuesHolder.ofFloat("rotation", from, to)
                )
                animator.duration = 150L
                animator.startDelay = 0L
                animator.addListener(DelayedCallbackListener(onEnd, 0))
                animator.start()
            }

            15 -> {
                val downloadHolder = target as WorkInfo
                val adapter = payload as DownloadsAdapter
                val uri = Uri.parse(downloadHolder.outputData.getString("downloadsUri"))
                // The type comes from the file name in "downloadsLocation", cut at the first '#'
                // and then at '@', then its trailing lowercase alphanumeric extension; for example
                // "report.pdf#1" gives "pdf" and MimeTypeMap's type for it. A missing location, no
                // extension match or an unknown extension all fall back to
                // "application/octet-stream".
                val mimeType = downloadHolder.outputData.getString("downloadsLocation")
                    ?.let {
                        it.fileName()?.substringBefore("#")?.substringBefore("@")
                            ?.firstGroup("\\.([0-9a-z]+)$")
                    }
                    ?.let { extension ->
                        MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(extension) ?: "application/octet-stream"
                    } ?: "application/octet-stream"

                val intent = Intent()
                intent.action = "android.intent.action.SEND"
                intent.putExtra("android.intent.extra.STREAM", uri)
                intent.type = mimeType
                // Wrapping the send intent in a chooser with no title makes the user pick the
                // receiving app for the shared content URI.
                adapter.fragment.startActivity(Intent.createChooser(intent, null))
            }

            else -> {
                // Every kind other than 5, 6, 7 and 15 lands here, so any new kind needs its own
                // branch above.
                val adapter = target as IdentitySwitcherAdapter
                val identity = payload as Identity
                adapter.fragment.switchIdentity(identity, null)
            }
        }
    }
}
