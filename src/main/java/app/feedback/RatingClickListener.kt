/*
 * Click handler for the rating screen that turns a click into a store action chosen by clickType.
 * Any type above 6 instead moves the layout to the landscape add-feedback state, focuses the
 * clicked text field and shows the soft keyboard. The store actions go to the reducer, which sets
 * the matching rating status.
 */
package app.feedback

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.util.hideKeyboard

// clickType selects which rating action the clicked view triggers
internal class RatingClickListener(
    private val presenter: ChatRatingPresenter,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            // The reducer marks the rating as skipped.
            0 -> presenter.store.dispatch(EmptyStateSingleton.INSTANCE)
            1 -> {
                with(presenter.binding) {
                    // The keyboard is hidden before the text is read and sent; the reducer trims
                    // it.
                    ratingFeedbackEditMode.hideKeyboard()
                    presenter.store.dispatch(SubmitFeedbackAction(ratingFeedbackEditMode.text.toString()))
                }
            }
            2 -> {
                presenter.store.dispatch(RetrySingleton.INSTANCE)
            }
            // Types 3, 4 and 5 send the positive, neutral and negative ratings, in that order.
            3 -> {
                presenter.store.dispatch(ReadySingleton.INSTANCE)
            }
            4 -> {
                presenter.store.dispatch(ActiveSingleton.INSTANCE)
            }
            5 -> {
                presenter.store.dispatch(UnknownSingleton.INSTANCE)
            }
            6 -> {
                // Expands the feedback status.
                presenter.store.dispatch(SkipSingleton.INSTANCE)
            }
            else -> {
                // Acts only while the activity is valid and the layout is in the add-feedback
                // state; otherwise the click does nothing.
                if (presenter.isActivityValid() &&
                    presenter.layout.currentState == ChatRatingPresenter.addFeedbackViewId
                ) {

                    presenter.layout.transitionToState(ChatRatingPresenter.addFeedbackLandscapeViewId)

                    (view as EditText).run {
                        // The view is cast to EditText above, so any other view type throws
                        // ClassCastException. Focusing first gives the soft keyboard a target, and
                        // the cursor then moves to the end of the text.
                        requestFocus()
                        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                        setSelection(this.text.length)
                    }
                }
            }
        }
    }
}
