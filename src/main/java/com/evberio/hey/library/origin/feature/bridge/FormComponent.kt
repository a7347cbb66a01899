/*
 * Drives a form's submit control in the fragment's menu from bridge messages. A connect message
 * with data inflates a button and arrow view, places it as an always-shown action view under this
 * instance's menu id (removing any earlier one), and enables it once the lifecycle reaches
 * STARTED. Submit start, end, enabled and disabled events switch both views on or off, and they
 * only turn on while the device is online. A tap on the button or on the menu item replies to the
 * connect message.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.navigation.maps.BridgeNavDestination
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import connectivity.NetworkMonitor
import com.evberio.hey.library.resources.R
import databinding.ButtonFormToolbarBinding
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import kotlin.random.Random
import org.koin.core.component.inject

internal class FormComponent(name: String, delegate: BridgeDelegate<BridgeNavDestination>) : BaseComponent(name, delegate) {

    /**
     * Chosen once per instance, so a repeated connect replaces this instance's own item instead of
     * adding a second one.
     */
    val menuItemId = Random.nextInt()
    private val networkState: NetworkMonitor by inject()

    override fun onReceive(message: Message) {
        // The event string is matched against each enum's value; a string that matches none gives
        // null, which is only logged.
        when (FormComponentEvent.values().firstOrNull { it.value == message.event }) {
            FormComponentEvent.Connect -> {
                val jsonData = message.data<NavButtonMessageData>()
                // With no data no view is built, but handleConnectEvent still runs and finds no
                // item to enable.
                if (jsonData != null) {
                    val title = jsonData.title

                    getMenu()?.let { menu ->
                        val containerId = R.layout.button_form_toolbar
                        val buttonContainer: FrameLayout? =
                            getFragment().context?.let { context ->
                                val layout = ButtonFormToolbarBinding.bind(
                                    LayoutInflater.from(context).inflate(containerId, null, false)
                                )
                                val buttonView = layout.buttonFormToolbar
                                val arrowView = layout.arrowFormToolbar
                                val buttonGroup = layout.buttonGroupFillFormToolbar
                                // The group's visibility comes from displaysNavButtonMenu.
                                buttonGroup.isVisible = jsonData.displaysNavButtonMenu
                                buttonView.setOnClickListener { onPrimaryClick() }
                                buttonView.text = title
                                arrowView.setOnClickListener(ClickDispatcher(2, this, layout))
                                layout.root
                            }

                        // If the fragment has no context the container is null and the menu is
                        // left as it was.
                        buttonContainer?.let { container ->
                            menu.removeItem(menuItemId)
                            // Order 999 sorts the item after menu items with a lower order value.
                            menu.add(Menu.NONE, menuItemId, 999, title).apply {
                                actionView = container
                                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                                setOnMenuItemClickListener {
                                    replyTo(FormComponentEvent.Connect.value)
                                    // Returning false leaves the click unconsumed, so the menu's
                                    // default handling still runs after the reply.
                                    false
                                }
                            }
                        }
                    }
                }

                // Runs for every connect message, with or without data.
                handleConnectEvent()
            }
            FormComponentEvent.SubmitDisabled -> setButtonsEnabled(enabled = false)
            FormComponentEvent.SubmitEnabled -> setButtonsEnabled(enabled = true)
            // SubmitStart turns the buttons off and SubmitEnd turns them back on, so they stay
            // disabled while a submission is in flight.
            FormComponentEvent.SubmitEnd -> setButtonsEnabled(enabled = true)
            FormComponentEvent.SubmitStart -> setButtonsEnabled(enabled = false)
            null -> ClogLogger.logger.logLocally(ClogLevel.E, javaClass.simpleName, "Unknown event for message: $message", null)
        }
    }

    private fun handleConnectEvent() {
        // Enabling waits until the lifecycle is at least STARTED.
        launchWhenStateAtLeast(Lifecycle.State.STARTED) {
            setButtonsEnabled(enabled = true)
        }
    }

    fun setButtonsEnabled(enabled: Boolean) {
        // Does nothing when there is no menu or when connect has not yet added the item.
        getMenu()?.findItem(menuItemId)?.let { item ->
            item.actionView?.apply {
                val networkState = networkState.isOffline()
                // Buttons are enabled only when enabled is true and the device is online; e.g.
                // submitEnabled while offline still disables them.
                val buttonEnabled = enabled && !networkState

                // Binds the action view that is already installed instead of inflating a new one,
                // so both views change in place.
                ButtonFormToolbarBinding.bind(this).apply {
                    buttonFormToolbar.isEnabled = buttonEnabled
                    arrowFormToolbar.isEnabled = buttonEnabled
                }
            }
        }
    }

    private fun onPrimaryClick() {
        replyTo(FormComponentEvent.Connect.value)
    }

    /** The submit menu opened or closed: the caret points up while it shows. */
    fun onSecondaryClick(layout: ButtonFormToolbarBinding) {
        val anchorView = layout.buttonGroupFillFormToolbar
        // The caret follows the state after the toggle: selected shows up, unselected shows down.
        layout.arrowFormToolbar.setImageResource(if (anchorView.toggle()) R.drawable.ic_caret_up_small else R.drawable.ic_caret_down_small)
    }

    /** Flips the group's selected state (the nav button menu shown or not) and returns the new state. */
    private fun View.toggle(): Boolean {
        isSelected = !isSelected
        return isSelected
    }
}
