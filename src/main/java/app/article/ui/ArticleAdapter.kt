/*
 * Lists article rows followed by at most one footer row, either a loading spinner or a "can't
 * find" prompt. The two public flags decide which footer exists, and getItemCount, getItemViewType
 * and onBindViewHolder all derive it from them, so changing a flag changes the row count. View
 * types are layout IDs, so onCreateViewHolder inflates the layout matching the type directly. Row
 * taps go to itemClick and the footer button goes to footerClick.
 */
package app.article.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.chat.notify.ServiceProvider
import app.lambdas.BeaconColors
import app.util.hide
import app.util.setDebouncedClickListener
import app.util.show
import beacon.ui.list.LoadingItemViewHolderAlt
import com.melvinia.beacon.internal.domain.model.ArticleDocUI
import com.melvinia.beacon.internal.domain.model.ArticleLinkUI
import com.melvinia.beacon.internal.domain.model.ArticleUI
import com.melvinia.beacon.internal.presentation.extensions.bindPreviewText
import com.melvinia.beacon.internal.presentation.ui.home.FooterClickListener
import com.melvinia.beacon.ui.R
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import io.sentry.config.SdkKoinContext

class ArticleAdapter(
    private val itemClick: (ArticleUI) -> Unit,
    private val footerClick: FooterClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    /**
     * Backing list for article rows only. The footer has no entry here, so only positions below
     * items.size may index it.
     */
    private val items = arrayListOf<ArticleUI>()

    /**
     * When both flags are set, only the loading row appears, because loadingMore is checked first
     * everywhere.
     */
    var loadingMore = false
    var showCantFind = false

    /**
     * Resolved on first use, when a loading row is created, and then shared by later loading rows.
     */
    private val state: Lazy<BeaconColors> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ServiceProvider(this, 8)() as BeaconColors }

    fun appendItems(list: List<ArticleUI>) {
        val i = itemCount
        items.addAll(list)
        // itemCount still counts any footer row, so a full refresh happens when the list held 0 or
        // 1 rows. For example, 5 rows before and 3 new items gives notifyItemRangeInserted(5, 3).
        if (i - 1 < 1) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(i, list.size)
        }
    }

    override fun getItemCount(): Int {
        var itemCount = items.size
        if (loadingMore) {
            itemCount++
        } else if (showCantFind) {
            itemCount++
        }
        return itemCount
    }

    override fun getItemViewType(i: Int): Int {
        return when {
            // The footer, if any, is always the last position, and every other position is an
            // article row.
            loadingMore && i == itemCount - 1 -> R.layout.hs_beacon_item_list_loading_more
            showCantFind && i == itemCount - 1 -> R.layout.hs_beacon_item_article_cant_find
            else -> return R.layout.hs_beacon_item_article
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        when (getItemViewType(i)) {
            R.layout.hs_beacon_item_article -> {
                val item = items[i]
                val articleViewHolder = viewHolder as ArticleViewHolder
                val binding = articleViewHolder.binding

                // Document items show a text preview and hide the second view, and link items do
                // the reverse. Any other item only gets the click listener and keeps what the
                // recycled view showed.
                if (item is ArticleDocUI) {
                    val title = item.title
                    val preview = item.preview

                    (binding.footer as TextView).text = title
                    (binding.second as android.view.View).hide()
                    preview.bindPreviewText(binding.content as TextView)
                } else if (item is ArticleLinkUI) {
                    (binding.footer as TextView).text = item.title
                    (binding.second as android.view.View).show()
                    binding.content.hide()
                }
                (binding.first as ConstraintLayout).setDebouncedClickListener { itemClick(item) }
            }
            R.layout.hs_beacon_item_article_cant_find -> {
                val cantFind = viewHolder as CantFindViewHolder
                // Both texts come from the holder's ChatResources through resolveString, using a
                // resource ID, the configured label and a literal fallback.
                val value = cantFind.state.value
                val binding = cantFind.binding
                val resources = value.config
                (binding.button as Button).text = value.resolveString(R.string.hs_beacon_get_in_touch, resources.getInTouch, "Get in touch")
                (binding.text as TextView).text = value.resolveString(R.string.hs_beacon_cant_find_any_articles, resources.cantFindAnswer, "We couldn't find any articles that match your question. Try searching a broader term or Get in Touch")
                return
            }
            else -> {
                val loading = viewHolder as LoadingItemViewHolderAlt
                val progressBar = loading.progressBar
                progressBar.isIndeterminate = true
                // The holder's colors object must be a ToolbarColors, or this cast throws.
                progressBar.indeterminateTintList = android.content.res.ColorStateList.valueOf((loading.beaconColors as app.lambdas.ToolbarColors).color)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        if (i == R.layout.hs_beacon_item_article) {
            return ArticleViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.hs_beacon_item_article, viewGroup, false))
        }
        if (i == R.layout.hs_beacon_item_article_cant_find) {
            return CantFindViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.hs_beacon_item_article_cant_find, viewGroup, false), footerClick)
        }
        // Any type other than the two article layouts falls through to a loading row.
        val inflate = inflater.inflate(R.layout.hs_beacon_item_list_loading_more, viewGroup, false)
        return LoadingItemViewHolderAlt(inflate, state.value)
    }

    /**
     * Dependencies come from the Koin instance returned by SdkKoinContext.
     */
    override fun getKoin(): Koin = SdkKoinContext.koin()

}
