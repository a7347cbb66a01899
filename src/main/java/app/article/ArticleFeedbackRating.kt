package app.article

/** A reader's rating of an article: helpful ([FeatureList]) or not ([ListUpdateAction]). */
sealed class ArticleFeedbackRating(private val id: String) {
    fun articleId(): String = id
}

class FeatureList(articleId: String) : ArticleFeedbackRating(articleId)

class ListUpdateAction(articleId: String) : ArticleFeedbackRating(articleId)

/** The rating was sent. */
object ActionBarComponent

/** Why a rating was not sent: the reader had rated the article already, or it failed. */
enum class BoxSyncRunner { CONFLICT, FAILURE }
