/*
 * Drives the home screen from HomeViewModel. The base class observes the view model and hands each
 * ViewState to render, while the search field, More button and tabs dispatch actions back. render
 * shows the Ask offers and the selected tab, then fills the article list. A new answer gets a new
 * ArticleAdapter; a later search page is appended to the current one. shownAnswer guards the list,
 * so a repeated state leaves it untouched.
 */
package com.melvinia.beacon.internal.presentation.ui.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.Ask
import app.actions.DoSearch
import app.actions.ShowMoreClicked
import app.actions.TabChange
import app.actions.ThrowableError
import app.actions.WithSearch
import app.actions.WithSuggestions
import app.article.ui.ArticleAdapter
import app.lambdas.BeaconBaseActivity
import app.state.ViewState
import app.util.setShown
import com.google.android.material.tabs.TabLayout
import com.melvinia.beacon.internal.core.model.BeaconScreenSelector
import com.melvinia.beacon.internal.domain.model.ArticleDocUI
import com.melvinia.beacon.internal.domain.model.ArticleUI
import com.melvinia.beacon.internal.presentation.common.widget.AgentsView
import com.melvinia.beacon.internal.presentation.ui.article.ArticleActivity
import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivity
import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity
import com.melvinia.beacon.model.BeaconScreens
import com.melvinia.beacon.model.FocusMode
import com.melvinia.beacon.ui.BeaconActivity
import com.melvinia.beacon.ui.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The Beacon's home: its Answers tab searches the docs and lists the suggested articles; its Ask tab offers the chat and messages. */
class HomeActivity : BeaconBaseActivity() {
    val viewModel: HomeViewModel by viewModel()

    /** The answer that the article list shows, and the list's adapter. */
    private var shownAnswer: Any? = null
    private var adapter: ArticleAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hs_beacon_activity_home)
        bindToolbar(up = false)
        val search = findViewById<EditText>(R.id.hs_beacon_search)
        findViewById<RecyclerView>(R.id.hs_beacon_articles).layoutManager = LinearLayoutManager(this)
        search.setOnEditorActionListener { field, action, event ->
            val submitted = action == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER
            // A search is sent on the keyboard's search action or an Enter key, only for text that
            // is not blank, and always starts at page 1. Returning submitted consumes only those
            // events.
            if (submitted && field.text.isNotBlank()) viewModel.dispatch(DoSearch(field.text.toString().trim(), 1))
            submitted
        }
        findViewById<Button>(R.id.hs_beacon_more).setOnClickListener {
            // Adds the loading row: with loadingMore set, the adapter is told of an item at
            // itemCount - 1, the last position. renderArticles takes the row out when the next
            // page arrives.
            adapter?.run { loadingMore = true; notifyItemInserted(itemCount - 1) }
            viewModel.dispatch(ShowMoreClicked.INSTANCE)
        }
        findViewById<Button>(R.id.hs_beacon_send_message).setOnClickListener { startActivity(Intent(this, SendMessageActivity::class.java)) }
        findViewById<Button>(R.id.hs_beacon_previous_messages).setOnClickListener { startActivity(Intent(this, ConversationsActivity::class.java)) }
        // The Beacon's entry asks ScreenRouter for the chat, as for a Beacon opened on it.
        findViewById<Button>(R.id.hs_beacon_chat).setOnClickListener {
            startActivity(Intent(this, BeaconActivity::class.java).putExtra(BeaconActivity.SCREEN_SELECTOR, BeaconScreenSelector(BeaconScreens.CHAT)))
        }
        findViewById<TabLayout>(R.id.hs_beacon_home_tabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The tab's position indexes HomeTab.entries, and renderHome maps back through the
            // ordinal, so the layout's tabs must be in HomeTab's order.
            override fun onTabSelected(tab: TabLayout.Tab) = viewModel.dispatch(TabChange(HomeTab.entries[tab.position]))
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
    }

    // The base observes the view model's states for the screen's lifetime.
    override fun getEventBus() = viewModel

    override fun onState(state: ViewState) = render(state)

    private fun render(state: ViewState) {
        val message = findViewById<TextView>(R.id.hs_beacon_message)
        // An error shows only the message; the tabs, offers and list keep what the last other
        // state drew.
        message.setShown(state is ThrowableError)
        when (state) {
            is ThrowableError -> message.text = state.throwable.message
            is WithSuggestions -> {
                renderHome(state.ask, state.focusMode, state.currentTab)
                renderArticles(state.answer, state.answer.articles, false, false, false)
            }
            is WithSearch -> {
                renderHome(state.ask, state.focusMode, state.currentTab)
                val answer = state.answer
                // A search answer at page 2 appends to the list, and page 1 with no articles
                // builds a list with the can't-find row. Suggestions never page or show More.
                renderArticles(answer, answer.articles, answer.page > 1, answer.page == 1 && answer.articles.isEmpty(), answer.hasMore)
            }
        }
    }

    /** The Ask's offers, and the tab shown: the tabs only while the home leads with neither. */
    private fun renderHome(ask: Ask, focusMode: FocusMode, tab: HomeTab) {
        val chat = findViewById<Button>(R.id.hs_beacon_chat)
        findViewById<Button>(R.id.hs_beacon_previous_messages).setShown(ask.hasPreviousMessages)
        chat.setShown(ask.chatAgentsAvailable)
        findViewById<AgentsView>(R.id.hs_beacon_ask_agents).apply {
            // The agents are shown or hidden with the chat offer.
            visibility = chat.visibility
            renderAgents(ask.agents)
        }
        val tabs = findViewById<TabLayout>(R.id.hs_beacon_home_tabs)
        // The tabs show only in NEUTRAL focus mode; otherwise the state's tab still shows its
        // section, with no way to switch.
        tabs.setShown(focusMode == FocusMode.NEUTRAL)
        // Selecting fires onTabSelected, which dispatches TabChange for the same tab; the check
        // skips that when the tab is already selected.
        if (tabs.selectedTabPosition != tab.ordinal) tabs.getTabAt(tab.ordinal)?.select()
        findViewById<View>(R.id.hs_beacon_answers).setShown(tab == HomeTab.ANSWERS)
        findViewById<View>(R.id.hs_beacon_ask).setShown(tab == HomeTab.ASK)
    }

    /** A new [answer] fills a new list, with the "can't find" row when it found nothing; a later page is added to the list. */
    private fun renderArticles(answer: Any, articles: List<ArticleUI>, nextPage: Boolean, cantFind: Boolean, hasMore: Boolean) {
        findViewById<Button>(R.id.hs_beacon_more).setShown(hasMore)
        // The check is equality, not identity: an answer equal to the one shown leaves the list,
        // its items and its scroll as they are.
        if (answer == shownAnswer) return
        shownAnswer = answer
        val current = adapter
        if (nextPage && current != null) {
            if (current.loadingMore) {
                current.loadingMore = false
                // The removal comes after loadingMore is cleared, so when the adapter counts the
                // row only while it is set, itemCount now names the row's position. For example,
                // 10 articles plus the row count 11 with the row at 10; after clearing, itemCount
                // is 10.
                current.notifyItemRemoved(current.itemCount)
            }
            // Only the new page's articles are passed, and they go after those already shown.
            current.appendItems(articles)
            return
        }
        val list = findViewById<RecyclerView>(R.id.hs_beacon_articles)
        // Each new answer gets a new adapter, and its footer row switches the home to the Ask tab.
        // showCantFind is set before the items go in.
        adapter = ArticleAdapter(::open, FooterClickListener { viewModel.dispatch(TabChange(HomeTab.ASK)) }).also {
            it.showCantFind = cantFind
            it.appendItems(articles)
            list.adapter = it
        }
    }

    private fun open(article: ArticleUI) {
        if (article is ArticleDocUI) {
            startActivity(Intent(this, ArticleActivity::class.java).putExtra(ArticleActivity.ARTICLE_ID, article.id))
        } else {
            // Articles that are not docs open their url outside the app through ACTION_VIEW.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(article.url)))
        }
    }
}
