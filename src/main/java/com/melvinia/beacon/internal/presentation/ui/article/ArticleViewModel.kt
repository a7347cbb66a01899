package com.melvinia.beacon.internal.presentation.ui.article

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.ArticleFeedbackRating
import app.article.ArticleFeedbackSubmitter
import app.repository.AgentProvider
import com.melvinia.beacon.internal.core.model.ArticleDetailsApi
import kotlinx.coroutines.launch

/** One article of the docs, and the reader's rating of it. */
class ArticleViewModel(
    private val agentProvider: AgentProvider,
    private val feedbackSubmitter: ArticleFeedbackSubmitter
) : ViewModel() {
    val article = MutableLiveData<ArticleDetailsApi?>(null)

    /** The rating's outcome: ActionBarComponent once sent, else why it was not. */
    val feedback = MutableLiveData<Any?>(null)

    val error = MutableLiveData<String?>(null)

    fun load(id: String) = viewModelScope.launch {
        try {
            article.value = agentProvider.article(id)
        } catch (exception: Exception) {
            error.value = exception.message
        }
    }

    fun rate(rating: ArticleFeedbackRating) = viewModelScope.launch {
        feedback.value = feedbackSubmitter.submitFeedback(rating)
    }

}
