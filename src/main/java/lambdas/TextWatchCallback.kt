package lambdas

import android.text.Editable
import app.feedback.ChatRatingPresenter
import app.feedback.FeedbackTextChanged

/** A text watcher's callback, selected by [kind]: 1 hands the rating's feedback to its store. */
class TextWatchCallback(private val target: Any, private val kind: Int) : (Editable?) -> Unit {
    override fun invoke(text: Editable?) {
        when (kind) {
            1 -> (target as ChatRatingPresenter).store.dispatch(FeedbackTextChanged(text?.toString()))
        }
    }
}
