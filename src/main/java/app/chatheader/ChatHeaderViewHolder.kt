/*
 * Binds the chat header layout to the CV_CHAT_HEADER view model and drives the header's
 * ChatStateMachine. Construction sets up the back and exit buttons and colors the toolbar. It then
 * subscribes to the model's state and event streams and, for a valid activity, dispatches
 * FeatureList. render writes titles, agents and the assigned agent into the views according to the
 * stage. reactTo maps each event and the machine's current state to a next transition. The hosting
 * context must be a ComponentActivity, or the casts in init and in the view model lookup throw.
 */
package app.chatheader

import android.app.Activity
import android.graphics.PorterDuff
import android.os.Parcelable
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.DefaultLifecycleObserver
import app.binding2.ChatRatingViewBinding
import app.chat.stage.ChatStage
import app.keyevent.ResourceUtils
import app.observer.SingleEventObserver
import app.lambdas.BeaconColors
import app.lambdas.ChatResources
import app.lambdas.TaggedCallback
import app.lambdas.ToolbarColors
import com.melvinia.beacon.internal.presentation.common.widget.AgentsView
import com.melvinia.beacon.internal.presentation.ui.chat.AgentsCollapsedAssigned
import com.melvinia.beacon.internal.presentation.ui.chat.AgentsCollapsedNoAgents
import com.melvinia.beacon.internal.presentation.ui.chat.AgentsExpandedAssigned
import com.melvinia.beacon.internal.presentation.ui.chat.ChatClickHandler
import com.melvinia.beacon.internal.presentation.ui.chat.ChatHeaderState
import com.melvinia.beacon.internal.presentation.ui.chat.ChatStateMachine
import com.melvinia.beacon.internal.presentation.ui.chat.EntryPointAssigned
import com.melvinia.beacon.internal.presentation.ui.chat.EntryPointLoaded
import com.melvinia.beacon.internal.presentation.ui.chat.EntryPointNoAgents
import com.melvinia.beacon.internal.presentation.ui.chat.NoAgentsCollapsedAssigned
import com.melvinia.beacon.internal.presentation.ui.chat.NoAgentsCollapsedLoaded
import com.melvinia.beacon.internal.presentation.ui.chat.NoAgentsExpandedAssigned
import com.melvinia.beacon.internal.presentation.ui.chat.NoAgentsExpandedLoaded
import com.melvinia.beacon.ui.R
import com.melvinia.common.mvi.MviView
import com.melvinia.common.mvi.MviViewBindLifecycleOwner1
import com.melvinia.common.mvi.MviViewBindLifecycleOwner2
import com.melvinia.common.mvi.MviViewModel
import i0.applyColors
import i0.observeActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import timber.log.Timber

internal class ChatHeaderViewHolder(
    view: MotionLayout,
    private val chatState: ChatStateMachine,
) : MviView, KoinComponent, DefaultLifecycleObserver {

    /**
     * The binding is made on the MotionLayout's parent, so the view must already be attached; a
     * null parent fails the cast.
     */
    private val binding = ChatRatingViewBinding.bind(view.parent as View)

    /**
     * Looked up from the activity by the CV_CHAT_HEADER qualifier on first access. It is created
     * during init, because init subscribes to its streams.
     */
    private val store =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            (view.context as ComponentActivity).getViewModel<MviViewModel>(named("CV_CHAT_HEADER"))
        }

    /**
     * Both are resolved through Koin on first use, which happens inside init when the button
     * descriptions and colors are applied.
     */
    private val colorsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<BeaconColors>() }
    private val stringsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ChatResources>() }

    private val colors: BeaconColors by colorsLazy
    private val strings: ChatResources by stringsLazy

    /**
     * Set by the owner after construction. ChatActionClickListener reads them only at click time,
     * so a click before they are assigned does nothing.
     */
    var onBackClick: ChatClickHandler? = null
    var onExitClick: ChatClickHandler? = null

    init {
        val context = view.context

        binding.btnBack.apply {
            contentDescription = strings.resolveString(
                stringId = R.string.hs_beacon_chat_end,
                override = strings.config.endChat,
                default = "End chat"
            )
            // Kind 0 routes this button to onBackClick; the exit button below passes 1 so it
            // reaches onExitClick.
            setOnClickListener(ChatActionClickListener(this@ChatHeaderViewHolder, 0))
        }

        binding.btnExit.apply {
            contentDescription = strings.resolveString(
                stringId = R.string.hs_beacon_chat_end,
                override = strings.config.endChat,
                default = "End chat"
            )
            setOnClickListener(ChatActionClickListener(this@ChatHeaderViewHolder, 1))
        }

        binding.headerAvatars.setConfig(AgentsView.Config.AdaptiveMode.HEADER)

        binding.apply {
            title.applyColors(colors)
            subtitle1.applyColors(colors)
            assignedAgentName.applyColors(colors)
            // These casts require the injected BeaconColors to also be a ToolbarColors; any other
            // implementation throws ClassCastException during construction.
            toolbarHeader.setBackgroundColor((colors as ToolbarColors).color)
            headerCollapsibleSection.setBackgroundColor((colors as ToolbarColors).color)
            headerCurvedSection.setColorFilter((colors as ToolbarColors).color, PorterDuff.Mode.SRC_IN)

            // Tint the toolbar icons with the toolbar text color.
            val backIconColor = (colors as ToolbarColors).textColor
            val backIcon = AppCompatResources.getDrawable(btnBack.context, R.drawable.hs_beacon_ic_back)
            // getDrawable can return null, in which case the button keeps whatever icon it already
            // had, untinted.
            if (backIcon != null) {
                backIcon.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(backIconColor, BlendModeCompat.SRC_ATOP)
                )
                btnBack.setImageDrawable(backIcon)
            }

            val exitIconColor = (colors as ToolbarColors).textColor
            val exitIcon = AppCompatResources.getDrawable(btnExit.context, R.drawable.hs_beacon_ic_exit)
            if (exitIcon != null) {
                exitIcon.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(exitIconColor, BlendModeCompat.SRC_ATOP)
                )
                btnExit.setImageDrawable(exitIcon)
            }
        }

        // The keyboard's opening dispatches FeatureList, which the reducer answers by pushing
        // ChatCollapsedAction, which collapses the state machine.
        (context as? Activity)?.observeActivity(TaggedCallback(this, 2))

        (context as ComponentActivity).let { owner ->
            getViewModel().stateLiveData.observe(owner, MviViewBindLifecycleOwner1(this))
            // Both observers are tied to the activity's lifecycle, so LiveData stops delivering
            // once the activity is destroyed.
            getViewModel().eventLiveData.observe(owner, SingleEventObserver(MviViewBindLifecycleOwner2(this)))
        }

        val activity = context as? Activity
        // FeatureList is dispatched once here, and only when ResourceUtils reports the activity as
        // valid; otherwise construction requests no collapse.
        if (activity != null && ResourceUtils.isActivityValid(activity)) {
            getViewModel().dispatch(FeatureList)
        }
    }

    /**
     * Returns the lazily created view model. Repeated calls reuse the same instance, because the
     * lazy is synchronized.
     */
    fun getViewModel() = store.value

    override fun render(state: Parcelable) {
        // The cast throws for any other Parcelable, so only ChatHeaderViewState may be published
        // on this model's state stream.
        state as ChatHeaderViewState
        val agentsUi = state.agents
        val assignedAgent = state.assignedAgent
        val title = state.title
        val showAgents = agentsUi != null

        // Drops a state that has agents and an assigned agent but an empty title. Example: an
        // assignment right after INITIAL has an empty title but null agents, so it still renders.
        if (title.isEmpty() && showAgents && assignedAgent != null) {
            Timber.d("ChatHeaderViewState ignored as it was invalid")
            return
        }

        // Each stage writes only its own views; views it leaves alone keep what an earlier stage
        // put there.
        when (state.stage) {
            ChatStage.INITIAL -> {
                // --- [INITIAL] ---
            }

            // Only the title is replaced, so the subtitle and avatars from the previous stage stay
            // on screen.
            ChatStage.ENDED -> {
                // --- [ENDED] ---
                binding.title.text = title
            }

            ChatStage.AGENTS,
            ChatStage.AGENT_LEFT,
            -> {
                // --- [AGENTS/AGENT_LEFT] ---
                binding.apply {
                    this.title.text = title
                    subtitle1.text = state.subtitle

                    if (agentsUi != null) {
                        headerAvatars.renderAgents(agentsUi)
                    }
                }
            }

            ChatStage.AGENT_ASSIGNED -> {
                // --- [AGENT_ASSIGNED] ---
                binding.apply {
                    // A null agent clears the name rather than leaving an earlier agent's name
                    // visible.
                    assignedAgentName.text = assignedAgent?.displayName() ?: ""

                    if (assignedAgent != null) {
                        assignedAgentAvatar.renderAvatarOrInitials(
                            avatarUrl = assignedAgent.avatarUrl(),
                            initials = assignedAgent.initials()
                        )
                    }
                }
            }
        }
    }

    /**
     * Each event picks a target from the machine's current state. A state without a mapping yields
     * null, which is still passed to transitionTo.
     */
    override fun reactTo(event: Any) {
        when (event) {
            is AttachmentUploadFailed -> {
                // Sent when the ended chat asks for a rating; it puts the header state machine
                // back to its reset state.
                chatState.resetState()
            }

            is BoxSyncRunner -> {
                Timber.d("AgentAssigned. CurrentState: ${chatState.state}")

                // Example: an assignment while in ENTRY_POINT targets EntryPointAssigned, and from
                // an assigned or ended state the target is null.
                val nextState = when (chatState.state) {
                    ChatHeaderState.ENTRY_POINT -> EntryPointAssigned
                    ChatHeaderState.NO_AGENTS_EXPANDED -> NoAgentsExpandedAssigned
                    ChatHeaderState.NO_AGENTS_COLLAPSED -> NoAgentsCollapsedAssigned
                    ChatHeaderState.AGENTS_COLLAPSED -> AgentsCollapsedAssigned
                    ChatHeaderState.AGENTS_EXPANDED -> AgentsExpandedAssigned
                    else -> null
                }
                chatState.transitionTo(nextState)
            }

            is ActionBarComponent -> {
                Timber.d("AgentLeft. CurrentState: ${chatState.state}")

                // Only the two assigned states have targets. hasAgents picks the variant, e.g.
                // ASSIGNED_AGENT_EXPANDED with hasAgents false targets NoAgentsExpandedAssigned.
                val nextState = when (chatState.state) {
                    ChatHeaderState.ASSIGNED_AGENT_COLLAPSED -> {
                        when (event.hasAgents) {
                            true -> AgentsCollapsedAssigned
                            false -> NoAgentsCollapsedAssigned
                        }
                    }

                    ChatHeaderState.ASSIGNED_AGENT_EXPANDED -> {
                        when (event.hasAgents) {
                            true -> AgentsExpandedAssigned
                            false -> NoAgentsExpandedAssigned
                        }
                    }

                    else -> null
                }
                // Unlike the other events here, this transition is requested with silently set to
                // true.
                chatState.transitionTo(nextState, silently = true)
            }

            is NoAgentsFound -> {
                Timber.d("NoAgentsFound. CurrentState: ${chatState.state}")

                // Only ENTRY_POINT and AGENTS_COLLAPSED have a no-agents target; every other state
                // yields null.
                val nextState = when (chatState.state) {
                    ChatHeaderState.ENTRY_POINT -> EntryPointNoAgents
                    ChatHeaderState.AGENTS_COLLAPSED -> AgentsCollapsedNoAgents
                    else -> null
                }
                chatState.transitionTo(nextState)
            }

            is ChatCollapsedAction -> {
                Timber.d("Collapse. CurrentState: ${chatState.state}")

                val currentState = chatState.state
                // The target comes from ChatStateMachine.collapse for the current state, not from
                // a table in this method.
                val nextState = ChatStateMachine.collapse(currentState)
                chatState.transitionTo(nextState)
            }

            is TextUnitType -> {
                Timber.d("AgentsLoaded. CurrentState: ${chatState.state}")

                // CHAT_ENDED is given the same target as NO_AGENTS_COLLAPSED, so a new agent list
                // after an ended chat aims at NoAgentsCollapsedLoaded.
                val nextState = when (chatState.state) {
                    ChatHeaderState.ENTRY_POINT -> EntryPointLoaded
                    ChatHeaderState.NO_AGENTS_EXPANDED -> NoAgentsExpandedLoaded
                    ChatHeaderState.NO_AGENTS_COLLAPSED -> NoAgentsCollapsedLoaded
                    ChatHeaderState.CHAT_ENDED -> NoAgentsCollapsedLoaded
                    else -> null
                }
                chatState.transitionTo(nextState)
            }
        }
    }
}
