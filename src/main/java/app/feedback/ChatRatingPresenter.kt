/*
 * Drives the end-of-chat rating panel that sits in a MotionLayout beside the chat history. The
 * constructor fills every label from configured text with literal defaults and attaches numbered
 * click listeners. render turns each DatabaseHolder state into rating icons, the agent title, a
 * character counter and a jump to one of the constraint sets in the companion object. reactTo
 * handles one-off effects: closing, re-adding the transition listener, or asking before changes
 * are discarded. The transition listener and the chat history listeners are added when rating
 * starts and removed on close, and the listeners are also removed when feedback expands.
 */
package app.feedback

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Parcelable
import androidx.activity.ComponentActivity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import com.melvinia.beacon.internal.presentation.extensions.formatName
import com.melvinia.beacon.internal.presentation.ui.chat.ChatViewModel
import com.melvinia.beacon.ui.R
import com.melvinia.common.mvi.MviView
import com.melvinia.common.mvi.MviViewModel
import app.binding2.ChatRatingViewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import events.EventBus
import extensions.applyButtonStyle
import i0.observeActivity as registerActivityCallback
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableSharedFlow
import app.lambdas.BeaconColors
import app.lambdas.ChatResources
import app.lambdas.TaggedCallback
import lambdas.TextWatchCallback
import app.keyevent.ResourceUtils
import events.BoxResult as Event
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import timber.log.Timber
import app.ui.SwitchingTextWatcher
import app.util.fadeIn
import app.util.fadeOut

/**
 * Uses the MotionLayout to switch between rating constraint sets, and calls showRating on the
 * chat's ViewModel when rating begins; KoinComponent supplies the injected strings and colors.
 */
internal class ChatRatingPresenter(val layout: MotionLayout, val chatViewModel: ChatViewModel) :
    MviView,
    KoinComponent {

    /**
     * The binding is built from the layout's parent, so the layout must already have a parent View
     * when this presenter is constructed, or the cast fails.
     */
    val binding = ChatRatingViewBinding.bind(layout.parent as View)
    /**
     * The screen's own store named "CV_CHAT_RATING", looked up on first access through viewModel.
     */
    val store: MviViewModel by (layout.context as ComponentActivity).viewModel(named("CV_CHAT_RATING"))
    /**
     * Injected through Koin on first access; supplies the context, the config overrides and
     * resolveString used for every label.
     */
    val strings: ChatResources by inject()
    /**
     * Colors applied to the Submit button and the return button in init.
     */
    val buttonStyle: BeaconColors by inject()

    /**
     * On a CloseEffect, reactTo sends the effect's output as an event through this bus's flow.
     */
    val eventBus = EventBus(1)
    /**
     * Added when status becomes RATING or on an AddFeedbackSingleton effect, and removed only on a
     * CloseEffect.
     */
    val transitionListener = RatingTransitionListener(this)
    @JvmField val counter = AtomicInteger(0)
    /**
     * Lazy so the same instance is both added and removed in setListening; removal matches by
     * instance. A change of the chat history's bottom edge scrolls it by as much, so the messages
     * stay in place while the rating view grows or shrinks.
     */
    val layoutChangeListener by lazy { SupplierFactory(this, 0).invoke() as View.OnLayoutChangeListener }
    /**
     * Lazy for the same reason as layoutChangeListener, because setListening always adds or
     * removes both together.
     */
    val scrollListener by lazy { SupplierFactory(this, 1).invoke() as FeedbackScrollListener }

    init {
        val noThanksButton = binding.btnNoThanks
        val ratingConfirmationBinding = binding.ratingConfirmationBinding
        val doneButton = binding.btnDone
        val ratingFeedback = binding.ratingFeedbackEditMode
        val ratingFeedbackReadOnly = binding.ratingFeedbackReadOnly
        // The confirmation binding's icon, loader and name views are cast to the types the success
        // callout needs, so any other view type there throws ClassCastException while the
        // presenter is being built.
        val chatSucceededHeader = ratingConfirmationBinding.icon as TextView
        val chatSucceededDescription = ratingConfirmationBinding.loader as TextView
        val chatSucceededReturn = ratingConfirmationBinding.name as Button

        (layout.context as? Activity)?.apply {
            registerActivityCallback(TaggedCallback(this@ChatRatingPresenter, 1))
        }

        // The read-only field and the editable field get the same placeholder. Each label passes a
        // resource id, the configured text and a literal default to resolveString.
        ratingFeedbackReadOnly.hint =
            strings.resolveString(
                R.string.hs_beacon_chat_rating_comments_placeholder,
                strings.config.chatRatingCommentsPlaceholder,
                "Any additional feedback?"
            )

        ratingFeedback.hint =
            strings.resolveString(
                R.string.hs_beacon_chat_rating_comments_placeholder,
                strings.config.chatRatingCommentsPlaceholder,
                "Any additional feedback?"
            )

        // Unlike the other labels, the skip button text comes only from the string resource, with
        // no configured override or default.
        noThanksButton.text = strings.context.getString(R.string.hs_beacon_chat_rating_button_skip)
        doneButton.text = strings.resolveString(
            R.string.hs_beacon_chat_rating_button,
            strings.config.chatRatingButton,
            "Submit"
        )

        chatSucceededHeader.text = strings.resolveString(
            R.string.hs_beacon_chat_end_chat_header_success,
            strings.config.chatEndCalloutHeading,
            "All done!"
        )

        chatSucceededDescription.text = strings.resolveString(
            R.string.hs_beacon_chat_end_chat_description_success,
            strings.config.chatEndCalloutMessage,
            "A copy of this conversation will land in your inbox shortly"
        )

        chatSucceededReturn.text = strings.resolveString(
            R.string.hs_beacon_chat_end_call_out_link,
            strings.config.chatEndCalloutLink,
            "Return home"
        )

        // Only the Submit and return buttons get the injected style; the skip button keeps its
        // layout styling.
        doneButton.applyButtonStyle(buttonStyle)
        chatSucceededReturn.applyButtonStyle(buttonStyle)

        // One listener class serves all eight clickable views. Each instance carries this
        // presenter and its own number from 0 to 7.
        binding.positiveRating.setOnClickListener(RatingClickListener(this, 3))
        binding.neutralRating.setOnClickListener(RatingClickListener(this, 4))
        binding.negativeRating.setOnClickListener(RatingClickListener(this, 5))

        // The read-only field starts disabled, so a disabled view does not run its click listener
        // until render re-enables it in ADDING_FEEDBACK_COLLAPSED.
        ratingFeedbackReadOnly.isEnabled = false
        ratingFeedbackReadOnly.setOnClickListener(RatingClickListener(this, 6))
        ratingFeedback.setOnClickListener(RatingClickListener(this, 7))
        noThanksButton.setOnClickListener(RatingClickListener(this, 0))
        doneButton.setOnClickListener(RatingClickListener(this, 1))
        chatSucceededReturn.setOnClickListener(RatingClickListener(this, 2))

        ratingFeedback.addTextChangedListener(SwitchingTextWatcher(TextWatchCallback(this, 1), 0))
    }

    val viewModel get() = store

    /**
     * Rendering is idempotent for icons, title and counter; only the status branch starts
     * MotionLayout transitions or adds listeners.
     */
    override fun render(state: Parcelable) {
        // Any state other than DatabaseHolder throws ClassCastException here.
        state as DatabaseHolder
        binding.run {
            // A null rating leaves the icons as they were. Each rating sets its own icon to "on"
            // and the other two to "off", so exactly one is highlighted.
            state.rating?.also {
                when (it) {
                    DialogButton.POSITIVE -> {
                        binding.positiveRating.setImageResource(R.drawable.hs_beacon_ic_rating_positive_on)
                        binding.neutralRating.setImageResource(R.drawable.hs_beacon_ic_rating_neutral_off)
                        binding.negativeRating.setImageResource(R.drawable.hs_beacon_ic_rating_negative_off)
                    }
                    DialogButton.NEUTRAL -> {
                        binding.positiveRating.setImageResource(R.drawable.hs_beacon_ic_rating_positive_off)
                        binding.neutralRating.setImageResource(R.drawable.hs_beacon_ic_rating_neutral_on)
                        binding.negativeRating.setImageResource(R.drawable.hs_beacon_ic_rating_negative_off)
                    }
                    DialogButton.NEGATIVE -> {
                        binding.positiveRating.setImageResource(R.drawable.hs_beacon_ic_rating_positive_off)
                        binding.neutralRating.setImageResource(R.drawable.hs_beacon_ic_rating_neutral_off)
                        binding.negativeRating.setImageResource(R.drawable.hs_beacon_ic_rating_negative_on)
                    }
                }
            }

            // With no assigned agent, the avatar and the title are left unchanged.
            state.assignedAgent?.also { agent ->
                chatRatingAssignedAgent.renderAvatarOrInitials(agent.avatarUrl(), agent.initials())
                // Blank or missing agent names fall back to the generic label
                val name = agent.displayName().let {
                    if (it.isNullOrBlank()) {
                        strings.context.getString(R.string.hs_beacon_chat_agent_name_if_missing)
                    } else {
                        it
                    }
                }
                // The configured label and the literal default both go through formatName with the
                // same resolved name.
                ratingViewTitle.text = strings.resolveString(
                    R.string.hs_beacon_chat_rating_label,
                    formatName(strings.config.chatRatingLabel, name),
                    "How was your chat with {{ name }}?".formatName(name)
                )
            }

            // Submit is enabled only while the text is under the limit. The counter shows the
            // remaining count and switches to the over-limit tint once it is not.
            btnDone.isEnabled = state.isUnderLimit
            ratingFeedbackCharCount.text = state.remaining.toString()
            ratingFeedbackCharCount.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(ratingFeedbackCharCount.context,
                    if (state.isUnderLimit) R.color.hs_beacon_rating_counter else R.color.hs_beacon_rating_counter_over))
            if (state.isNearLimit) {
                // Fading in only from INVISIBLE stops repeated renders near the limit from
                // restarting the animation; fadeOut is called on every render that is not near the
                // limit.
                if (ratingFeedbackCharCount.visibility == View.INVISIBLE) {
                    ratingFeedbackCharCount.fadeIn()
                }
            } else {
                ratingFeedbackCharCount.fadeOut()
            }

            when (state.status) {
                RatingState.IDLE -> {
                }
                // The listener is added before any transition so it sees them. The chat history
                // listeners start tracking the panel's growth, then the layout jumps to the rate
                // state and animates the rate-chat transition to its end.
                RatingState.RATING -> {
                    Timber.tag("RatingMotion").d("observeTransitionChanges")
                    layout.addTransitionListener(transitionListener)
                    setListening(true)
                    chatViewModel.showRating()
                    layout.transitionToState(chatEndedRateViewId)
                    layout.setTransition(rateChatTransitionId)
                    layout.transitionToEnd()
                }
                RatingState.ADDING_FEEDBACK_COLLAPSED -> {
                    // Enabling the read-only field lets its click listener (number 6) fire from
                    // now on.
                    ratingFeedbackReadOnly.isEnabled = true
                    layout.transitionToState(ratingSelectedViewId)
                }
                RatingState.ADDING_FEEDBACK_EXPANDED -> {
                    // With the chat history listeners removed, layout changes no longer scroll the
                    // chat history while feedback is expanded.
                    setListening(false)
                    // The add-feedback transition is enabled before jumping to its end state.
                    setAddFeedbackEnabled(true)
                    layout.transitionToState(addFeedbackViewId)
                }
                RatingState.RATING_SENT -> {
                    layout.transitionToState(ratingSentViewId)
                }
                RatingState.RATING_SKIPPED -> {
                    layout.transitionToState(skipRatingViewId)
                }
            }
        }
    }

    override fun reactTo(effects: Any) {
        // Any effect other than a NamedSingletonBase throws ClassCastException here.
        effects as NamedSingletonBase
        when (effects) {
            is CloseEffect -> {
                layout.removeTransitionListener(transitionListener)
                setListening(false)
                (eventBus.flow as MutableSharedFlow<Any?>).tryEmit(Event(effects.output))
            }
            is AddFeedbackSingleton -> {
                Timber.tag("RatingMotion").d("observeTransitionChanges")
                layout.addTransitionListener(transitionListener)
            }
            is DiscardChanges -> {
                // The positive button gets a listener tied to this presenter; the negative one
                // gets a DialogDismissListener that does not take the presenter.
                AlertDialogBuilder(layout.context)
                    .setTitle(R.string.hs_beacon_chat_rating_discard_changes_message)
                    .setPositiveButton(R.string.hs_beacon_chat_rating_discard_changes_button_positive, DialogClickListener(this, 0))
                    .setNegativeButton(R.string.hs_beacon_chat_rating_discard_changes_button_negative, DialogDismissListener(0))
                    .show()
            }
        }
    }

    /**
     * Toggles whether MotionLayout may run the add-feedback transition; render calls it only with
     * true.
     */
    fun setAddFeedbackEnabled(value: Boolean) {
        layout.getTransition(addFeedbackTransitionId).isEnabled = value
    }

    /**
     * Adds or removes both chat history listeners together. The lazy fields ensure that removal
     * passes the same instances that were added.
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
     * Returns false whenever the context is not an Activity, and otherwise defers to
     * ResourceUtils.
     */
    fun isActivityValid(): Boolean = (layout.context as? Activity)?.let(ResourceUtils::isActivityValid) == true

    /**
     * Constraint set and transition ids that render and setAddFeedbackEnabled pass to the
     * MotionLayout.
     */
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
