// Stand-in for the maker's web-navigation library, its web-bridge part (not used here): a small
// working replacement with only the members that the app calls.
package dev.fenlario.strada

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import java.lang.ref.WeakReference

/**
 * The bridge of one WebView: the page calls it through the JavaScript interface "StradaNative";
 * replies go to the page's window.nativeBridge.
 */
class Bridge internal constructor(webView: WebView) {
    private val webViewRef = WeakReference(webView)
    private var componentsAreRegistered = false

    internal val webView: WebView? get() = webViewRef.get()
    internal var delegate: BridgeDelegate<*>? = null

    init {
        webView.addJavascriptInterface(this, INTERFACE_NAME)
    }

    internal fun register(components: List<String>) {
        evaluate("window.nativeBridge.register(" + components.toJson() + ")")
    }

    internal fun replyWith(message: Message) {
        evaluate("window.nativeBridge.replyWith(" + InternalMessage.fromMessage(message).toJson() + ")")
    }

    /** Installs the native side of the bridge in the loaded page. */
    internal fun load() = evaluate(USER_SCRIPT)

    internal fun reset() {
        componentsAreRegistered = false
    }

    internal fun isReady(): Boolean = componentsAreRegistered

    @JavascriptInterface
    fun bridgeDidInitialize() = onMain {
        delegate?.bridgeDidInitialize()
        componentsAreRegistered = true
    }

    @JavascriptInterface
    fun bridgeDidReceiveMessage(message: String?) = onMain {
        val internal = InternalMessage.fromJson(message)
        if (internal == null) {
            logBridgeEvent("unreadableMessage", message)
        } else {
            delegate?.bridgeDidReceiveMessage(internal.toMessage())
        }
    }

    private fun evaluate(script: String) = onMain { webView?.evaluateJavascript(script, null) }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }

    companion object {
        const val INTERFACE_NAME = "StradaNative"
        private val instances = mutableListOf<Bridge>()

        /** Gives the WebView a bridge (once); do it before its first page loads. */
        @JvmStatic
        fun initialize(webView: WebView) {
            synchronized(instances) {
                instances.removeAll { it.webView == null }
                if (instances.none { it.webView === webView }) instances.add(Bridge(webView))
            }
        }

        internal fun getBridgeFor(webView: WebView): Bridge? =
            synchronized(instances) { instances.firstOrNull { it.webView === webView } }

        /** The page-side adapter between the page's bridge and this native bridge. */
        private const val USER_SCRIPT = """
(function() {
  if (window.nativeBridge) { return; }
  var native = window.$INTERFACE_NAME;
  function NativeBridge() { this.supportedComponents = []; this.adapterIsRegistered = false; }
  NativeBridge.prototype = {
    register: function(component) {
      var names = Array.isArray(component) ? component : [component];
      var self = this;
      names.forEach(function(name) { if (self.supportedComponents.indexOf(name) < 0) self.supportedComponents.push(name); });
      this.notifyBridgeOfSupportedComponentsUpdate();
    },
    unregister: function(component) {
      var index = this.supportedComponents.indexOf(component);
      if (index >= 0) { this.supportedComponents.splice(index, 1); this.notifyBridgeOfSupportedComponentsUpdate(); }
    },
    notifyBridgeOfSupportedComponentsUpdate: function() {
      if (this.isStradaAvailable()) { this.webBridge().adapterDidUpdateSupportedComponents(); }
    },
    supportsComponent: function(component) { return this.supportedComponents.indexOf(component) >= 0; },
    replyWith: function(message) { if (this.isStradaAvailable()) { this.webBridge().receive(message); } },
    receive: function(message) { native.bridgeDidReceiveMessage(JSON.stringify(message)); },
    get platform() { return "android"; },
    isStradaAvailable: function() { return !!(window.Strada && window.Strada.web); },
    webBridge: function() { return window.Strada.web; },
    connect: function() {
      if (this.adapterIsRegistered || !this.isStradaAvailable()) { return; }
      this.webBridge().setAdapter(this);
      this.adapterIsRegistered = true;
      native.bridgeDidInitialize();
    }
  };
  window.nativeBridge = new NativeBridge();
  window.nativeBridge.connect();
  document.addEventListener("web-bridge:ready", function() { window.nativeBridge.connect(); });
})();
"""
    }
}
