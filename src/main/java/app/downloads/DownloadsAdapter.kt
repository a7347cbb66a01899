/*
 * Supplies download rows to a RecyclerView. It holds the WorkInfo list and the ActionBarItem rows
 * that DownloadsObserver replaces on each update. It also exposes the context and an injected
 * GlideImageSource to DownloadViewHolder, and creates that holder for the downloads_row layout.
 */
package app.downloads

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import com.evberio.hey.library.origin.base.ActionBarItem
import com.evberio.hey.library.origin.base.ActionBarItemAdapter
import com.evberio.hey.library.origin.feature.downloads.DownloadsFragment
import com.evberio.hey.library.resources.R
import app.binding.DownloadsRowBinding
import app.di4.GlideImageSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DownloadsAdapter(
    val context: Context,
    val fragment: DownloadsFragment
) : ActionBarItemAdapter(), KoinComponent {

    /**
     * DownloadsObserver replaces both lists on every update instead of changing them in place.
     */
    var rows: ArrayList<ActionBarItem> = arrayListOf()
    var items: List<WorkInfo>? = null

    val rowLayout = R.layout.downloads_row

    /**
     * Resolved from Koin on first access. DownloadViewHolder uses its context to look up file
     * names from URIs.
     */
    val imageSource: GlideImageSource by inject()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutFactory = LayoutInflater.from(parent.context)
        // viewType is inflated as a layout resource id. Only rowLayout is accepted, and any other
        // type throws after inflation.
        val view = layoutFactory.inflate(viewType, parent, false)
        return when (viewType) {
            rowLayout -> DownloadViewHolder(this, DownloadsRowBinding.bind(view))
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }
}
