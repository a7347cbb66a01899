/*
 * Tests the screener against an in-process mail server under Robolectric. One test changes the
 * user's pending clearance count on the server and checks that a forced box sync stores it where
 * the clearances repository's flow reports it. Two tests feed a shadow accelerometer: one checks
 * that a shake answers the clearances page through the web bridge only while the page is
 * connected, and the other checks the detector's timing rule on its own. Each test gets a fresh
 * server, user and coroutine scope from the fields, and tearDown cancels the scope, closes the
 * server and stops Koin so the next test starts with a new dependency graph.
 */
package com.evberio.hey.library.origin.feature.clearances

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncRunner
import com.evberio.hey.library.resources.views.gestures.ShakeGestureDetector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import com.evberio.hey.library.origin.feature.web.WebFragment
import com.evberio.hey.main.MainActivity
import dev.fenlario.strada.Bridge
import mailserver.MailServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import testing.useTestWorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import testing.signIn
import testing.waitUntil

/** The screener: its count as the box sync stores it from the server, and the shake that reloads it. */
@RunWith(RobolectricTestRunner::class)
class ScreenerTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    /**
     * Unconfined runs the launched shake collector on the test thread until it first suspends, and
     * cancelling this scope in tearDown ends that collector.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun tearDown() {
        scope.cancel()
        server.close()
        stopKoin()
    }

    @Test
    fun theScreenersCountIsTheServersAsTheSyncStoresIt() {
        val session = signIn(server, "ada@example.com", "right horse")
        // With no current user the account id falls back to 0, and the repository is then queried
        // for account 0.
        val accountId = session.getCurrentUser()?.accountId ?: 0
        // The count is changed under the server's lock. Going from 3 to 1 checks that a later sync
        // replaces the stored count rather than keeping the first one.
        synchronized(server) { user.pendingClearances = 3 }

        runBlocking { session.koinScope.get<BoxSyncRunner>().syncAllBoxes(force = true) }
        val clearances = session.koinScope.get<ClearancesRepository>().findAll(accountId)
        // first() reads the repository flow's current value, and the timeout fails the test after
        // 5 s if nothing is emitted. The same flow is read again after the second sync.
        assertEquals(3, runBlocking { withTimeout(5_000) { clearances.first() }.count })

        synchronized(server) { user.pendingClearances = 1 }
        runBlocking { session.koinScope.get<BoxSyncRunner>().syncAllBoxes(force = true) }
        assertEquals(1, runBlocking { withTimeout(5_000) { clearances.first() }.count })
    }

    @Test
    fun aShakeOnTheScreenersPageReloadsItsFeedWhileThePageIsConnected() {
        useTestWorkManager()
        signIn(server, user.email, user.password)
        val sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        sensors.addSensor(accelerometer)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Navigation is posted, so the main looper is idled before the destination is read.
        controller.get().delegate.navigate("${server.url}/clearances")
        shadowOf(Looper.getMainLooper()).idle()
        val webView = (controller.get().delegate.currentNavDestination as WebFragment).session.webView
        // The test plays the page by calling the bridge's JavaScript interface directly.
        val bridge = shadowOf(webView).getJavascriptInterface(Bridge.INTERFACE_NAME) as Bridge
        fun fromThePage(event: String) {
            // The metadata URL is the WebView's own, so the message is taken as coming from the
            // page that is shown.
            bridge.bridgeDidReceiveMessage("""{"id":"1","component":"clearances","event":"$event","data":{"metadata":{"url":"${webView.url}"}}}""")
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun shake(): String {
            // Evaluating an empty script resets lastEvaluatedJavascript, so the return value shows
            // only what the shake itself sent.
            webView.evaluateJavascript("", null)
            // Two 25 m/s² x readings, 300 ms apart, are by the last test's rule exactly one shake.
            for (x in listOf(25f, 25f)) {
                Thread.sleep(300)
                sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(x, 0f, 9.8f)).build())
                shadowOf(Looper.getMainLooper()).idle()
            }
            return shadowOf(webView).lastEvaluatedJavascript.orEmpty()
        }
        bridge.bridgeDidInitialize()
        fromThePage("connect")

        val sent = shake()
        // The shake is expected to reply to the page's connect message for the clearances
        // component.
        assertTrue(sent, sent.startsWith("window.nativeBridge.replyWith(") && sent.contains("\"component\":\"clearances\"") && sent.contains("\"event\":\"connect\""))
        // Once the page has left, a shake sends nothing.
        fromThePage("disconnect")
        assertEquals("", shake())
        sensors.removeSensor(accelerometer)
        controller.pause().stop()
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun aShakeIsTwoStrongReadingsMoreThanAQuarterSecondApart() {
        val context = RuntimeEnvironment.getApplication()
        val sensors = shadowOf(context.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        sensors.addSensor(accelerometer)
        var shakes = 0
        // Counts every shake the detector emits while the scope is alive.
        scope.launch { ShakeGestureDetector(context).shakeFlow.collect { shakes++ } }
        fun reading(x: Float) = sensors.sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(x, 0f, 9.8f)).build()
        )

        // At rest (about 1 g), nothing.
        reading(0f)
        // A reading of (25, 0, 9.8) has a magnitude of about 26.9 m/s², roughly 2.7 g, against
        // about 1 g at rest.
        reading(25f)
        // Within a quarter second of the last strong reading: not counted.
        reading(25f)
        assertEquals(0, shakes)
        // The sleep puts more than a quarter second after the last strong reading, so the next one
        // counts.
        Thread.sleep(300)
        reading(25f)
        // Polls for up to 2 s, since the count changes only when the collector runs.
        waitUntil(2_000, "the shake") { shakes == 1 }
        sensors.removeSensor(accelerometer)
    }
}
