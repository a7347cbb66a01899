/*
 * Tests native bridge components. A WebView is given the bridge, and a BridgeDelegate tied to a
 * lifecycle owner builds components from factories registered by name. The test plays the page by
 * calling the Bridge's JavaScript interface methods directly, and it reads each reply from the
 * last script the WebView evaluated. attach keeps an order: set the JSON converter, initialize the
 * bridge, load the page, start the lifecycle, then attach the delegate. tearDown clears the
 * converter and stops Koin.
 */
package dev.fenlario.strada

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import dev.fenlario.testing.BASE
import dev.fenlario.turbo.views.TurboWebView
import kotlinx.serialization.Serializable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Payload read from an incoming message's data.
 */
@Serializable
data class Greeting(val title: String)

/**
 * Payload sent back in the reply.
 */
@Serializable
data class Answer(val answer: String)

/** Answers "connect" with a greeting of its own. */
class GreetingComponent(name: String, delegate: BridgeDelegate<PageDestination>) : BridgeComponent<PageDestination>(name, delegate) {
    /**
     * Records every message the component receives, in order.
     */
    val received = mutableListOf<Message>()

    override fun onReceive(message: Message) {
        received += message
        // Replies only to "connect"; a missing greeting would give "hello null".
        if (message.event == "connect") replyTo("connect", Answer("hello ${message.data<Greeting>()?.title}"))
    }
}

class PageDestination : BridgeDestination {
    /**
     * Reports the web view ready at all times.
     */
    override fun bridgeWebViewIsReady() = true
}

/** Bridge components registered by name exchange JSON messages with the page through the WebView's bridge. */
@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    /**
     * Used both as the loaded URL and as the metadata URL of the page's messages; messages
     * carrying another URL are ignored.
     */
    private val location = "$BASE/topics/1"
    private lateinit var webView: TurboWebView
    private lateinit var delegate: BridgeDelegate<PageDestination>
    private lateinit var bridge: Bridge
    private val owner = object : LifecycleOwner {
        // createUnsafe builds a registry that does not enforce main-thread access.
        override val lifecycle = LifecycleRegistry.createUnsafe(this)
    }

    @Before
    fun attach() {
        Strada.config.jsonConverter = KotlinXJsonConverter()
        webView = TurboWebView(RuntimeEnvironment.getApplication())
        Bridge.initialize(webView)
        webView.loadUrl(location)
        delegate = BridgeDelegate(
            location = location,
            destination = PageDestination(),
            componentFactories = listOf(BridgeComponentFactory("greeting", ::GreetingComponent)),
        )
        owner.lifecycle.addObserver(delegate)
        // Messages are delivered while the owner is STARTED; the lifecycle test drops to CREATED
        // to show they stop.
        owner.lifecycle.currentState = Lifecycle.State.STARTED
        delegate.onWebViewAttached(webView)
        // The WebView exposes this Bridge under INTERFACE_NAME, and calling its methods plays the
        // page's calls.
        bridge = shadowOf(webView).getJavascriptInterface(Bridge.INTERFACE_NAME) as Bridge
    }

    @After
    fun tearDown() {
        Strada.config.jsonConverter = null
        stopKoin()
    }

    /**
     * Empty when no script has been evaluated yet.
     */
    private val lastScript get() = shadowOf(webView).lastEvaluatedJavascript.orEmpty()

    @Test
    fun theBridgeIsLoadedAndRegistersTheComponentsByName() {
        assertTrue(lastScript.contains("window.nativeBridge = new NativeBridge()"))
        bridge.bridgeDidInitialize()
        // Once the page reports it is initialized, the component names are registered as a JSON
        // array.
        assertEquals("window.nativeBridge.register([\"greeting\"])", lastScript)
    }

    @Test
    fun aMessageOfThePageReachesItsComponentWhichReplies() {
        bridge.bridgeDidInitialize()
        bridge.bridgeDidReceiveMessage(
            """{"id":"7","component":"greeting","event":"connect","data":{"metadata":{"url":"$location"},"title":"Ann"}}"""
        )

        val component = delegate.component<GreetingComponent>()!!
        val message = component.received.single()
        // The message keeps the metadata apart, and its data is the remaining JSON as a string.
        assertEquals(Message("7", "greeting", "connect", Metadata(location), """{"title":"Ann"}"""), message)
        assertEquals(Greeting("Ann"), message.data<Greeting>())
        assertEquals(message, component.receivedMessageFor("connect"))

        assertTrue(lastScript, lastScript.startsWith("window.nativeBridge.replyWith("))
        // Strips the call wrapper to parse its JSON argument, which carries the same id and
        // component plus the page's metadata URL.
        val reply = lastScript.removePrefix("window.nativeBridge.replyWith(").removeSuffix(")")
        val json = com.google.gson.JsonParser.parseString(reply).asJsonObject
        assertEquals("7", json["id"].asString)
        assertEquals("greeting", json["component"].asString)
        assertEquals("hello Ann", json["data"].asJsonObject["answer"].asString)
        assertEquals(location, json["data"].asJsonObject["metadata"].asJsonObject["url"].asString)
    }

    @Test
    fun messagesOfAnotherPageOrAStoppedDestinationAreIgnored() {
        bridge.bridgeDidReceiveMessage(
            """{"id":"1","component":"greeting","event":"connect","data":{"metadata":{"url":"$BASE/other"},"title":"x"}}"""
        )
        // No component is created for a message from another page.
        assertNull(delegate.component<GreetingComponent>())

        // CREATED is below STARTED, so this message must not create or activate a component.
        owner.lifecycle.currentState = Lifecycle.State.CREATED
        bridge.bridgeDidReceiveMessage(
            """{"id":"2","component":"greeting","event":"connect","data":{"metadata":{"url":"$location"},"title":"x"}}"""
        )
        assertTrue(delegate.activeComponents.isEmpty())
    }

    @Test
    fun aReplyToAnEventNeverReceivedIsNotSent() {
        // An "other" event creates the component but never a "connect" message, so
        // replyTo("connect") returns false and evaluates no script.
        bridge.bridgeDidReceiveMessage(
            """{"id":"9","component":"greeting","event":"other","data":{"metadata":{"url":"$location"}}}"""
        )
        val component = delegate.component<GreetingComponent>()!!
        val before = lastScript
        assertFalse(component.replyTo("connect"))
        assertEquals(before, lastScript)
    }
}
