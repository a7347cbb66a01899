/*
 * Drives the home screen through one LiveData of ViewState. On creation it resolves the
 * configuration straight from the service, identifies the customer, and builds the Ask and, when
 * docs are enabled, the suggested articles. It then shows a WithSuggestions. Later actions from
 * dispatch build on the last screen shown, kept in home: a search turns WithSuggestions into
 * WithSearch and keeps its Ask, focus and tab, and a tab change copies whichever screen is shown.
 * A failure while loading or searching replaces the state with a ThrowableError, while home keeps
 * the last good screen.
 */
package com.melvinia.beacon.internal.presentation.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions.Ask
import app.actions.BaseEvent
import app.actions.DoSearch
import app.actions.NoOp
import app.actions.SearchAnswer
import app.actions.ShowMoreClicked
import app.actions.SuggestionsAnswer
import app.actions.TabChange
import app.actions.ThrowableError
import app.actions.WithSearch
import app.actions.WithSuggestions
import app.agents.toAgentsUi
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
import app.state.ViewState
import com.melvinia.beacon.model.FocusMode
import configuration.ConfigResolver
import configuration.ConfigResult
import datastore.BeaconDatastore
import events.BoxResult
import fetch.FetchMode
import injection.LogFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import viewmodel.BeaconViewModel

/**
 * The home screen's state: loads the Beacon's configuration, identifies the customer, then shows
 * the Ask and the suggested articles ([WithSuggestions]) until a search shows its answer
 * ([WithSearch]), on the tab the user picks.
 */
class HomeViewModel(
    private val configResolver: ConfigResolver,
    private val identifyCustomer: IdentifyCustomer,
    private val searcher: ArticleSearcher,
    private val agentProvider: AgentProvider,
    private val datastore: BeaconDatastore,
    private val chatAgents: agents.AgentProvider,
    private val store: BeaconStore
) : ViewModel(), BeaconViewModel {
    /** [NoOp] until the configuration loads; a [ThrowableError] says why the Beacon or a search could not load. */
    val state = MutableLiveData<ViewState>(NoOp.INSTANCE)

    /** The home has no one-off events. */
    private val events = MutableLiveData<BoxResult<ViewState>>()

    override fun state() = state

    override fun events() = events

    /** The last [WithSuggestions] or [WithSearch] shown. */
    private var home: BaseEvent? = null

    /** The search whose answer may still be shown. */
    private var searchJob: Job? = null

    init {
        // Runs once per ViewModel in viewModelScope, so a screen that is recreated reuses what was
        // loaded instead of fetching it again.
        viewModelScope.launch {
            when (val result = configResolver.resolve(FetchMode.REMOTE_ONLY)) {
                is ConfigResult.Error -> state.value = ThrowableError(result.exception)
                is ConfigResult.Success -> try {
                    identifyCustomer.identify()
                    val ask = ask(result.config)
                    val docs = result.config.docsEnabled
                    val suggestions = if (docs) suggestions() else emptyList()
                    // With docs enabled, the home opens neutral on the Answers tab. Without them,
                    // the suggestions stay empty and the home leads with the Ask on the Ask tab.
                    show(WithSuggestions(ask, SuggestionsAnswer(suggestions), if (docs) FocusMode.NEUTRAL else FocusMode.ASK_FIRST, if (docs) HomeTab.ANSWERS else HomeTab.ASK))
                } catch (exception: CancellationException) {
                    // Rethrown so that cancelling viewModelScope ends the load quietly instead of
                    // showing it as an error.
                    throw exception
                } catch (exception: Exception) {
                    state.value = ThrowableError(exception)
                }
            }
        }
    }

    private suspend fun ask(config: BeaconConfigApi): Ask {
        // Chat agents are fetched only when chat is enabled, and a failed fetch counts as no
        // agents, which makes Ask's second flag false.
        val agents = if (config.messaging.chatEnabled) runCatching { chatAgents.refreshArticles() }.getOrDefault(emptyList()) else emptyList()
        // The first flag is whether store.flush() gives a count above zero. A failure gives false
        // and does not stop the rest of the load.
        val previous = runCatching { (store.flush() as Int) > 0 }.getOrDefault(false)
        return Ask(previous, agents.isNotEmpty(), agents.toAgentsUi())
    }

    /**
     * Keeps the overrides' order. An id is looked up through agentProvider and a URL becomes a
     * link as it is. A failed lookup fails the whole load in the caller's catch.
     */
    private suspend fun suggestions(): List<ArticleUI> =
        datastore.suggestedArticleOverrides().map { suggestion ->
            when (suggestion) {
                is SuggestedArticle.SuggestedArticleWithId ->
                    agentProvider.article(suggestion.id).let { ArticleDocUI(it.id, it.name, "", it.url) }
                is SuggestedArticle.SuggestedArticleWithUrl -> ArticleLinkUI(suggestion.label, suggestion.url)
            }
        }

    /** The home's actions: a search, its next page, and a tab. */
    fun dispatch(action: LogFactory) {
        // ShowMoreClicked asks for the page after the shown answer's: page 2 of "boots" loads page
        // 3. It does nothing before a search has answered. Actions of other types, and a tab
        // change before the first screen is shown, change nothing.
        when (action) {
            is DoSearch -> search(action.query, action.page)
            is ShowMoreClicked -> (home as? WithSearch)?.answer?.let { search(it.query, it.page + 1) }
            is TabChange -> when (val current = home) {
                is WithSearch -> show(current.copy(currentTab = action.homeTab))
                is WithSuggestions -> show(current.copy(currentTab = action.homeTab))
            }
        }
    }

    /**
     * Launches the search and cancels the one before it, so only the latest query can replace the
     * screen. The new answer holds only this page's items and replaces the old answer.
     */
    private fun search(query: String, page: Int) = viewModelScope.launch {
        try {
            val answer = when (val result = searcher.search(query, page)) {
                // An empty result is shown as an answer with no items and no further page.
                SearchResult.Empty -> SearchAnswer(query, page, emptyList(), false)
                is SearchResult.Found -> SearchAnswer(query, page, result.items, result.itemHasMore)
                is SearchResult.Page -> SearchAnswer(query, page, result.items, result.itemHasMore)
            }
            // A search from the suggestions keeps their Ask, focus mode and tab. A search that
            // ends before the first screen is shown changes nothing.
            when (val current = home) {
                is WithSearch -> show(current.copy(answer = answer))
                is WithSuggestions -> show(WithSearch(current.ask, answer, current.focusMode, current.currentTab))
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            // The error replaces the state, but home still holds the last screen, so a later tab
            // change or search shows that screen again.
            state.value = ThrowableError(exception)
        }
    }.also { job ->
        searchJob?.cancel()
        searchJob = job
    }

    /**
     * Every screen goes through here so that home and state stay the same; only errors set state
     * alone.
     */
    private fun show(next: BaseEvent) {
        home = next
        state.value = next
    }
}
