/*
 * Loads the app's path-configuration JSON into a TurboPathConfiguration and checks the properties
 * it gives for sample URLs under BASE: destination uri, presentation context, presentation and
 * pull-to-refresh. The last test scans the Kotlin sources for @TurboNavGraphDestination uris. It
 * requires that every uri a rule names is among them, so a rule cannot point at a screen no
 * destination declares. Koin's global context is stopped after each test.
 */
package app.navigation

import org.robolectric.RuntimeEnvironment
import dev.fenlario.testing.BASE
import dev.fenlario.testing.appPathConfigurationJson
import dev.fenlario.turbo.config.TurboPathConfiguration
import dev.fenlario.turbo.config.context
import dev.fenlario.turbo.config.presentation
import dev.fenlario.turbo.config.pullToRefreshEnabled
import dev.fenlario.turbo.config.uri
import dev.fenlario.turbo.nav.TurboNavPresentation
import dev.fenlario.turbo.nav.TurboNavPresentationContext
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The rules of the app's path-configuration asset (json/android_email_v9.json), as the nav hosts read them. */
@RunWith(RobolectricTestRunner::class)
class PathConfigurationAssetTest {
    private lateinit var configuration: TurboPathConfiguration

    @After
    fun tearDown() = stopKoin()

    @Before
    fun load() {
        // A new configuration is built for each test, so rules loaded in one test never carry over
        // to the next.
        configuration = TurboPathConfiguration(RuntimeEnvironment.getApplication())
        configuration.load(appPathConfigurationJson)
    }

    /**
     * Takes a path relative to BASE and returns null when the matching rules give no uri.
     */
    private fun uriOf(path: String) = configuration.properties(BASE + path).uri?.toString()

    @Test
    fun anyPageOfTheServerIsAWebScreenWithPullToRefresh() {
        val properties = configuration.properties("$BASE/topics/123")
        // This is the catch-all: a page with no more specific rule gets the web fragment, default
        // context and presentation, and pull to refresh on.
        assertEquals("hey://fragment/web", properties.uri.toString())
        assertEquals(TurboNavPresentationContext.DEFAULT, properties.context)
        assertEquals(TurboNavPresentation.DEFAULT, properties.presentation)
        assertTrue(properties.pullToRefreshEnabled)
    }

    @Test
    fun theBoxesHaveTheirNativeScreens() {
        assertEquals("hey://fragment/inbox", uriOf("/imbox"))
        assertEquals("hey://fragment/reply_later", uriOf("/reply_later"))
        assertEquals("hey://fragment/set_aside", uriOf("/set_aside"))
        assertEquals("hey://fragment/paper_trail", uriOf("/paper_trail"))
        assertEquals("hey://fragment/bubble_up", uriOf("/bubble_up"))
        // The box rule turns pull to refresh off, overriding the catch-all's true.
        assertFalse(configuration.properties("$BASE/imbox").pullToRefreshEnabled)
        // Only the box itself: its sub-pages are web pages.
        assertEquals("hey://fragment/web", uriOf("/imbox/unseen"))
    }

    @Test
    fun theComposerIsAModal() {
        // The composer rule still matches with a query string present, and it sets the modal
        // context.
        val properties = configuration.properties("$BASE/messages/new?to=a%40b.c")
        assertEquals("hey://fragment/web/composer", properties.uri.toString())
        assertEquals(TurboNavPresentationContext.MODAL, properties.context)
    }

    @Test
    fun searchResultsMatchOnTheQuery() {
        // Both /search with q and /advanced_search with a query go to the results screen, while
        // the /native/search paths keep their own native screens.
        assertEquals("hey://fragment/web/search/results", uriOf("/search?q=invoice"))
        assertEquals("hey://fragment/web/search/results", uriOf("/advanced_search?from=a"))
        assertEquals("hey://fragment/search", uriOf("/native/search"))
        assertEquals("hey://fragment/search/history", uriOf("/native/search/history"))
    }

    @Test
    fun theActivitiesAndNativeRoutesTheCodeNavigatesTo() {
        assertEquals("hey://activity/main", uriOf("/activity/main"))
        assertEquals("hey://activity/start", uriOf("/activity/start"))
        assertEquals("hey://activity/account/inactive", uriOf("/activity/account/inactive"))
        assertEquals("hey://fragment/hey_menu", uriOf("/my/navigation"))
        assertEquals("hey://fragment/settings", uriOf("/native/settings"))
        assertEquals("hey://fragment/settings/offline", uriOf("/native/settings/offline"))
        assertEquals("hey://fragment/downloads", uriOf("/native/downloads"))
        assertEquals("hey://fragment/login/two-factor/token", uriOf("/native/login/two-factor/token"))
        assertEquals("hey://fragment/start/clear", uriOf("/native/start/clear"))
        assertEquals("hey://fragment/native/stickies/edit", uriOf("/native/stickies/edit"))
    }

    @Test
    fun theLinkPolicySettingsArePresent() {
        // The settings map must hold both link-policy keys, each with an empty value.
        assertEquals("", configuration.settings["external_navigable_hosts"])
        assertEquals("", configuration.settings["external_browser_urls"])
    }

    /** Every uri the asset names is declared by a @TurboNavGraphDestination of the first commit. */
    @Test
    fun everyUriOfTheAssetBelongsToAScreenOfTheApp() {
        // The roots are relative paths, so the scan depends on the working directory. Only .kt
        // files are read, and only an annotation whose sole argument is uri given as a plain
        // string literal is matched.
        val declared = listOf("src/main/java", "src/pending/java").flatMap { root ->
            File(root).walkTopDown().filter { it.isFile && it.name.endsWith(".kt") }.flatMap { file ->
                Regex("""@TurboNavGraphDestination\(uri = "([^"]+)"\)""").findAll(file.readText()).map { it.groupValues[1] }
            }.toList()
        }.toSet()
        // The set difference leaves every uri a rule names that no destination declares, and any
        // such uri fails the check. Declared uris with no rule do not matter.
        val named = configuration.rules.mapNotNull { it.properties["uri"] }.toSet()
        assertEquals(emptySet<String>(), named - declared)
    }
}
