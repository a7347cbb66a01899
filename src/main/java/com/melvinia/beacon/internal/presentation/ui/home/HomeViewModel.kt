package com.melvinia.beacon.internal.presentation.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions.Ask
import app.agents.AgentUi
import app.agents.AgentsUi
import app.article.ArticleSearcher
import app.beacon.store.BeaconStore
import app.beacon.IdentifyCustomer
import app.repository.AgentProvider
import app.search.SearchResult
import com.melvinia.beacon.internal.domain.model.ArticleDocUI
import com.melvinia.beacon.internal.domain.model.ArticleLinkUI
import com.melvinia.beacon.internal.core.model.BeaconConfigApi
import com.melvinia.beacon.internal.domain.model.ArticleUI
import com.melvinia.beacon.model.SuggestedArticle
import configuration.ConfigResolver
import configuration.ConfigResult
import datastore.BeaconDatastore
import fetch.FetchMode
import kotlinx.coroutines.launch

/**
 * The home screen's state: loads the Beacon's configuration, identifies the customer, then lists
 * the suggested articles until a search lists its results, and what the Ask offers.
 */
class HomeViewModel(
    private val configResolver: ConfigResolver,
    private val identifyCustomer: IdentifyCustomer,
    private val searcher: ArticleSearcher,
    private val agentProvider: AgentProvider,
    private val datastore: BeaconDatastore,
    private val chatAgents: agents.AgentProvider,
    private val store: BeaconStore
) : ViewModel() {
    val articles = MutableLiveData<List<ArticleUI>>(emptyList())

    /** Whether more results of the last search can be loaded. */
    val hasMore = MutableLiveData(false)

    /** Shown instead of the list: nothing found, or why the Beacon could not load. */
    val message = MutableLiveData<String?>(null)

    /** The Ask: earlier conversations, and the chat while the Beacon has it and an agent is on duty. */
    val ask = MutableLiveData<Ask?>(null)

    private var query = ""
    private var page = 1

    init {
        viewModelScope.launch {
            when (val result = configResolver.resolve(FetchMode.REMOTE_ONLY)) {
                is ConfigResult.Error -> message.value = result.exception.message
                is ConfigResult.Success -> {
                    identifyCustomer.identify()
                    ask.value = ask(result.config)
                    if (result.config.docsEnabled) showSuggestions()
                }
            }
        }
    }

    private suspend fun ask(config: BeaconConfigApi): Ask {
        val agents = if (config.messaging.chatEnabled) runCatching { chatAgents.refreshArticles() }.getOrDefault(emptyList()) else emptyList()
        val previous = runCatching { (store.flush() as Int) > 0 }.getOrDefault(false)
        return Ask(previous, agents.isNotEmpty(), AgentsUi(agents.map { AgentUi(it.displayName(), it.initials(), it.avatarUrl()) }))
    }

    private suspend fun showSuggestions() {
        articles.value = datastore.suggestedArticleOverrides().map { suggestion ->
            when (suggestion) {
                is SuggestedArticle.SuggestedArticleWithId ->
                    agentProvider.article(suggestion.id).let { ArticleDocUI(it.id, it.name, "", it.url) }
                is SuggestedArticle.SuggestedArticleWithUrl -> ArticleLinkUI(suggestion.label, suggestion.url)
            }
        }
    }

    fun search(text: String) {
        query = text
        page = 1
        load()
    }

    fun loadMore() {
        page++
        load()
    }

    private fun load() = viewModelScope.launch {
        val current = articles.value.orEmpty()
        try {
            when (val result = searcher.search(query, page)) {
                SearchResult.Empty -> show(emptyList(), false, "No articles match \u201c$query\u201d.")
                is SearchResult.Found -> show(result.items, result.itemHasMore, null)
                is SearchResult.Page -> show(current + result.items, result.itemHasMore, null)
            }
        } catch (exception: Exception) {
            message.value = exception.message
        }
    }

    private fun show(items: List<ArticleUI>, more: Boolean, text: String?) {
        articles.value = items
        hasMore.value = more
        message.value = text
    }
}
