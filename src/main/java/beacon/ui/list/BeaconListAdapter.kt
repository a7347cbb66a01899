package beacon.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melvinia.beacon.ui.R

/**
 * Base adapter for lists in BeaconUI.
 * Supports list item, loading indicator, and extra item.
 */
internal abstract class BeaconListAdapter<T : Any>(
    config: DiffUtil.ItemCallback<T>,
    protected val scope: (T) -> Unit
) : ListAdapter<T, RecyclerView.ViewHolder>(config) {
    // ── Loading state ──────────────────────────────────────────────────────

    protected var isLoadingMore: Boolean = false
    /**
     * Each flag adds one trailing row after the list items, so itemCount can exceed the list size
     * by two.
     */
    protected var hasExtraItem: Boolean = false

    // ── Item helpers ───────────────────────────────────────────────────────

    fun appendItems(newItems: List<T>) {
        // A new list is built from the current items plus newItems and handed back to b; an empty
        // newItems still passes a copy.
        val current = currentList.toMutableList()
        current.addAll(newItems)
        submitList(current)
    }

    fun removeLoadingMore(value: Boolean) {
        // Taken before the flags are cleared, while itemCount still counts the trailing rows being
        // removed: the loading row, the extra row, or both.
        val trailingRows = itemCount - currentList.size
        hasExtraItem = false
        isLoadingMore = false
        notifyItemRangeRemoved(currentList.size, trailingRows)
    }

    // ── RecyclerView overrides ─────────────────────────────────────────────

    open fun getExtraViewType(position: Int): Int = -200
    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): BeaconViewHolder<T>

    /**
     * Example: 10 items with isLoadingMore and hasExtraItem both set gives 12.
     */
    override fun getItemCount(): Int = (if (isLoadingMore) 1 else 0) +
            (if (hasExtraItem) 1 else 0) + currentList.size

    /**
     * When isLoadingMore is set, the loading row is always the last position.
     */
    override fun getItemViewType(position: Int): Int {
        // The extra item gets the same view type lookup as regular items.
        return if (isLoadingMore && position == itemCount - 1) R.layout.hs_beacon_item_list_loading_more
        else if (hasExtraItem && position == itemCount - 1) getExtraViewType(position)
        else getExtraViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // View types are layout ids; any other type is built
        // by the subclass.
        return when (viewType) {
            R.layout.hs_beacon_item_list_loading_more -> {
                LoadingItemViewHolder(
                    layoutInflater.inflate(viewType, parent, false)
                )
            }

            else -> createItemViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is derived again from position, so it must match the holder created for that
        // position.
        val viewType = getItemViewType(position)
        when (viewType) {
            R.layout.hs_beacon_item_list_loading_more -> {
                val loadingHolder = holder as LoadingItemViewHolder
                val progressBar = loadingHolder.progressBar
                progressBar.setIndeterminate(true)
            }

            else -> if (position < currentList.size) {
                @Suppress("UNCHECKED_CAST")
                val beaconItemViewHolder = holder as BeaconViewHolder<T>
                // Regular rows index straight into the list; the extra row, past its end, has no
                // item to bind.
                val item = getItem(position)
                beaconItemViewHolder.bind(scope, item)
            }
        }
    }
}
