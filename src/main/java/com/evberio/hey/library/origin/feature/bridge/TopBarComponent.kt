/*
 * Drives a screen's top bar from bridge messages. On start it sets the title from the
 * destination's path properties; later messages are routed by matching their event string to
 * PageComponent.Event values. Submit events toggle a progress menu item, change events set the
 * title and may reply to the page, and visibility events rewrite the toolbar title, with both of
 * the latter depending on the native_title setting.
 */
package com.evberio.hey.library.origin.feature.bridge

import app.navigation.maps.BridgeNavDestination
import com.evberio.hey.library.resources.R
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import kotlinx.serialization.json.Json

internal class TopBarComponent(
    name: String,
    delegate: BridgeDelegate<BridgeNavDestination>
) : BaseComponent(name, delegate) {

    override fun onStart() {
        // Use the title from the path properties, if there is one
        getDestination().pathProperties["title"]?.let { title ->
            getDestination().fragmentViewModel.setTitle(title)
        }
    }

    override fun onReceive(message: Message) {
        // An event string with no matching enum value gives null, which is only logged locally,
        // never thrown.
        when (PageComponent.Event.values().firstOrNull { it.value == message.event }) {
            PageComponent.Event.SubmitStart -> showProgress()
            PageComponent.Event.SubmitEnd -> hideProgress()
            PageComponent.Event.Change -> handleChange(message)
            PageComponent.Event.Visibility -> handleToggle(message)
            null -> ClogLogger.logger.logLocally(ClogLevel.E, javaClass.simpleName, "Unknown event for message: $message", null)
        }
    }

    /**
     * Only a property that parses as true counts; a missing or other value gives false.
     */
    val isNativeTitle: Boolean
        get() = getDestination().pathProperties["native_title"]?.toBoolean() == true

    private fun handleChange(message: Message) {
        message.data<ChangeMessageData>()?.let { data ->
            data.title?.let {
                getDestination().fragmentViewModel.setTitle(it)

                // Reply with the inverted native title setting when both match
                if (data.displayOnPlatform == isNativeTitle) {
                    val data = DisplayOnPlatformMessageData(isNativeTitle.not())
                    val updatedMessage = message.replacing(jsonData = Json.encodeToString(DisplayOnPlatformMessageDataSerializer, data))
                    replyWith(updatedMessage)
                }
            }
        }
    }

    private fun handleToggle(message: Message) {
        message.data<VisibilityMessageData>()?.let { data ->
            if (isNativeTitle.not())
                // Skipped entirely when native_title is set; otherwise the title is blanked while
                // the element is visible and restored from the message when it is not.
                getToolbar()?.title =
                    if (data.elementVisible)
                        ""
                    else
                        data.title
        }
    }

    private fun showProgress() {
        // A missing menu or progress item makes this a no-op.
        getMenu()?.findItem(R.id.menu_progress)?.isVisible = true
    }

    private fun hideProgress() {
        getMenu()?.findItem(R.id.menu_progress)?.isVisible = false
    }
}
