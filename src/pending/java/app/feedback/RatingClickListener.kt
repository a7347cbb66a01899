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
        // 0 skips, 1 submits, 2 closes, and 3, 4 and 5 pick positive, neutral and negative. 6
        // expands feedback, and any other value is the feedback field.
        when (clickType) {
            0 -> presenter.reducer.emitViewEvent(EmptyStateSingleton)
            1 -> {
                with(presenter.binding) {
                    // The keyboard is hidden before the field's current text is submitted.
                    hideKeyboard(ratingFeedbackEditMode)
                    presenter.reducer.emitViewEvent(SubmitFeedbackAction(ratingFeedbackEditMode.text.toString()))
                }
            }
            2 -> {
                presenter.reducer.emitViewEvent(RetrySingleton)
            }
            3 -> {
                presenter.reducer.emitViewEvent(ReadySingleton)
            }
            4 -> {
                presenter.reducer.emitViewEvent(ActiveSingleton)
            }
            5 -> {
                presenter.reducer.emitViewEvent(UnknownSingleton)
            }
            6 -> {
                presenter.reducer.emitViewEvent(SkipSingleton)
            }
            else -> {
                // Acts only while the activity is valid and the layout is in the add-feedback
                // state.
                if (presenter.isActivityValid() &&
                    presenter.layout.currentState == ChatRatingPresenter.addFeedbackViewId
                ) {

                    presenter.layout.w(ChatRatingPresenter.addFeedbackLandscapeViewId)

                    (view as EditText).run {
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
