package com.melvinia.beacon.internal.presentation.ui.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.melvinia.beacon.internal.core.model.BeaconScreenSelector
import com.melvinia.beacon.internal.domain.model.ArticleDocUI
import com.melvinia.beacon.internal.presentation.common.widget.AgentsView
import com.melvinia.beacon.internal.presentation.ui.article.ArticleActivity
import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivity
import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity
import com.melvinia.beacon.model.BeaconScreens
import com.melvinia.beacon.ui.BeaconActivity
import com.melvinia.beacon.ui.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The Beacon's home: search the docs, and the articles the app suggests. */
class HomeActivity : AppCompatActivity() {
    val viewModel: HomeViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hs_beacon_activity_home)
        val search = findViewById<EditText>(R.id.hs_beacon_search)
        val list = findViewById<ListView>(R.id.hs_beacon_articles)
        val message = findViewById<TextView>(R.id.hs_beacon_message)
        val more = findViewById<Button>(R.id.hs_beacon_more)
        search.setOnEditorActionListener { field, action, event ->
            val submitted = action == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER
            if (submitted && field.text.isNotBlank()) viewModel.search(field.text.toString().trim())
            submitted
        }
        more.setOnClickListener { viewModel.loadMore() }
        findViewById<Button>(R.id.hs_beacon_send_message).setOnClickListener { startActivity(Intent(this, SendMessageActivity::class.java)) }
        val previous = findViewById<Button>(R.id.hs_beacon_previous_messages)
        previous.setOnClickListener { startActivity(Intent(this, ConversationsActivity::class.java)) }
        val chat = findViewById<Button>(R.id.hs_beacon_chat)
        // The Beacon's entry asks ScreenRouter for the chat, as for a Beacon opened on it.
        chat.setOnClickListener {
            startActivity(Intent(this, BeaconActivity::class.java).putExtra(BeaconActivity.SCREEN_SELECTOR, BeaconScreenSelector(BeaconScreens.CHAT)))
        }
        viewModel.ask.observe(this) { ask ->
            previous.visibility = if (ask?.hasPreviousMessages == true) View.VISIBLE else View.GONE
            chat.visibility = if (ask?.chatAgentsAvailable == true) View.VISIBLE else View.GONE
            findViewById<AgentsView>(R.id.hs_beacon_ask_agents).apply {
                visibility = chat.visibility
                ask?.let { renderAgents(it.agents) }
            }
        }
        viewModel.articles.observe(this) { articles ->
            list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, articles.map { it.title })
            list.setOnItemClickListener { _, _, position, _ -> open(articles[position]) }
        }
        viewModel.hasMore.observe(this) { more.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.message.observe(this) { text ->
            message.text = text
            message.visibility = if (text == null) View.GONE else View.VISIBLE
        }
    }

    private fun open(article: com.melvinia.beacon.internal.domain.model.ArticleUI) {
        if (article is ArticleDocUI) {
            startActivity(Intent(this, ArticleActivity::class.java).putExtra(ArticleActivity.ARTICLE_ID, article.id))
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(article.url)))
        }
    }
}
