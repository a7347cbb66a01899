package beacon.ui.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of a BeaconListAdapter that shows one item and reports clicks on it. */
abstract class BeaconViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(itemClick: (T) -> Unit, item: T)
}
