package app.chat3

import app.beacon.IdentifyCustomer
import app.chat.ChatSessionStateHolder
import app.pushtoken.PushTokenRegistrar
import appconfig.AppConfigHolder
import datastore.BeaconDatastore as BeaconConfig
import chatdata.AppStorage
import chatdata.ChatDatastoreImpl
import chatdata.ChatRemoteSync
import chatsession.ChatAwaitingAgentEvent
import chatsession.ChatEndReason
import chatsession.ChatSessionController
import chatsession.ChatSessionEvents
import chatsession.ChatState
import chatavailability.ChatAvailabilityChecker
import com.melvinia.beacon.internal.domain.model.ChatStarted
import prefs.PreferenceReader
import app.timeline.TimelineStore

/**
 * Orchestrates the complete chat creation flow.
 *
 * Flow:
 * 1. Check agent availability via [ChatAvailabilityChecker]
 * 2. Identify the customer via [IdentifyCustomer]
 * 3. Register push token if available and not yet registered
 * 4. Add a chat started event to the timeline
 * 5. Generate a chat token and store it
 * 6. Collect timeline history for the chat creation request (last 15 events)
 * 7. Build and send the create-chat API call
 * 8. Save identity state and clear session data
 * 9. Emit Created events
 * 10. Upload locally-stored events awaiting chat creation via [PendingEventUploader]
 * 11. Emit Awaiting Agent event
 *
 * If no agents are available, only the end reason is set.
 *
 * @param chatContext Beacon configuration.
 * @param chatStore Chat datastore holding the chat token.
 * @param sessionController Holds the chat state and emits chat events.
 * @param remoteSync Remote data source used to create the chat.
 * @param userRepository Uploads events that were waiting on chat creation.
 * @param timeline Local timeline events.
 * @param sessionState Registers the push token.
 * @param pushRegistration Identifies the customer.
 * @param pushTokens Generates the chat token.
 * @param historySync Builds the create-chat request from the timeline.
 * @param availability Checks whether agents are available.
 */
class ChatStarter(
    private val chatContext: AppConfigHolder,
    private val chatStore: AppStorage,
    private val sessionController: ChatSessionController,
    private val remoteSync: ChatRemoteSync,
    private val userRepository: PendingEventUploader,
    private val timeline: TimelineStore,
    private val sessionState: ChatSessionStateHolder,
    private val pushRegistration: IdentifyCustomer,
    private val pushTokens: BoxSyncRunner,
    private val historySync: ChatHistorySync,
    private val availability: ChatAvailabilityChecker
) {

    suspend fun startChat() {
        // With no agents, nothing else runs. No identify, timeline entry or request is made.
        if (availability.isAvailable()) {

            // Identify customer
            pushRegistration.identify()

            // sessionState must be a PushTokenRegistrar with BeaconConfig settings, or these casts
            // throw.
            val settings = (sessionState as PushTokenRegistrar).settings
            val prefs = settings.prefs

            // Register push token if customer is set and hasn't registered yet
            if (settings.hasIdentity()) {
                val pushToken = PreferenceReader.getString(prefs, "com.melvinia.beacon.PUSH_TOKEN")
                val registered = prefs.getBoolean("com.melvinia.beacon.PUSH_TOKEN_REGISTERED", false)
                // An empty token or an already-registered token skips registration.
                if (pushToken.isNotEmpty() && !registered) {
                    sessionState.registerPushToken()
                }
            }

            // Chat is now started, notify the user
            timeline.addItem(ChatStarted())

            // Only pass the push token along once it has been registered
            val config = chatContext as BeaconConfig
            // The flag is read after the registration step above. An unregistered token is sent as
            // null.
            val registeredPushToken = if (config.prefs.getBoolean("com.melvinia.beacon.PUSH_TOKEN_REGISTERED", false)) {
                config.pushToken()
            } else {
                null
            }

            // Generate a token specific for this chat
            val securityToken = pushTokens.apiVersion()
            (chatStore as ChatDatastoreImpl).prefs.edit().putString("com.melvinia.beacon.CHAT_TOKEN", securityToken).apply()

            // Let's take a selection of the timeline and send it for context
            val visibleMessageCount = 15
            // The ChatStarted item added above counts toward the 15. With 40 items, 25 are dropped
            // and the last 15 are kept. With 10 items, all 10 are sent.
            val userMessages = if (visibleMessageCount < timeline.size) {
                timeline.drop(timeline.size - visibleMessageCount)
            } else {
                timeline.toList()
            }
            val chatRequest = historySync.syncHistory(userMessages, pushToken = registeredPushToken)

            // Create the chat, and keep locally the customerId
            val chatResponse = remoteSync.createChat(chatRequest)

            // This runs only after createChat returns. If it throws, the timeline and session data
            // remain for a retry.
            config.saveIdentity(config.hasIdentity())

            // Chat created, clear timeline from the past chat
            timeline.clear()
            // Session data is reset to an empty map only once the chat exists.
            config.setSessionData(HashMap())

            // Notify and upload any pending events that were waiting on chat creation
            sessionController.storage.setState(ChatState.CREATED)
            // CREATED is set and emitted before waiting events are uploaded. AWAITING_AGENT
            // follows only after the upload finishes, so a failing upload leaves the state at
            // CREATED.
            sessionController.events.emit(ChatSessionEvents.Created)
            userRepository.uploadForUser(chatResponse.customerId)

            // Update state
            sessionController.storage.setState(ChatState.AWAITING_AGENT)
            sessionController.events.emit(ChatAwaitingAgentEvent)
        } else {
            sessionController.setEndReason(ChatEndReason.NO_AGENTS_AVAILABLE)
        }
    }
}
