// Stand-in for the maker's web-navigation library, its web-bridge part (not used here): a small
// working replacement with only the members that the app calls.
package dev.fenlario.strada

import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Connects one destination to the bridge of its WebView: registers the components the factories
 * name, creates a component when the page first messages it, and hands it the page's messages while
 * the destination is started (add it as an observer of the destination's view lifecycle).
 */
class BridgeDelegate<D : BridgeDestination>(
    val location: String,
    val destination: D,
    private val componentFactories: List<BridgeComponentFactory<D, BridgeComponent<D>>>,
) : DefaultLifecycleObserver {

    internal var bridge: Bridge? = null
    private var destinationIsActive = false
    private val initializedComponents = LinkedHashMap<String, BridgeComponent<D>>()

    private val resolvedLocation: String
        get() = bridge?.webView?.url ?: location

    /** The components created so far; empty while the destination is stopped. */
    val activeComponents: List<BridgeComponent<D>>
        get() = if (destinationIsActive) initializedComponents.values.toList() else emptyList()

    /** The page's cold boot finished: load the bridge into it. */
    fun onColdBootPageCompleted() {
        bridge?.load()
    }

    /** A new page is loading: its bridge must register again. */
    fun onColdBootPageStarted() {
        bridge?.reset()
    }

    fun onWebViewAttached(webView: WebView) {
        bridge = Bridge.getBridgeFor(webView)?.also { it.delegate = this }
        val attached = bridge
        if (attached == null) {
            logBridgeEvent("bridgeNotInitializedForWebView", location)
        } else if (destination.bridgeWebViewIsReady() && !attached.isReady()) {
            attached.load()
        }
    }

    fun onWebViewDetached() {
        bridge?.let { if (it.delegate === this) it.delegate = null }
        bridge = null
    }

    fun replyWith(message: Message): Boolean {
        val bridge = bridge ?: return false.also { logBridgeEvent("replyIgnored", "no bridge for $location") }
        bridge.replyWith(message)
        return true
    }

    inline fun <reified C> component(): C? = activeComponents.filterIsInstance<C>().firstOrNull()

    internal fun bridgeDidInitialize() {
        bridge?.register(componentFactories.map { it.name })
    }

    /** True when the message was for this destination's page and went to its component. */
    internal fun bridgeDidReceiveMessage(message: Message): Boolean {
        if (!destinationIsActive || resolvedLocation != message.metadata?.url) {
            logBridgeEvent("messageIgnored", message)
            return false
        }
        val component = initializedComponents[message.component]
            ?: componentFactories.firstOrNull { it.name == message.component }?.create(this)
                ?.also { initializedComponents[message.component] = it }
        if (component == null) {
            logBridgeEvent("noComponentFor", message.component)
            return false
        }
        component.didReceive(message)
        return true
    }

    override fun onStart(owner: LifecycleOwner) {
        destinationIsActive = true
        activeComponents.forEach { it.didStart() }
    }

    override fun onStop(owner: LifecycleOwner) {
        activeComponents.forEach { it.didStop() }
        destinationIsActive = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        destinationIsActive = false
    }
}
