package com.evberio.hey.library.origin.feature.bridge

import com.evberio.hey.library.resources.R
import com.evberio.shared.library.logging.infrastructure.Clog
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import tags.logTag

class TopBarComponent(
    name: String,
    delegate: BridgeDelegate
) : BaseComponent(name, delegate) {

    override fun onStart() {
        // Use the title from the path properties, if there is one
        destination.pathProperties["title"]?.let { title ->
            destination.fragmentViewModel.setTitle(title)
        }
    }

    override fun onReceive(message: Message) {
        // Event strings that match no PageComponent.Event fall to null and are only logged, never
        // thrown.
        when (PageComponent.Event.values().firstOrNull { it.value == message.event }) {
            PageComponent.Event.SHOW_PROGRESS -> showProgress()
            PageComponent.Event.HIDE_PROGRESS -> hideProgress()
            PageComponent.Event.CHANGE -> handleChange(message)
            PageComponent.Event.TOGGLE -> handleToggle(message)
            null -> {
                val logger = Clog.logger
                if (logger.isEnabled()) {
                    logger.log(ClogLevel.E, logTag(this), "Unknown event for message: $message", null)
                }
            }
        }
    }

    /**
     * False when the property is absent or is anything other than "true", compared
     * case-insensitively.
     */
    private val isNativeTitle: Boolean
        get() = destination.pathProperties["native_title"]?.toBoolean() == true

    private fun handleChange(message: Message) {
        // A change without a title neither sets the title nor sends a reply.
        message.data<ChangeData>()?.let { data ->
            data.title?.let {
                destination.fragmentViewModel.setTitle(it)

                // Reply with the inverted native title setting when both match
                if (data.displayOnPlatform == isNativeTitle) {
                    // For example, native_title true and displayOnPlatform true replies with
                    // displayOnPlatform false. Mismatched values send no reply.
                    val data = DisplayOnPlatformMessageData(displayOnPlatform = isNativeTitle.not())
                    val updatedMessage = message.replacing(data = data)
                    replyWith(updatedMessage)
                }
            }
        }
    }

    private fun handleToggle(message: Message) {
        message.data<VisibilityMessageData>()?.let { data ->
            if (isNativeTitle.not())
                // A visible page element blanks the toolbar title, and a hidden one shows
                // data.title. A native title is left untouched.
                toolbar?.title =
                    if (data.elementVisible)
                        ""
                    else
                        data.title
        }
    }

    private fun showProgress() {
        menu?.findItem(R.id.menu_progress)?.isVisible = true
    }

    private fun hideProgress() {
        menu?.findItem(R.id.menu_progress)?.isVisible = false
    }
}
