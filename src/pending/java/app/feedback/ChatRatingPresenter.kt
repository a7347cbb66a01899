package app.feedback

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Parcelable
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import com.melvinia.beacon.internal.presentation.extensions.formatName
import com.melvinia.beacon.internal.presentation.ui.chat.ChatViewModel
import com.melvinia.beacon.ui.R
import com.melvinia.common.mvi.MviView
import com.melvinia.common.mvi.MviViewModel
import app.binding2.ChatRatingViewBinding
import dialogs.AlertDialogBuilder
import events.EventBus
import extensions.applyButtonStyle
import extensions.registerActivityCallback
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.j0_2
import app.lambdas.BeaconColors
import app.lambdas.ChatResources
import app.lambdas.TaggedCallback
import lambdas.TextWatchCallback
import lifecycle.isAlive
import app.observer.Event
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import timber.log.Timber
import app.ui.SwitchingTextWatcher
import util.fadeIn
import util.fadeOut

class ChatRatingPresenter(val layout: MotionLayout, val chatViewModel: ChatViewModel) :
    MviView,
    KoinComponent {

    /**
     * The rating views are bound from the MotionLayout's parent, so the layout must already have a
     * parent when this is built; a null parent fails the cast.
     */
    val binding = ChatRatingViewBinding.bind(layout.parent as View)
    /**
     * Koin's inject resolves lazily, so the store named "CV_CHAT_RATING" is looked up on first
     * access through viewModel.
     */
    val store: MviViewModel by inject(named("CV_CHAT_RATING"))
    val strings: ChatResources by inject()
    val buttonStyle: BeaconColors by inject()

    val eventBus = EventBus(1)
    val transitionListener = RatingTransitionListener(this)
    val counter = AtomicInteger(0)
    /**
     * Lazy so the same instance is both added and removed in setListening; removal matches by
     * instance. Any layout change of the chat history resets the active transition to the
     * add-feedback one.
     */
    val layoutChangeListener by lazy { View.OnLayoutChangeListener { _: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
        layout.setTransition(addFeedbackTransitionId)
    } }
    /**
     * Lazy for the same reason as layoutChangeListener, since add and remove must see one
     * instance.
     */
    val scrollListener by lazy { FeedbackScrollListener(layout) }

    init {
        val noThanksButton = binding.btnNoThanks
        val ratingConfirmationBinding = binding.chatEndedSuccess
        val doneButton = binding.btnDone
        val ratingFeedback = binding.ratingFeedback
        val ratingFeedbackReadOnly = binding.ratingFeedbackReadOnly
        val chatSucceededHeader = ratingConfirmationBinding.chatSucceededHeader
        val chatSucceededDescription = ratingConfirmationBinding.chatSucceededDescription
        val chatSucceededReturn = ratingConfirmationBinding.chatSucceededReturn

        (layout.context as? Activity)?.apply {
            // The callback is registered only when the context is an Activity; any other context
            // gets none.
            registerActivityCallback(TaggedCallback(this@ChatRatingPresenter, 1))
        }

        // Both feedback fields share the same placeholder, so moving from the read-only field to
        // the editable one keeps the hint.
        ratingFeedbackReadOnly.hint =
            strings.stringOrDefault(
                R.string.hs_beacon_chat_rating_comments_placeholder,
                strings.config.chatRatingCommentsPlaceholder,
                "Any additional feedback?"
            )

        ratingFeedback.hint =
            strings.stringOrDefault(
                R.string.hs_beacon_chat_rating_comments_placeholder,
                strings.config.chatRatingCommentsPlaceholder,
                "Any additional feedback?"
            )

        // The skip label has no config override, unlike the other texts.
        noThanksButton.text = strings.context.getString(R.string.hs_beacon_chat_rating_button_skip)
        doneButton.text = strings.stringOrDefault(
            R.string.hs_beacon_chat_rating_button,
            strings.config.chatRatingButton,
            "Submit"
        )

        chatSucceededHeader.text = strings.stringOrDefault(
            R.string.hs_beacon_chat_end_chat_header_success,
            strings.config.chatEndCalloutHeading,
            "All done!"
        )

        chatSucceededDescription.text = strings.stringOrDefault(
            R.string.hs_beacon_chat_end_chat_description_success,
            strings.config.chatEndCalloutMessage,
            "A copy of this conversation will land in your inbox shortly"
        )

        chatSucceededReturn.text = strings.stringOrDefault(
            R.string.hs_beacon_chat_end_call_out_link,
            strings.config.chatEndCalloutLink,
            "Return home"
        )

        doneButton.applyButtonStyle(buttonStyle)
        chatSucceededReturn.applyButtonStyle(buttonStyle)

        // Each view gets its own tag, and the tags 0 to 7 are each used once, so a duplicated tag
        // would route two views the same way.
        binding.positiveRating.setOnClickListener(RatingClickListener(this, 3))
        binding.neutralRating.setOnClickListener(RatingClickListener(this, 4))
        binding.negativeRating.setOnClickListener(RatingClickListener(this, 5))

        // The read-only field stays disabled until the ADDING_FEEDBACK_COLLAPSED state enables it.
        ratingFeedbackReadOnly.isEnabled = false
        ratingFeedbackReadOnly.setOnClickListener(RatingClickListener(this, 6))
        ratingFeedback.setOnClickListener(RatingClickListener(this, 7))
        noThanksButton.setOnClickListener(RatingClickListener(this, 0))
        doneButton.setOnClickListener(RatingClickListener(this, 1))
        chatSucceededReturn.setOnClickListener(RatingClickListener(this, 2))

        ratingFeedback.addTextChangedListener(SwitchingTextWatcher(TextWatchCallback(this, 1), 0))
    }

    override val viewModel get() = store

    override fun render(state: Parcelable) {
        // Any state other than RatingModel throws ClassCastException here.
        state as RatingModel
        binding.run {
            // A null selection leaves the three icons as they were.
            state.selectedButton?.also {
                when (it) {
                    Rating.Value.POSITIVE -> {
                        binding.positiveRating.setImageResource(R.drawable.hs_beacon_ic_rating_positive_on)
                        binding.neutralRating.setImageResource(R.drawable.hs_beacon_ic_rating_neutral_off)
                        binding.negativeRating.setImageResource(R.drawable.hs_beacon_ic_rating_negative_off)
                    }
                    Rating.Value.NEUTRAL -> {
                        binding.positiveRating.setImageResource(R.drawable.hs_beacon_ic_rating_positive_off)
                        binding.neutralRating.setImageResource(R.drawable.hs_beacon_ic_rating_neutral_on)
                        binding.negativeRating.setImageResource(R.drawable.hs_beacon_ic_rating_negative_off)
                    }
                    Rating.Value.NEGATIVE -> {
                        binding.positiveRating.setImageResource(R.drawable.hs_beacon_ic_rating_positive_off)
                        binding.neutralRating.setImageResource(R.drawable.hs_beacon_ic_rating_neutral_off)
                        binding.negativeRating.setImageResource(R.drawable.hs_beacon_ic_rating_negative_on)
                    }
                }
            }

            // With no assigned agent, the avatar and title keep their previous content.
            state.assignedAgent?.also { agent ->
                chatRatingAssignedAgent.renderAvatarOrInitials(agent.avatar, agent.initials)
                // Blank or missing agent names fall back to the generic label
                val name = agent.name.let {
                    if (it.isNullOrBlank()) {
                        strings.context.getString(R.string.hs_beacon_chat_agent_name_if_missing)
                    } else {
                        it
                    }
                }
                // The name goes into both the configured label and the fallback, so either form
                // shows it.
                ratingViewTitle.text = strings.stringOrDefault(
                    R.string.hs_beacon_chat_rating_label,
                    strings.config.chatRatingLabel.formatName(name),
                    "How was your chat with {{ name }}?".formatName(name)
                )
            }

            btnDone.isEnabled = state.doneEnabled
            ratingFeedbackCharCount.text = state.characterCount.toString()
            ratingFeedbackCharCount.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(ratingFeedbackCharCount.context, state.counterColor))
            if (state.counterVisible) {
                // The guard stops repeated renders from replaying the fade-in while the counter is
                // already showing.
                if (ratingFeedbackCharCount.visibility == View.INVISIBLE) {
                    ratingFeedbackCharCount.fadeIn()
                }
            } else {
                ratingFeedbackCharCount.fadeOut()
            }

            when (state.ratingState) {
                RatingState.IDLE -> {
                }
                RatingState.RATING -> {
                    Timber.tag("RatingMotion").d("observeTransitionChanges")
                    // The listeners are attached here and detached by CloseEffect;
                    // ADDING_FEEDBACK_EXPANDED also stops the chat history listeners.
                    layout.addTransitionListener(transitionListener)
                    setListening(true)
                    chatViewModel.showRating()
                    layout.w(chatEndedRateViewId)
                    layout.setTransition(rateChatTransitionId)
                    layout.v()
                }
                RatingState.ADDING_FEEDBACK_COLLAPSED -> {
                    ratingFeedbackReadOnly.isEnabled = true
                    layout.w(ratingSelectedViewId)
                }
                RatingState.ADDING_FEEDBACK_EXPANDED -> {
                    // With the chat history listeners removed, layout changes no longer reset the
                    // transition while feedback is expanded.
                    setListening(false)
                    setAddFeedbackEnabled(true)
                    layout.w(addFeedbackViewId)
                }
                RatingState.RATING_SENT -> {
                    layout.w(ratingSentViewId)
                }
                RatingState.RATING_SKIPPED -> {
                    layout.w(skipRatingViewId)
                }
            }
        }
    }

    override fun handle(effects: Any) {
        // Any effect other than ChatRatingViewEffect throws ClassCastException here.
        effects as ChatRatingViewEffect
        when (effects) {
            is CloseEffect -> {
                // The listeners are detached before the output is emitted, so the closing flow
                // sees no more transition or scroll callbacks.
                layout.removeTransitionListener(transitionListener)
                setListening(false)
                (eventBus.flow as j0_2<Any?>).b(Event(effects.output))
            }
            is AddFeedbackSingleton -> {
                Timber.tag("RatingMotion").d("observeTransitionChanges")
                // The transition listener is attached again here without touching the chat history
                // listeners.
                layout.addTransitionListener(transitionListener)
            }
            is DiscardChanges -> {
                AlertDialogBuilder(layout.context)
                    .setTitle(R.string.hs_beacon_chat_rating_discard_changes_message)
                    .setPositiveButton(R.string.hs_beacon_chat_rating_discard_changes_button_positive, DiscardClickListener(this, 0))
                    .setNegativeButton(R.string.hs_beacon_chat_rating_discard_changes_button_negative, DismissClickListener(0))
                    .show()
            }
        }
    }

    fun setAddFeedbackEnabled(value: Boolean) = layout.getTransition(addFeedbackTransitionId).setEnable(value)

    /**
     * Adds and removes the same lazy listener pair on the chat history list, keeping the two calls
     * symmetric.
     */
    fun setListening(shouldListen: Boolean) {
        binding.chatHistoryRecycler.run {
            if (shouldListen) {
                addOnLayoutChangeListener(layoutChangeListener)
                addOnScrollListener(scrollListener)
            } else {
                removeOnLayoutChangeListener(layoutChangeListener)
                removeOnScrollListener(scrollListener)
            }
        }
    }

    /**
     * This is false whenever the context is not an Activity, not only when the Activity is no
     * longer alive.
     */
    fun isActivityValid(): Boolean = (layout.context as? Activity)?.isAlive() == true

    companion object {
        @JvmField val chatEndedRateViewId = R.id.hs_beacon_chat_header_cs_chat_ended_rate
        @JvmField val addFeedbackViewId = R.id.hs_beacon_chat_header_cs_rate_chat_on_add_feedback
        @JvmField val addFeedbackLandscapeViewId = R.id.hs_beacon_chat_header_cs_rate_chat_on_add_feedback_landscape
        @JvmField val ratingSelectedViewId = R.id.hs_beacon_chat_header_cs_rate_chat_on_rating_selected
        @JvmField val ratingSentViewId = R.id.hs_beacon_chat_header_cs_rate_chat_on_rating_sent
        @JvmField val skipRatingViewId = R.id.hs_beacon_chat_header_cs_rate_chat_on_skip_rating
        @JvmField val rateChatTransitionId = R.id.transition_chat_header_rate_chat
        @JvmField val addFeedbackTransitionId = R.id.transition_chat_header_rate_chat_add_feedback
    }
}
