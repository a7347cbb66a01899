/*
 * Checks ShortcutHelper's launcher support. A shortcut intent aimed at the configured main
 * activity opens its page on the session's current stage through ShareIntentHandler, and
 * removeShortcuts clears dynamic shortcuts. The activity and helper are lazy, so each test builds
 * them only on first read. The helper loads a Koin module that supplies
 * KoinHolder(TestMainActivity::class) before resolving ShortcutHelper.
 */
package com.evberio.hey.library.origin.helpers

import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.evberio.shared.library.androidx.intents.IntentDispatcher
import dev.fenlario.testing.BASE
import dev.fenlario.testing.TestActivity
import dev.fenlario.testing.TestMainActivity
import dev.fenlario.testing.TestNavConfig
import dev.fenlario.testing.idleMain
import devtools.settings.LocalNgrok
import holders.KoinHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import session.IdentitySwitcher

@RunWith(RobolectricTestRunner::class)
class ShortcutHelperTest {
    private val koin get() = GlobalContext.get()
    private val activity by lazy {
        // The reset runs just before the build, so stale static navigation settings cannot change
        // the start screen.
        TestNavConfig.reset()
        Robolectric.buildActivity(TestActivity::class.java).setup().get().also { idleMain() }
    }
    private val helper by lazy {
        // The launcher activity that the app registers for its shortcuts.
        loadKoinModules(module { single { KoinHolder(TestMainActivity::class) } })
        koin.get<ShortcutHelper>()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aShortcutOpensItsPageOnTheCurrentStage() {
        (koin.get<IdentitySwitcher>() as SessionStore).stage = LocalNgrok(BASE)
        val theFeed = Intent(activity, helper.config.mainActivity.java)
            .setAction(Intent.ACTION_VIEW)
            .putExtra("url", helper.pathSettings.buildUrl("/feedbox"))

        IntentDispatcher().apply {
            handlers = listOf(koin.get<ShareIntentHandler> { parametersOf(activity.delegate) })
            handle(theFeed)
            onResume()
        }
        idleMain()

        // The intent's component names TestMainActivity, which is the class the helper's config
        // supplied.
        assertEquals(TestMainActivity::class.java.name, theFeed.component!!.className)
        assertEquals("$BASE/feedbox", activity.delegate.currentNavDestination!!.location)
    }

    @Test
    fun removingShortcutsClearsTheDynamicOnes() {
        val feed = ShortcutInfoCompat.Builder(activity, "theFeed")
            .setShortLabel("The Feed")
            .setIntent(Intent(activity, helper.config.mainActivity.java).setAction(Intent.ACTION_VIEW))
            .build()
        ShortcutManagerCompat.addDynamicShortcuts(activity, listOf(feed))
        // Confirms that the shortcut was really added, so that the empty list after removal is
        // meaningful.
        assertEquals(listOf("theFeed"), ShortcutManagerCompat.getDynamicShortcuts(activity).map { it.id })

        helper.removeShortcuts(activity)

        assertEquals(emptyList<String>(), ShortcutManagerCompat.getDynamicShortcuts(activity).map { it.id })
    }
}
