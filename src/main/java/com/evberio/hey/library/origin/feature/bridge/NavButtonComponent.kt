/*
 * Turns connect messages from a bridge page into toolbar menu items. Each item holds a button that
 * replies to the page with its original message when tapped. Incoming messages are matched to an
 * event by their event string. A connect adds or replaces one button, keyed by its icon name, and
 * then keeps every stored button's enabled flag in line with the shared disabled state while the
 * lifecycle is at least started.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.TooltipCompat
import androidx.lifecycle.Lifecycle
import app.keyevent.ResourceUtils
import app.navigation.maps.BridgeNavDestination
import com.evberio.hey.library.resources.R
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.google.android.material.button.MaterialButton
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import images.ButtonIcons
import org.koin.core.component.inject
import state.ToolbarButtonState
import kotlin.random.Random

internal class NavButtonComponent(
    name: String,
    delegate: BridgeDelegate<BridgeNavDestination>,
) : BaseComponent(name, delegate) {
    /**
     * Event strings the page may send; asNavEvent matches on value, so that string, not the
     * constant name, must agree with the page.
     */
    enum class Event(
        val value: String,
    ) {
        Connect("connect"),
    }

    /**
     * Shared disabled flag, read when a button is built and again each time the lifecycle reaches
     * started.
     */
    private val enabledState: ToolbarButtonState by inject()
    /**
     * Keyed by icon name, so a second connect with the same icon replaces the earlier entry and
     * its menu item.
     */
    private val navButtons = hashMapOf<String, NavButton>()

    /** The buttons that the page connected, by icon name (the form's submit menu lists those it marks). */
    val messages: Map<String, NavButton> get() = navButtons

    override fun onReceive(message: Message) {
        when (message.event.asNavEvent()) {
            Event.Connect -> handleConnectEvent(message)

            // Any event string with no matching Event lands here and is only logged; no reply is
            // sent.
            null -> {
                ClogLogger.logger.logLocally(ClogLevel.E, javaClass.simpleName, "Unknown event for message: $message", null)
            }
        }
    }

    private fun handleConnectEvent(message: Message) {
        addNavButton(message)
        // The repeating block walks all stored buttons, not just the new one, so earlier buttons
        // also pick up the current disabled state on each start.
        launchAndRepeatOnLifecycle(Lifecycle.State.STARTED) {
            navButtons.values.forEach { navButton ->
                navButton.menuItem.actionView
                    ?.findViewById<MaterialButton>(R.id.toolbar_button)
                    ?.isEnabled = !enabledState.isDisabled()
            }
        }
    }

    private fun addNavButton(message: Message) {
        // Messages without menu data or without an icon name are dropped before the menu or map is
        // touched.
        val data = message.data<MessageMenuData>() ?: return
        val key = data.icon?.name ?: return

        // clear the previous button with the same name
        getMenu()?.let { menu ->
            navButtons[key]?.let { navButton ->
                menu.removeItem(navButton.menuItem.itemId)
            }
        }

        // With no menu, nothing is removed or stored, and the map keeps any earlier button for
        // this key.
        val item = getMenu()?.createMenuItem(message)

        if (item != null) {
            navButtons[key] = NavButton(message, data, item)
        }
    }

    private fun Menu.createMenuItem(message: Message): MenuItem? {
        val data = message.data<MessageMenuData>() ?: return null
        // A non-numeric message id falls back to a random item id. Order is index plus 888, with a
        // missing order counting as 1, so order 2 gives 890.
        val item = add(0, message.id.toIntOrNull() ?: Random.nextInt(), (data.order ?: 1) + 888, data.title)
        item.actionView = createActionView(message)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // A hidden item is still added and stored; only its visibility is turned off.
        item.isVisible = !data.hidden
        return item
    }

    private fun createActionView(message: Message): View? {
        // Inflated without a parent; with no fragment context the content is null and the item
        // gets no action view.
        val content = getFragment().context?.let { LayoutInflater.from(it).inflate(R.layout.button_nav_toolbar, null) }
        val data = message.data<MessageMenuData>() ?: return null
        val title = data.title

        content?.findViewById<MaterialButton>(R.id.toolbar_button)?.apply {
            TooltipCompat.setTooltipText(this, title)
            // Without an icon URL the button shows the title as text and widens to fit it; with
            // one it shows the icon, and adds text and the activated state only when a button
            // label is given.
            if (data.icon?.url == null) {
                text = title
                val params = layoutParams
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams = params
            } else {
                data.icon?.url?.let { url ->
                    val iconSize = ResourceUtils.dimenPixels(context, R.dimen.button_icon_size)
                    ButtonIcons.setIconFromUrl(this, getFragment(), url, iconSize)
                }
                data.button?.let { buttonText ->
                    text = buttonText
                    isActivated = true
                    val params = layoutParams
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams = params
                }
            }
            setOnClickListener { replyWith(message) }
            // Enabled state at build time; later changes arrive through the repeating block in
            // handleConnectEvent.
            isEnabled = !enabledState.isDisabled()
        }
        return content
    }

    /**
     * Linear search over the enum values; an unknown string gives null.
     */
    private fun String.asNavEvent() = Event.values().find { it.value == this }
}
