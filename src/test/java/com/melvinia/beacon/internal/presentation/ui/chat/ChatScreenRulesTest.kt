/*
 * Tests three parts of the chat screen's logic. ChatEventItem.from turns stored events into rows
 * with grouping flags and a status line. ChatHeaderReducer is driven through MviViewModel, with
 * actions dispatched and its state and one-off events read from LiveData. ChatStateMachine steps
 * between ChatHeaderState values over the chat layout's motion layout. Each test builds its own
 * objects from the Robolectric application, and Koin is stopped afterwards.
 */
package com.melvinia.beacon.internal.presentation.ui.chat

import android.os.Looper
import app.chat.model.ChatEventItem
import app.chat.model.ChatMessageItem
import app.chat.model.statusLine
import app.chat.stage.ChatStage
import app.chatheader.AgentAssignedAction
import app.chatheader.AgentLeftAction
import app.chatheader.AgentsLoadedAction
import app.chatheader.BoxSyncRunner
import app.chatheader.ChatHeaderReducer
import app.chatheader.ChatHeaderViewState
import app.chatheader.ListUpdateAction
import app.chatheader.TextUnitType
import app.lambdas.ChatResources
import com.melvinia.beacon.internal.data.local.db.ChatEventDB
import com.melvinia.beacon.internal.data.local.db.ChatEventDao
import com.melvinia.beacon.internal.data.local.db.UserDB
import com.melvinia.beacon.internal.data.remote.chat.AuthorType
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType
import com.melvinia.common.mvi.MviCoroutineConfig
import com.melvinia.common.mvi.MviViewModel
import model.AssignedAgent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules of the chat screen's rows and header: grouping an author's run, the status line, the header's stages. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun anAuthorsRunOfMessagesIsOneGroupAndTheUsersRowsTellTheirSending() {
        val agent = UserDB(7, AuthorType.agent, "Mia Kern", "MK", null)
        val user = UserDB(8, AuthorType.customer, "Ada", "A", null)
        // Builds a stored event joined with its author, with no author id for line items. The
        // status defaults to RECEIVED and the timestamp to empty.
        fun event(id: String, type: ChatEventType, by: UserDB?, status: ChatEventStatus = ChatEventStatus.RECEIVED, at: String = "") =
            ChatEventDao.EventFull(ChatEventDB(id, "c", type, id, by?.id, status, at), by)
        // Two agent messages, a line item, another agent message, then two user messages with
        // different statuses.
        val items = ChatEventItem.from(listOf(event("1", ChatEventType.message, agent), event("2", ChatEventType.message, agent),
            event("3", ChatEventType.lineItem, null), event("4", ChatEventType.message, agent),
            event("5", ChatEventType.message, user, ChatEventStatus.FAILED), event("6", ChatEventType.message, user, ChatEventStatus.SENDING)))
        // Only the agent's messages become ChatMessageItem. The line item and the user's messages
        // become other row types.
        assertEquals(listOf(true, true, false, true, false, false), items.map { it is ChatMessageItem })
        // Pairs of grouped-with-previous and grouped-with-next: 1 and 2 form a group, and the line
        // item breaks the run, so 4 stands alone. The two user messages group even though their
        // statuses differ.
        assertEquals(listOf(false to true, true to false, false to false, false to false, false to true, true to false),
            items.map { it.groupedWithPrevious to it.isGroupedWithNext() })
        // A failed message asks to be retried, and one still sending says so.
        assertEquals(listOf("Not delivered. Tap to retry", "Sending…"), items.drop(4).map { it.statusLine(context) })
        val sent = ChatEventItem.from(listOf(event("7", ChatEventType.message, user, ChatEventStatus.SENT, "2026-01-02T03:04:05Z"))).single()
        // The expected time is built in the system's zone, so the test holds in any zone: hours
        // and minutes, then "· Sent".
        assertEquals(java.time.Instant.parse(sent.createdAt).atZone(java.time.ZoneId.systemDefault()).let { "%02d:%02d · Sent".format(it.hour, it.minute) },
            sent.statusLine(context))
    }

    @Test
    fun theHeaderFollowsTheAgentsAndIgnoresWhatChangesNothing() {
        // MviViewModel runs the reducer with the given dispatchers and scope, and ChatResources
        // supplies its texts.
        val store = MviViewModel(ChatHeaderReducer(MviCoroutineConfig(concurrency.DispatcherProvider(), concurrency.AppCoroutineScope(), null), ChatResources(context)))
        val events = mutableListOf<Any>()
        // Each event is taken only once through getContentIfNotHandled and appended in order, so
        // repeats are not counted.
        store.eventLiveData.observeForever { event -> event.getContentIfNotHandled()?.let { events += it } }
        // An observer keeps the state LiveData active, so its value is set.
        store.stateLiveData.observeForever { }
        fun state() = store.stateLiveData.value!!.viewState as ChatHeaderViewState
        // Idling the main looper after each dispatch delivers the reducer's state and events
        // before the assertions.
        fun send(action: Any) = store.dispatch(action).also { shadowOf(Looper.getMainLooper()).idle() }
        val mia = AssignedAgent("Mia Kern", "MK", "https://example.com/mia.png")
        // A leave before any agents are known changes nothing, so the stage stays INITIAL.
        send(AgentLeftAction(listOf(mia)))
        assertEquals(ChatStage.INITIAL, state().stage)
        send(AgentsLoadedAction(listOf(mia)))
        send(AgentsLoadedAction(listOf(mia)))
        // A second load of the same agents emits no second TextUnitType.
        assertEquals(ChatStage.AGENTS to listOf<Any>(TextUnitType), state().stage to events.toList())
        send(AgentAssignedAction(mia))
        send(AgentAssignedAction(mia))
        // A repeated assignment of the same agent adds no second BoxSyncRunner.
        assertEquals(ChatStage.AGENT_ASSIGNED to listOf(TextUnitType, BoxSyncRunner), state().stage to events.toList())
        send(AgentLeftAction(emptyList()))
        // A leave that empties the list clears the assigned agent, and its last event hides the
        // action bar component.
        assertEquals(Triple(ChatStage.AGENT_LEFT, null, app.chatheader.ActionBarComponent(false)), Triple(state().stage, state().assignedAgent, events.last()))
        send(ListUpdateAction(ratingRequested = false))
        // With no rating requested, the list update ends the chat with the "Chat ended" title and
        // adds no event, so the count stays at 3.
        assertEquals(Triple(ChatStage.ENDED, "Chat ended", 3), Triple(state().stage, state().title, events.size))
    }

    @Test
    fun theHeadersStatesRunBackOnALeaveCollapseOnlyWhenExpandedAndReloadAfterTheEnd() {
        // The real chat layout is inflated without a parent, so the machine runs over its motion
        // layout.
        val layout = android.view.LayoutInflater.from(context).inflate(com.melvinia.beacon.ui.R.layout.hs_beacon_activity_chat, null)
        val machine = ChatStateMachine(layout.findViewById(com.melvinia.beacon.ui.R.id.chatMotionLayout))
        machine.transitionTo(EntryPointNoAgents)
        // collapse maps the current state to its collapsed form.
        machine.transitionTo(ChatStateMachine.collapse(machine.state))
        assertEquals(ChatHeaderState.NO_AGENTS_COLLAPSED, machine.state)
        // An already collapsed state has no collapsed form, so collapse gives null.
        assertEquals(null, ChatStateMachine.collapse(machine.state))
        machine.transitionTo(NoAgentsCollapsedAssigned)
        assertEquals(ChatHeaderState.ASSIGNED_AGENT_COLLAPSED, machine.state)
        // This repeats the same transition with silently = true. After a null target, the machine
        // is back at NO_AGENTS_COLLAPSED.
        machine.transitionTo(NoAgentsCollapsedAssigned, silently = true)
        machine.transitionTo(null)
        assertEquals(ChatHeaderState.NO_AGENTS_COLLAPSED, machine.state)
        // After resetState, a load transition leads to AGENTS_COLLAPSED rather than from the state
        // left before.
        machine.resetState()
        machine.transitionTo(NoAgentsCollapsedLoaded)
        assertEquals(ChatHeaderState.AGENTS_COLLAPSED, machine.state)
    }
}
