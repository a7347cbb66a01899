package com.melvinia.beacon.internal.presentation.ui.article

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions.ArticleViewState
import app.actions.SendNegativeRating
import app.actions.SendPositiveRating
import app.article.ArticleFeedbackRating
import app.article.ArticleFeedbackSubmitter
import app.article.FeatureList
import app.article.ListUpdateAction
import app.repository.AgentProvider
import appconfig.AppConfigHolder
import injection.LogFactory
import kotlinx.coroutines.launch

/** One article of the docs, and the reader's rating of it. */
class ArticleViewModel(
    private val agentProvider: AgentProvider,
    private val feedbackSubmitter: ArticleFeedbackSubmitter,
    private val configHolder: AppConfigHolder
) : ViewModel() {
    /** The article shown, once loaded; [ArticleViewState.isDocsOnly] while the Beacon offers no messaging. */
    val state = MutableLiveData<ArticleViewState?>(null)

    /** The rating's outcome: ActionBarComponent once sent, else why it was not. */
    val feedback = MutableLiveData<Any?>(null)

    val error = MutableLiveData<String?>(null)

    fun load(id: String) = viewModelScope.launch {
        try {
            val config = configHolder.remoteConfig
            state.value = ArticleViewState(config.docsEnabled && !config.messagingEnabled, listOf(ArticleItem(agentProvider.article(id))))
        } catch (exception: Exception) {
            error.value = exception.message
        }
    }

    /** The article screen's actions: the reader's rating of the article. */
    fun dispatch(action: LogFactory) {
        when (action) {
            is SendPositiveRating -> rate(FeatureList(action.article.id()))
            is SendNegativeRating -> rate(ListUpdateAction(action.article.id()))
        }
    }

    private fun rate(rating: ArticleFeedbackRating) = viewModelScope.launch {
        feedback.value = feedbackSubmitter.submitFeedback(rating)
    }

}
