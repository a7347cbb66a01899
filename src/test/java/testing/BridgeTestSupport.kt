package testing

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.evberio.hey.library.origin.feature.web.WebFragment
import com.evberio.hey.main.MainActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dev.fenlario.strada.Bridge
import mailserver.MailServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * A page of the mail-server stand-in, open in the running MainActivity with [user] signed in, whose
 * bridge has initialized: the test speaks for the page through [send] and reads the app's replies.
 */
class BridgePage(val server: MailServer, user: MailServer.User, path: String) {
    val controller: ActivityController<MainActivity>
    val fragment: WebFragment
    val webView: WebView
    val bridge: Bridge

    init {
        useTestWorkManager()
        signIn(server, user.email, user.password)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().delegate.navigate(server.url + path)
        idle()
        fragment = controller.get().delegate.currentNavDestination as WebFragment
        webView = fragment.session.webView
        bridge = shadowOf(webView).getJavascriptInterface(Bridge.INTERFACE_NAME) as Bridge
        bridge.bridgeDidInitialize()
        idle()
    }

    /**
     * Sends the page's message [event] to [component] with [data] (a JSON object; the page's URL is
     * added as its metadata), lets the main looper run, and returns the app's reply to the page, or
     * "" when it sent none.
     */
    fun send(component: String, event: String, data: String = "{}", id: String = "1"): String {
        val json = JsonParser.parseString(data).asJsonObject
        json.add("metadata", JsonObject().apply { addProperty("url", webView.url) })
        val message = JsonObject().apply {
            addProperty("id", id)
            addProperty("component", component)
            addProperty("event", event)
            add("data", json)
        }
        webView.evaluateJavascript("", null)
        bridge.bridgeDidReceiveMessage(message.toString())
        idle()
        return lastReply
    }

    /** The last script the app ran in the page: "" once read by [send], until the app replies. */
    val lastReply: String get() = shadowOf(webView).lastEvaluatedJavascript.orEmpty()

    /** The last reply as the message object that the page receives (id, component, event, data), or null. */
    fun lastReplyMessage(): JsonObject? =
        lastReply.takeIf { it.startsWith(REPLY) }
            ?.let { JsonParser.parseString(it.removePrefix(REPLY).removeSuffix(")")).asJsonObject }

    /** Stops the activity, then undoes what the page's setup set (WorkManager, the server, Koin). */
    fun close() {
        controller.pause().stop().destroy()
        closeApp(server)
    }

    /**
     * Clicks the view showing [text] under [root] (or its nearest clickable parent), once the lists
     * there are laid out: Robolectric gives a dialog's list no size, so it builds no rows.
     */
    fun tap(root: View, text: String) {
        layOutLists(root, 1000)
        val shown = views(root).first { (it as? TextView)?.text?.toString() == text }
        generateSequence(shown) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idle()
    }

    /** Runs what the main looper holds. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private companion object {
        const val REPLY = "window.nativeBridge.replyWith("
    }
}
