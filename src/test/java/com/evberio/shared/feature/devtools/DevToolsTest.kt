/*
 * Checks the dev tools: the location setting follows the activity's navigation and is reset by a
 * stage change, the overlay appears and disappears with dev mode, settings are cleared when dev
 * mode is turned off, and highlighted web views draw a border. Further tests cover the chosen
 * stage reaching the session, and the deep link that turns dev mode on. The repositories come from
 * the Koin graph and write on background IO threads, so tests poll with a 20-second waitUntil
 * rather than asserting right away. Koin is stopped after each test so stored settings do not
 * carry over.
 */
package com.evberio.shared.feature.devtools

import android.content.Intent
import android.graphics.Canvas
import android.net.Uri
import android.graphics.Paint
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.navigation.fragment.NavHostFragment
import app.settings.HighlightWebViewsValue
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.heyshared.feature.devtools.data.StageSettingRepository
import com.evberio.shared.feature.devtools.data.DevToolsUiFlowRepository
import com.evberio.shared.feature.devtools.data.HighlightWebViewsSettingRepository
import com.evberio.shared.feature.devtools.data.StringStateSettingRepository
import com.evberio.heyshared.feature.devtools.ui.BaseDevToolsActivity
import dev.fenlario.testing.BASE
import dev.fenlario.testing.TestActivity
import dev.fenlario.testing.TestNavConfig
import dev.fenlario.testing.TestNavHost
import dev.fenlario.turbo.delegates.TurboActivityDelegate
import com.evberio.shared.feature.devtools.presentation.DevToolsViewModel
import com.evberio.shared.feature.devtools.system.DevToolsDeepLinkIntentHandler
import com.evberio.shared.library.androidx.intents.IntentHandler
import com.evberio.shared.feature.devtools.ui.DevToolsTurboWebView
import com.evberio.shared.feature.devtools.ui.bindHighlightWebViewsSetting
import com.evberio.shared.feature.devtools.ui.setDevToolsView
import devtools.DevSettingsRepository
import devtools.settings.LocalNgrok
import devtools.settings.StageSetting
import devtools.settings.StagingEnvironment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DevToolsTest {
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() = stopKoin()

    /** The stores write on shared IO threads. */
    private fun waitUntil(condition: () -> Boolean) = testing.waitUntil(20_000, condition = condition)

    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A bare activity whose only view is the container the overlay is added to.
            setContentView(FrameLayout(this).apply { id = CONTAINER })
        }
    }

    /** An activity of the app's kind: its nav host in the container that dev tools use. */
    class DevToolsHostActivity : BaseDevToolsActivity() {
        override lateinit var delegate: TurboActivityDelegate
        /**
         * Dev tools use the same container id as the nav host.
         */
        override val layoutId = TestActivity.HOST_ID

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = TestActivity.HOST_ID })
            supportFragmentManager.commitNow { add(TestActivity.HOST_ID, TestNavHost()) }
            delegate = TurboActivityDelegate(this, TestActivity.HOST_ID)
            // Runs last, once the nav host and the delegate exist.
            setUpDevTools()
        }
    }

    @Test
    fun devToolsFollowTheActivitysLocationAndANewStageStartsItsNavHostOver() {
        TestNavConfig.reset()
        val activity = Robolectric.buildActivity(DevToolsHostActivity::class.java).setup().get()
        val location = koin.get<StringStateSettingRepository>()
        // Reads the current value from the first emission of the location setting's flow.
        fun shown() = runBlocking { location.observe().first().value }
        waitUntil { shown() == "$BASE/imbox" }

        activity.delegate.navigate("$BASE/topics/7")
        waitUntil { shown() == "$BASE/topics/7" }

        // Changing the stage starts the nav host over at its start location, "$BASE/imbox".
        runBlocking { koin.get<StageSettingRepository>().update(StageSetting(StagingEnvironment.INSTANCE)) }
        waitUntil { shown() == "$BASE/imbox" }
    }

    @Test
    fun theOverlayShowsInTheContainerWhileDevModeIsOn() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.setDevToolsView(CONTAINER, koin.get())
        val container: FrameLayout = activity.findViewById(CONTAINER)
        // Overlays are counted as ComposeView children of the container.
        fun overlays() = container.children.count { it is ComposeView }
        // Settles the initial state so the first count is not read before setup work runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, overlays())

        runBlocking { koin.get<DevToolsUiFlowRepository>().enable(true) }
        waitUntil { overlays() == 1 }

        runBlocking { koin.get<DevToolsUiFlowRepository>().enable(false) }
        waitUntil { overlays() == 0 }
    }

    @Test
    fun aSettingSavedFromTheOverlayIsKeptUntilDevModeIsTurnedOff() {
        val devTools = koin.get<DevToolsViewModel>()
        val highlight = koin.get<HighlightWebViewsSettingRepository>()
        fun highlighted() = runBlocking { highlight.observe().first().enabled }

        devTools.onSave(HighlightWebViewsValue(true))
        waitUntil { highlighted() }
        // Turning dev mode off clears the highlight setting saved just before.
        devTools.onDisableDevMode()
        waitUntil { !highlighted() }
    }

    @Test
    fun highlightingWebViewsDrawsABorderAroundThem() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.commitNow { add(host, "host") }
        host.bindHighlightWebViewsSetting(koin.get<HighlightWebViewsSettingRepository>())
        // Laid out at 200 by 200 so drawing has bounds.
        val webView = DevToolsTurboWebView(activity).apply { layout(0, 0, 200, 200) }
        val rects = mutableListOf<Paint>()
        // Records the paint of every rectangle drawn, so borders are counted without rendering.
        val canvas = object : Canvas() {
            override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
                rects += paint
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        webView.draw(canvas)
        assertTrue("no border by default", rects.isEmpty())

        runBlocking { koin.get<HighlightWebViewsSettingRepository>().save(HighlightWebViewsValue(true)) }
        // Draws again on every poll, because the saved setting reaches the view only after the IO
        // write.
        waitUntil {
            webView.draw(canvas)
            rects.isNotEmpty()
        }
        // Two rectangles are recorded once highlighting is on.
        assertEquals(2, rects.size)
    }

    @Test
    fun theStageChosenInDevToolsIsTheOneTheSessionTalksTo() = runBlocking {
        val stages = koin.get<StageSettingRepository>()
        assertTrue(stages.observe().first().isDefault)

        stages.update(StageSetting(LocalNgrok("http://127.0.0.1:4567")))
        // A newly built SessionStore reads its stage from the saved setting.
        assertEquals("http://127.0.0.1:4567", SessionStore().stage.url)

        koin.get<DevSettingsRepository>().saveStage(StagingEnvironment.INSTANCE)
        assertEquals(StagingEnvironment.INSTANCE, stages.observe().first().value)
        // A local stage comes back with the URL it was last saved with.
        stages.update(StageSetting(LocalNgrok("http://127.0.0.1:4567")))
        assertFalse(stages.observe().first().isDefault)
        // The local stage is saved again with its URL, and DevSettingsRepository returns that same
        // URL.
        assertEquals("http://127.0.0.1:4567", koin.get<DevSettingsRepository>().getStage().url)
    }

    @Test
    fun theDevToolsDeepLinkTurnsDevModeOnAndOtherLinksPassThrough() {
        val handler = koin.get<DevToolsDeepLinkIntentHandler>()
        val devMode = koin.get<DevToolsUiFlowRepository>()
        fun enabled() = runBlocking { devMode.observe(DevToolsUiFlowRepository.DEV_TOOLS_ENABLED_KEY, false).first() }
        fun link(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

        // A link with an extra query parameter and a non-VIEW intent are both passed on.
        assertEquals(IntentHandler.Result.ContinueProcessing, handler.handle(link("$ENABLE_LINK&x=1")))
        assertEquals(IntentHandler.Result.ContinueProcessing, handler.handle(Intent(Intent.ACTION_MAIN)))
        // Gives a wrongly started write time to land before asserting dev mode is still off.
        Thread.sleep(200)
        assertFalse(enabled())

        // Only the exact link is consumed, and it turns dev mode on.
        assertEquals(IntentHandler.Result.IntentConsumed, handler.handle(link(ENABLE_LINK)))
        waitUntil { enabled() }
    }

    private companion object {
        const val ENABLE_LINK = "https://app.example/internal/devtools/enable?key=DEVTOOLS_KEY_PLACEHOLDER"

        /**
         * The container id that HostActivity sets and setDevToolsView is given.
         */
        const val CONTAINER = 0x7f7e0101
    }
}
