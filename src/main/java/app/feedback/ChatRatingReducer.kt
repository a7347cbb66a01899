/*
 * Turns chat-rating actions into new DatabaseHolder view states and one-off events for a rating
 * flow. In that flow a user picks a positive, neutral or negative rating, may write feedback, and
 * then submits, skips or closes. reduce handles each action against the given state, mostly by
 * copying it with a new status. It pushes CloseEffect or ExitEffect where the flow ends.
 * Submitting also sends the rating and trimmed feedback to the ChatRater in an async block, and
 * restoreViewState puts a saved state back and replays the add-feedback event for statuses that
 * show that screen.
 */
package app.feedback

import android.os.Parcelable
import app.chat3.ChatRater
import app.chat3.LiveChatRating
import com.melvinia.common.mvi.MviCoroutineConfig
import com.melvinia.common.mvi.MviReducer
import com.melvinia.common.mvi.reduceState as updateViewState
import timber.log.Timber

internal class ChatRatingReducer(
    config: MviCoroutineConfig,
    private val repository: ChatRater
) : MviReducer<NamedSingleton, DatabaseHolder, NamedSingletonBase>(config) {

    override fun initialViewState() = DatabaseHolder(RatingState.IDLE, null, null, null, true, 0, false)

    override fun viewStateKey() = "ChatRatingReducer"

    override fun restoreViewState(v: Parcelable) {
        // Unchecked cast, so a Parcelable of any other type throws ClassCastException.
        val s = v as DatabaseHolder
        Timber.tag("RatingMotion").d("render: ${s.status} | restoringState: true")
        // Only RATING and the two ADDING_FEEDBACK statuses replay AddFeedbackSingleton; IDLE,
        // RATING_SKIPPED and RATING_SENT push nothing before the state is set again.
        when (s.status) {
            RatingState.IDLE -> {
            }
            RatingState.RATING -> pushEvent(AddFeedbackSingleton.INSTANCE)
            RatingState.ADDING_FEEDBACK_COLLAPSED,
            RatingState.ADDING_FEEDBACK_EXPANDED -> {
                pushEvent(AddFeedbackSingleton.INSTANCE)
            }
            RatingState.RATING_SKIPPED,
            RatingState.RATING_SENT -> {
            }
        }
        updateViewState(s)
    }

    override fun reduce(action: NamedSingleton, state: DatabaseHolder) {
        when (action) {
            is RatingAssignedAgent -> {
                updateViewState(state.copy(status = RatingState.RATING, assignedAgent = action.assignedAgent))
            }

            is ReadySingleton -> {
                // The three rating actions differ only in the rating stored: ReadySingleton gives
                // POSITIVE, ActiveSingleton NEUTRAL and UnknownSingleton NEGATIVE, and each opens
                // the collapsed feedback status.
                updateViewState(
                    state.copy(
                        status = RatingState.ADDING_FEEDBACK_COLLAPSED,
                        rating = DialogButton.POSITIVE
                    )
                )
            }

            is ActiveSingleton -> {
                updateViewState(
                    state.copy(
                        status = RatingState.ADDING_FEEDBACK_COLLAPSED,
                        rating = DialogButton.NEUTRAL
                    )
                )
            }

            is UnknownSingleton -> {
                updateViewState(
                    state.copy(
                        status = RatingState.ADDING_FEEDBACK_COLLAPSED,
                        rating = DialogButton.NEGATIVE
                    )
                )
            }

            is PendingSingleton -> {
                updateViewState(state.copy(status = RatingState.ADDING_FEEDBACK_COLLAPSED))
            }

            is SkipSingleton -> {
                // Keeps the chosen rating and only switches to the expanded feedback status.
                updateViewState(state.copy(status = RatingState.ADDING_FEEDBACK_EXPANDED))
            }

            is EmptyStateSingleton -> {
                updateViewState(state.copy(status = RatingState.RATING_SKIPPED))
            }
            is SubmitFeedbackAction -> {
                // Trimmed once here so the text sent and the text stored are the same; null text
                // stays null.
                val feedback = action.text?.trim()

                runAsync {
                    // Reads the rating from the view state that is current when the block runs,
                    // not from state; checkNotNull throws IllegalStateException if no rating was
                    // chosen.
                    val rating = when (checkNotNull((currentViewState() as DatabaseHolder).rating)) {
                        DialogButton.POSITIVE -> LiveChatRating.POSITIVE
                        DialogButton.NEUTRAL -> LiveChatRating.NEUTRAL
                        DialogButton.NEGATIVE -> LiveChatRating.NEGATIVE
                    }
                    repository.submitRating(rating, feedback)
                }

                // RATING_SENT keeps the rating field, so a later read of the current state still
                // finds it.
                updateViewState(state.copy(status = RatingState.RATING_SENT, text = feedback))
            }

            is RetrySingleton -> {
                emitCloseEffect(state)
            }

            is DoneSingleton -> {
                // When the chat has ended, the flow exits instead of closing.
                if (state.isChatEnded) {
                    pushEvent(ExitEffect)
                } else {
                    emitCloseEffect(state)
                }
            }
            is ClosedSingleton -> {
                // The copy only selects the close output, which is always SECOND here; the view
                // state itself is not updated.
                emitCloseEffect(
                    state.copy(
                        status = RatingState.RATING_SKIPPED
                    )
                )
            }
            is FeedbackTextChanged -> {
                val feedback = action.text?.trim()

                // Feedback is limited to 500 characters; the counter shows once 20 or fewer remain
                val remaining = 500 - (feedback ?: "").length
                // For 485 characters after trimming, remaining is 15, so both flags are true; at
                // 505 characters it is -5 and isUnderLimit turns false.
                val isNearLimit = remaining <= 20
                val isUnderLimit = remaining >= 0

                // Skips the update when neither flag changes and the counter is hidden. For
                // example, going from 100 to 101 characters leaves the stored remaining at its
                // older value until a flag flips.
                if (state.isNearLimit == isNearLimit &&
                    state.isUnderLimit == isUnderLimit &&
                    (!isNearLimit || state.remaining == remaining)
                ) {
                    return
                }

                updateViewState(
                    state.copy(
                        isUnderLimit = isUnderLimit,
                        remaining = remaining,
                        isNearLimit = isNearLimit
                    )
                )
            }
        }
    }

    /**
     * SECOND marks a skipped rating, and FIRST covers every other status.
     */
    fun emitCloseEffect(state: DatabaseHolder) {
        pushEvent(
            CloseEffect(
                if (state.status == RatingState.RATING_SKIPPED) {
                    ChipSingletons.SECOND
                } else {
                    ChipSingletons.FIRST
                }
            )
        )
    }
}
