/*
 * Holds a loading-indicator row with its progress bar found once, and also keeps the colors it was
 * given.
 */
package beacon.ui.list

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.lambdas.BeaconColors
import com.melvinia.beacon.ui.R

class LoadingItemViewHolderAlt(view: View, val beaconColors: BeaconColors) :
    RecyclerView.ViewHolder(view) {
    val progressBar: ProgressBar = view.findViewById(R.id.beacon_list_loading)
}
