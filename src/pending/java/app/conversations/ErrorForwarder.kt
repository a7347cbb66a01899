package app.conversations

import app.load.ArticleFeedbackRating
import app.actions.ReplyFailed

// Wraps an exception in the failure state selected by kind and sends it to the target.
class ErrorForwarder(private val target: ActionHandler, private val kind: Int) : Function1<Exception, Unit> {

    /**
     * Kinds 0 and 1 both send ReplyFailed; every other kind sends ArticleFeedbackRating.
     */
    override operator fun invoke(exception: Exception) {
        when (this.kind) {
            0 -> {
                target.send(ReplyFailed(exception));
            }
            1 -> {
                target.send(ReplyFailed(exception));
            }
            else -> {
                target.send(ArticleFeedbackRating(exception));
            }
        }
    }

}
