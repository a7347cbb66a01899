/*
 * Maps an article rating to the API's positive or negative value, sends it through AgentProvider
 * and turns the outcome into a result instead of throwing. A successful call returns
 * ActionBarComponent, an HTTP 409 returns BoxSyncRunner.CONFLICT and any other exception returns
 * BoxSyncRunner.FAILURE.
 */
package app.article

import app.repository.AgentProvider
import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi
import com.melvinia.beacon.internal.presentation.extensions.is409
import retrofit2.HttpException

class ArticleFeedbackSubmitter(
    private val api: AgentProvider
)  {



    suspend fun submitFeedback(rating: ArticleFeedbackRating): Any {
        val id = rating.articleId()
        // The when has no else branch, so the compiler accepts it only if these two cases cover
        // every ArticleFeedbackRating. FeatureList sends POSITIVE and ListUpdateAction sends
        // NEGATIVE.
        val apiRating = when (rating) {
            is FeatureList -> ArticleFeedbackBodyApi.ArticleFeedbackRatingApi.POSITIVE
            is ListUpdateAction -> ArticleFeedbackBodyApi.ArticleFeedbackRatingApi.NEGATIVE
        }
        return try {
            api.sendArticleFeedback(id, ArticleFeedbackBodyApi(apiRating))
            ActionBarComponent
        } catch (exception: Exception) {
            // an HTTP 409 is reported apart from any other failure
            if (exception is HttpException && exception.is409()) {
                BoxSyncRunner.CONFLICT
            } else {
                BoxSyncRunner.FAILURE
            }
        }
    }
}
