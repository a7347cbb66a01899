package beacon.ui.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnScrollListener

/**
 * Requests the next page as scrolling nears the end of the list; while loading is set, no further
 * page is requested.
 */
internal abstract class EndlessScrollListener(
    private val layoutManager: LinearLayoutManager,
) : OnScrollListener() {

    private var currentPage = 0
    private var loading = false
    protected var hasMore = true
    protected var enabled = true

    /**
     * Turns the listener off; onScrolled returns at once until enabled is set again.
     */
    fun resetState() {
        enabled = false
        loading = false
        hasMore = false
    }

    /** The page asked for has arrived: another may be asked for while [more] pages remain. */
    fun pageLoaded(more: Boolean) {
        loading = false
        hasMore = more
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!enabled) return
        if (hasMore && !loading) {

            val adapter = recyclerView.adapter ?: return

            val totalItemCount = adapter.itemCount
            val visibleItemCount = layoutManager.itemCount
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

            // Loads the next page once the last visible item is within three of the end
            if (lastVisibleItemPosition + 3
                > visibleItemCount && totalItemCount > 3
            ) {
                // currentPage starts at 0, so the first request is page 1.
                currentPage++
                onLoadMore(recyclerView, currentPage)
                loading = true
            }
        }
    }

    abstract fun onLoadMore(view: RecyclerView, currentPage: Int)
}
