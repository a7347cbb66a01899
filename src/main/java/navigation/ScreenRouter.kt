/*
 * Chooses which screen state to show for a requested screen, based on the resolved API
 * configuration, whether a chat session is already active, and whether chat can be reached now.
 * Control flows from loadScreenWithConfig, which resolves the configuration, into loadScreen,
 * which checks for an active session and calls identify before createScreen maps the selector to a
 * state. Chat requests go through chatScreen. Configuration failures are returned as Error states
 * rather than thrown, and so are exceptions raised during identification or screen selection.
 */
package navigation

import com.melvinia.beacon.internal.core.model.BeaconConfigApi
import com.melvinia.beacon.internal.core.model.BeaconScreenSelector
import com.melvinia.beacon.model.BeaconScreens
import appconfig.AppConfigHolder
import chatsession.ChatSessionController
import fetch.FetchMode
import configuration.ConfigResolver
import configuration.ConfigResult
import app.beacon.IdentifyCustomer
import chatavailability.ChatAvailabilityChecker

/**
 * Evaluates a new route given multiple factors; config status, messaging status, and the requested screen.
 */
internal class ScreenRouter(
    val navigator: AppConfigHolder,
    val beaconState: ChatSessionController,
    val messagingStatus: IdentifyCustomer,
    val chatStatusChecker: ChatAvailabilityChecker,
    val configResolver: ConfigResolver
) {
    /**
     * Resolves the API configuration and evaluates the status for the given selector
     */
    suspend fun loadScreenWithConfig(selector: BeaconScreenSelector, fetchMode: FetchMode): ScreenState {
        // A failed resolution is turned into an Error state, so no screen is evaluated without a
        // configuration.
        return when (val result = configResolver.resolve(fetchMode)) {
            is ConfigResult.Success -> {
                loadScreen(selector, result.config)
            }
            is ConfigResult.Error -> {
                Error(result.exception)
            }
        }
    }

    /**
     * Evaluates the status given a selector and current API configuration
     */
    suspend fun loadScreen(selector: BeaconScreenSelector, config: BeaconConfigApi): ScreenState {
        // An active chat session takes priority over the requested selector, and in that case
        // identify is never called.
        return if (beaconState.isActive()) {
            ChatLoadState
        } else {
            try {
                // Identification runs before any screen is chosen. Anything thrown here or in
                // createScreen becomes an Error state, including the IllegalArgumentException for
                // unsupported screens.
                messagingStatus.identify()

                val messagingEnabled = config.messagingEnabled

                createScreen(
                    selector = selector,
                    messagingEnabled = messagingEnabled,
                    docsEnabled = config.docsEnabled,
                    chatEnabled = config.messaging.chatEnabled
                )
            } catch (exception: Throwable) {
                Error(exception)
            }
        }
    }

    /**
     * Evaluates the status given a requested selector and a configuration
     */
    suspend fun createScreen(
        selector: BeaconScreenSelector,
        messagingEnabled: Boolean,
        docsEnabled: Boolean,
        chatEnabled: Boolean
    ): ScreenState {
        return when (selector.screen) {
            BeaconScreens.CHAT -> {
                chatScreen(messagingEnabled, chatEnabled)
            }
            BeaconScreens.PREVIOUS_MESSAGES -> {
                when (messagingEnabled) {
                    true -> PreviousMessagesLoadState
                    else -> NoOp
                }
            }
            BeaconScreens.ARTICLE_SCREEN -> {
                // This cast runs even when docs are disabled. Missing arguments or a non-String
                // first argument throw, and loadScreen reports that as an Error state.
                val articleId = selector.args[0] as String

                when (docsEnabled) {
                    true -> {
                        GoToArticle(articleId)
                    }
                    false -> NoOp
                }
            }
            BeaconScreens.CONTACT_FORM_SCREEN -> {
                when (messagingEnabled) {
                    true -> InitMessageLoadState
                    else -> NoOp
                }
            }
            else -> {
                // The remaining screens, such as the home screen, are rejected here rather than
                // mapped to a state.
                val name = selector.screen
                val message = "The $name route is handled by the AskAnswers(home) screen."
                throw IllegalArgumentException(message)
            }
        }
    }

    suspend fun chatScreen(messagingEnabled: Boolean, chatEnabled: Boolean): ScreenState {
        // The branch order matters. With chat disabled the checker is never queried, and an
        // available chat wins even when messaging is off. For example, chatEnabled true, chat
        // unavailable and messagingEnabled true gives InitMessageLoadState.
        return when {
            !chatEnabled -> NoOp
            chatStatusChecker.isAvailable() -> {
                ChatLoadState
            }
            messagingEnabled -> InitMessageLoadState
            else -> NoOp
        }
    }
}
