package com.melvinia.beacon.internal.presentation.ui.chat

import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.motion.widget.MotionLayout
import com.melvinia.beacon.internal.presentation.ui.chat.ChatHeaderState.AGENTS_COLLAPSED
import com.melvinia.beacon.internal.presentation.ui.chat.ChatHeaderState.AGENTS_EXPANDED
import com.melvinia.beacon.internal.presentation.ui.chat.ChatHeaderState.ASSIGNED_AGENT_COLLAPSED
import com.melvinia.beacon.internal.presentation.ui.chat.ChatHeaderState.ASSIGNED_AGENT_EXPANDED
import com.melvinia.beacon.internal.presentation.ui.chat.ChatHeaderState.ENTRY_POINT
import com.melvinia.beacon.internal.presentation.ui.chat.ChatHeaderState.NO_AGENTS_COLLAPSED
import com.melvinia.beacon.internal.presentation.ui.chat.ChatHeaderState.NO_AGENTS_EXPANDED
import com.melvinia.beacon.ui.R

/** What a tap on one of the chat header's buttons does. */
typealias ChatClickHandler = (View) -> Unit

/** The chat header's states, each a ConstraintSet of the chat screen's MotionLayout scene. */
enum class ChatHeaderState(@IdRes val constraintSetId: Int) {
    ENTRY_POINT(R.id.hs_beacon_chat_header_cs_entry_point),
    AGENTS_EXPANDED(R.id.hs_beacon_chat_header_cs_agents_expanded),
    AGENTS_COLLAPSED(R.id.hs_beacon_chat_header_cs_agents_collapsed),
    NO_AGENTS_EXPANDED(R.id.hs_beacon_chat_header_cs_no_agents_expanded),
    NO_AGENTS_COLLAPSED(R.id.hs_beacon_chat_header_cs_no_agents_collapsed),
    ASSIGNED_AGENT_EXPANDED(R.id.hs_beacon_chat_header_cs_assigned_agent_expanded),
    ASSIGNED_AGENT_COLLAPSED(R.id.hs_beacon_chat_header_cs_assigned_agent_collapsed),
    CHAT_ENDED(R.id.hs_beacon_chat_header_cs_chat_ended_rate),
}

/** A move of the header between two of its states; like a MotionLayout transition it runs either way. */
open class HeaderTransition(val start: ChatHeaderState, val end: ChatHeaderState)

object EntryPointLoaded : HeaderTransition(ENTRY_POINT, AGENTS_EXPANDED)
object EntryPointNoAgents : HeaderTransition(ENTRY_POINT, NO_AGENTS_EXPANDED)
object EntryPointAssigned : HeaderTransition(ENTRY_POINT, ASSIGNED_AGENT_EXPANDED)
object NoAgentsExpandedLoaded : HeaderTransition(NO_AGENTS_EXPANDED, AGENTS_EXPANDED)
object NoAgentsCollapsedLoaded : HeaderTransition(NO_AGENTS_COLLAPSED, AGENTS_COLLAPSED)
object NoAgentsExpandedAssigned : HeaderTransition(NO_AGENTS_EXPANDED, ASSIGNED_AGENT_EXPANDED)
object NoAgentsCollapsedAssigned : HeaderTransition(NO_AGENTS_COLLAPSED, ASSIGNED_AGENT_COLLAPSED)
object AgentsExpandedAssigned : HeaderTransition(AGENTS_EXPANDED, ASSIGNED_AGENT_EXPANDED)
object AgentsCollapsedAssigned : HeaderTransition(AGENTS_COLLAPSED, ASSIGNED_AGENT_COLLAPSED)
object AgentsCollapsedNoAgents : HeaderTransition(AGENTS_COLLAPSED, NO_AGENTS_COLLAPSED)

/** Keeps the chat header's state and moves the chat screen's MotionLayout to it. */
class ChatStateMachine(private val layout: MotionLayout) {
    var state = ENTRY_POINT
        private set

    /**
     * Runs [transition] back to its start when the header stands at its end, else to its end; null
     * changes nothing. [silently] jumps there without the animation.
     */
    fun transitionTo(transition: HeaderTransition?, silently: Boolean = false) {
        transition ?: return
        val from = state
        state = if (state == transition.end) transition.start else transition.end
        // The move runs from the header's own state, wherever the layout stood, and from its start.
        layout.setTransition(from.constraintSetId, state.constraintSetId)
        layout.progress = 0f
        if (silently) layout.progress = 1f else layout.transitionToEnd()
    }

    /** The chat has ended: the header leaves its agent states, and the rating takes the screen. */
    fun resetState() {
        state = ChatHeaderState.CHAT_ENDED
    }

    companion object {
        /** The collapse of an expanded header; null for any other state. */
        fun collapse(state: ChatHeaderState): HeaderTransition? = when (state) {
            AGENTS_EXPANDED -> HeaderTransition(AGENTS_COLLAPSED, AGENTS_EXPANDED)
            NO_AGENTS_EXPANDED -> HeaderTransition(NO_AGENTS_COLLAPSED, NO_AGENTS_EXPANDED)
            ASSIGNED_AGENT_EXPANDED -> HeaderTransition(ASSIGNED_AGENT_COLLAPSED, ASSIGNED_AGENT_EXPANDED)
            else -> null
        }
    }
}
