/*
 * Shows a Material alert dialog when a bridge message with the "display" event arrives. The
 * message data supplies a title, a subtitle and a list of buttons. Each button is inflated from
 * one of three layouts, chosen by its style string, and wired to a CustomDialogClickListener that
 * receives this component, that button's data and the dialog itself. Messages with any other event
 * name are only logged locally.
 */
package com.evberio.heyshared.library.bridgecomponents.components

import com.evberio.heyshared.library.bridgedialogs.databinding.CustomDialogBinding
import com.evberio.heyshared.library.bridgedialogs.databinding.CustomDialogButtonBinding
import com.evberio.heyshared.library.bridgedialogs.databinding.CustomDialogButtonNegativeBinding
import com.evberio.heyshared.library.bridgedialogs.databinding.CustomDialogButtonPrimaryBinding
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import dev.fenlario.strada.BridgeComponent
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import app.bridge.dialog.DialogMessageData
import app.navigation.maps.BridgeNavDestination
import views.layoutInflater

/**
 * The delegate is kept so that every inflation and the dialog builder use the context of the
 * destination's fragment. requireContext throws if that fragment is not attached.
 */
class CustomDialogComponent(name: String, private val delegate: BridgeDelegate<BridgeNavDestination>) :
    BridgeComponent<BridgeNavDestination>(name, delegate) {

    override fun onReceive(message: Message) {
        // Matches the incoming event name against the enum's string values. A name with no match,
        // such as "dismiss", gives null and goes to the logging branch.
        when (Event.values().firstOrNull { it.value == message.event }) {

            Event.Display -> {
                // If the payload cannot be read as DialogMessageData, the let block is skipped, so
                // no dialog appears and nothing is logged.
                message.data<DialogMessageData>()?.let { messageData ->
                    val binding =
                        CustomDialogBinding.inflate(
                            delegate.destination.fragment.requireContext()
                                .layoutInflater
                        )
                    // The dialog is created before the buttons because each click listener is
                    // handed this dialog instance. It is cancelable, so it can be closed without
                    // pressing any button.
                    val customDialog =
                        MaterialAlertDialogBuilder(delegate.destination.fragment.requireContext())
                            .setView(binding.root)
                            .setCancelable(true)
                            .create()
                    binding.title.text = messageData.title
                    binding.subtitle.text = messageData.subtitle

                    // Buttons are appended to the container in list order. An empty list gives a
                    // dialog with only a title and a subtitle.
                    messageData.buttons.forEach { buttonData ->
                        // Create buttons based on style
                        val button = when (buttonData.style) {
                            "primary" -> {
                                // Only the exact lowercase string "primary" selects this layout.
                                val rootView =
                                    CustomDialogButtonPrimaryBinding.inflate(delegate.destination.fragment.requireContext().layoutInflater)
                                rootView.root.apply {
                                    text = buttonData.title
                                    setOnClickListener(
                                        CustomDialogClickListener(this@CustomDialogComponent, buttonData, customDialog)
                                    )
                                }
                            }
                            "negative" -> {
                                val rootView =
                                    CustomDialogButtonNegativeBinding.inflate(delegate.destination.fragment.requireContext().layoutInflater)
                                rootView.root.apply {
                                    text = buttonData.title
                                    setOnClickListener(
                                        CustomDialogClickListener(this@CustomDialogComponent, buttonData, customDialog)
                                    )
                                }
                            }
                            else -> {
                                // Any other style, including an unknown or differently cased
                                // string, falls back to the plain button layout.
                                val rootView =
                                    CustomDialogButtonBinding.inflate(delegate.destination.fragment.requireContext().layoutInflater)
                                rootView.root.apply {
                                    text = buttonData.title
                                    setOnClickListener(
                                        CustomDialogClickListener(this@CustomDialogComponent, buttonData, customDialog)
                                    )
                                }
                            }
                        }

                        // Each when branch yields the inflated root view from its apply block, and
                        // that view is what gets added here.
                        binding.buttons.addView(button)
                    }
                    // The dialog is shown only after every button is in the container.
                    customDialog.show()
                }
            }

            null -> ClogLogger.logger.logLocally(ClogLevel.E, javaClass.simpleName, "Unknown event for message: $message", null)
        }
    }

    /**
     * Maps the wire event name to a case. Only "display" is handled.
     */
    enum class Event(val value: String) {
        Display("display")
    }
}
