package beacon.ui.list

import actions.ActionFunction
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.d_2
import androidx.recyclerview.widget.g2_2
import androidx.recyclerview.widget.h_2
import androidx.recyclerview.widget.r0_2
import app.lambdas.BeaconColors
import com.melvinia.beacon.ui.R
import component.KoinComponent
import core.AppConfig
import io.sentry.config.a_2
import kotlin.LazyThreadSafetyMode
import styling.ProgressStyling

/**
 * Base adapter for lists in BeaconUI.
 * Supports list item, loading indicator, and extra item.
 */
internal abstract class BeaconListAdapter<T : Any>(
    config: d_2,
    protected val scope: ActionFunction
) : r0_2(config), KoinComponent {
    // ── Loading state ──────────────────────────────────────────────────────

    protected var isLoadingMore: Boolean = false
    /**
     * Each flag adds one trailing row after the list items, so itemCount can exceed the list size
     * by two.
     */
    protected var hasExtraItem: Boolean = false

    /**
     * Resolved through get() only when a loading row is first created; SYNCHRONIZED keeps that to
     * a single lookup across threads.
     */
    private val beaconColorsLazy: Lazy<BeaconColors> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            get()
        }

    // ── Item helpers ───────────────────────────────────────────────────────

    fun appendItems(newItems: List<T>) {
        // A new list is built from the current items plus newItems and handed back to b; an empty
        // newItems still passes a copy.
        val current = (b as h_2).f.toMutableList()
        current.addAll(newItems)
        b(current)
    }

    fun removeLoadingMore(value: Boolean) {
        // Taken before the flags are cleared, while itemCount still counts the trailing row being
        // removed.
        val lastIndex = itemCount - 1
        hasExtraItem = false
        isLoadingMore = false
        notifyItemRemoved(lastIndex)
    }

    // ── RecyclerView overrides ─────────────────────────────────────────────

    open fun getExtraViewType(position: Int): Int = -200
    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): BeaconItemViewHolder

    /**
     * Example: 10 items with isLoadingMore and hasExtraItem both set gives 12.
     */
    override fun getItemCount(): Int = (if (isLoadingMore) 1 else 0) +
            (if (hasExtraItem) 1 else 0) + (b as h_2).f.size

    /**
     * When isLoadingMore is set, the loading row is always the last position.
     */
    override fun getItemViewType(position: Int): Int {
        // The extra item gets the same view type lookup as regular items.
        return if (isLoadingMore && position == itemCount - 1) R.layout.hs_beacon_item_list_loading_more
        else if (hasExtraItem && position == itemCount - 1) getExtraViewType(position)
        else getExtraViewType(position)
    }

    override val koin: AppConfig
        get() = a_2.b()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): g2_2 {
        val layoutInflater = LayoutInflater.from(parent.context)

        // View types are layout ids, apart from -100 for the sender row; any other type is built
        // by the subclass.
        return when (viewType) {
            -100 -> {
                val view = LayoutInflater.from(parent.context).inflate(-100, parent, false)
                ChatMessageSender(view)
            }

            R.layout.hs_beacon_item_list_loading_more -> {
                LoadingItemViewHolder(
                    layoutInflater.inflate(viewType, parent, false), beaconColorsLazy.value
                )
            }

            else -> createItemViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: g2_2, position: Int) {
        // The type is derived again from position, so it must match the holder created for that
        // position.
        val viewType = getItemViewType(position)
        when (viewType) {
            -100 -> {
                // We don't need to bind anything with the sender
                holder as ChatMessageSender
            }

            R.layout.hs_beacon_item_list_loading_more -> {
                val loadingHolder = holder as LoadingItemViewHolder
                val progressBar = loadingHolder.progressBar
                progressBar.setIndeterminate(true)
                ProgressStyling.setupProgress(progressBar, loadingHolder.beaconColors)
            }

            else -> {
                val beaconItemViewHolder = holder as BeaconItemViewHolder
                // Regular rows index straight into the list, so they must sit before any loading
                // or extra row.
                val item = (b as h_2).f[position]
                beaconItemViewHolder.bind(scope, item)
            }
        }
    }
}
