package app.article.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ScreenContainerBinding
import com.melvinia.beacon.ui.R

/** An article's row: [binding]'s first is the row, footer its title, content its preview and second the mark a link shows. */
class ArticleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = ScreenContainerBinding(
        view as ViewGroup,
        view.findViewById<View>(R.id.hs_beacon_article_item_preview),
        view,
        view.findViewById<View>(R.id.hs_beacon_article_item_link),
        view.findViewById<TextView>(R.id.hs_beacon_article_item_title),
        3
    )
}
