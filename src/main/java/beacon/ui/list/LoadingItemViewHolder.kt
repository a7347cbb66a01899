/*
 * Holds a loading-indicator row and looks up its progress bar once, when the holder is built.
 */
package beacon.ui.list

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.melvinia.beacon.ui.R

class LoadingItemViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {
    val progressBar: ProgressBar = view.findViewById(R.id.beacon_list_loading)
}
