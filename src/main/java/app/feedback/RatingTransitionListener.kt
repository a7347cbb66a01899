package app.feedback

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * Follows the rating view's motion: where it settles back on the chosen rating from the open
 * feedback field, the field collapses.
 */
internal class RatingTransitionListener(private val presenter: ChatRatingPresenter) : MotionLayout.TransitionListener {
    override fun onTransitionStarted(layout: MotionLayout, startId: Int, endId: Int) = Unit

    override fun onTransitionChange(layout: MotionLayout, startId: Int, endId: Int, progress: Float) = Unit

    override fun onTransitionCompleted(layout: MotionLayout, currentId: Int) {
        val status = (presenter.store.stateLiveData.value?.viewState as? DatabaseHolder)?.status
        if (currentId == ChatRatingPresenter.ratingSelectedViewId && status == RatingState.ADDING_FEEDBACK_EXPANDED) {
            presenter.store.dispatch(PendingSingleton.INSTANCE)
        }
    }

    override fun onTransitionTrigger(layout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) = Unit
}
