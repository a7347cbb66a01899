package com.evberio.hey.library.origin.feature.bridge

import analytics.AnalyticsTracker
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.evberio.hey.library.resources.R
import databinding.ButtonFormToolbarBinding
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import kotlin.random.Random
import org.koin.core.component.inject

class FormComponent(name: String, delegate: BridgeDelegate) : BaseComponent(name, delegate) {

    /**
     * Random per instance, so each component finds and replaces only its own menu item.
     */
    val menuItemId = Random.nextInt()
    private val networkState: AnalyticsTracker by inject()

    enum class Event(val value: String) {
        Connect("connect"),
        Disable("disable"),
        Enable("enable"),
        Unlock("unlock"),
        Lock("lock")
    }

    override fun onReceive(message: Message) {
        when (Event.values().firstOrNull { it.value == message.event }) {
            Event.Connect -> {
                val jsonData = message.data<NavButtonMessageData>()
                if (jsonData != null) {
                    val title = jsonData.title

                    menu?.let { menu ->
                        val containerId = R.layout.button_form_toolbar
                        // With no fragment context nothing is inflated and no menu item is added.
                        val buttonContainer: FrameLayout? =
                            fragment.context?.let { context ->
                                val layout = ButtonFormToolbarBinding.bind(
                                    LayoutInflater.from(context).inflate(containerId, null, false)
                                )
                                val buttonView = layout.buttonFormToolbar
                                val arrowView = layout.arrowFormToolbar
                                val buttonGroup = layout.buttonGroupFillFormToolbar
                                buttonGroup.isVisible = jsonData.displaysNavButtonMenu
                                buttonView.setOnClickListener { onPrimaryClick() }
                                buttonView.text = title
                                arrowView.setOnClickListener { onSecondaryClick(layout) }
                                layout.root
                            }

                        buttonContainer?.let { container ->
                            menu.removeItem(menuItemId)
                            // Order 999 sorts the item after menu items with lower order values.
                            menu.add(Menu.NONE, menuItemId, 999, title).apply {
                                actionView = container
                                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                                setOnMenuItemClickListener {
                                    replyTo(Event.Connect.value, MessageData())
                                    // Returning false leaves the click unconsumed after replying.
                                    false
                                }
                            }
                        }
                    }
                }

                // Runs even when the data or the menu is null.
                handleConnectEvent()
            }
            Event.Disable -> setButtonsEnabled(enabled = false)
            Event.Enable -> setButtonsEnabled(enabled = true)
            Event.Unlock -> setButtonsEnabled(enabled = true)
            Event.Lock -> setButtonsEnabled(enabled = false)
            null -> logUnknownEvent(message)
        }
    }

    private fun handleConnectEvent() {
        // Enabling waits until the lifecycle reaches STARTED.
        launchOnLifecycle(Lifecycle.State.STARTED) {
            setButtonsEnabled(enabled = true)
        }
    }

    fun setButtonsEnabled(enabled: Boolean) {
        menu?.findItem(menuItemId)?.let { item ->
            item.actionView?.apply {
                val networkState = networkState.isEnabled()
                // Buttons are enabled only when enabled is true and the tracker's isEnabled() is
                // false; e.g. Enable with isEnabled() true still disables them.
                val buttonEnabled = enabled && !networkState

                // Binds to the existing action view rather than inflating a new one.
                ButtonFormToolbarBinding.bind(this).apply {
                    buttonFormToolbar.isEnabled = buttonEnabled
                    arrowFormToolbar.isEnabled = buttonEnabled
                }
            }
        }
    }

    private fun onPrimaryClick() {
        replyTo(Event.Connect.value, MessageData())
    }

    private fun onSecondaryClick(layout: ButtonFormToolbarBinding) {
        val anchorView = layout.buttonGroupFillFormToolbar
        // toggle()'s result picks the caret: up when true, down when false.
        layout.arrowFormToolbar.setImageResource(if (anchorView.toggle()) CaretUpSmall else CaretDownSmall)
    }
}
