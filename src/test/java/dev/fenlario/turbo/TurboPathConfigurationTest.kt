/*
 * Checks the path configuration under Robolectric: it loads JSON holding settings and an ordered
 * list of rules, then answers a URL with the merged properties of every rule whose pattern
 * matches. Each test loads inline JSON, a missing asset, or a remote file served by a local JDK
 * HttpServer. Each test then reads back properties, settings or rules.
 */
package dev.fenlario.turbo

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import dev.fenlario.turbo.config.TurboPathConfiguration
import dev.fenlario.turbo.config.context
import dev.fenlario.turbo.config.presentation
import dev.fenlario.turbo.config.uri
import dev.fenlario.turbo.nav.TurboNavPresentation
import dev.fenlario.turbo.nav.TurboNavPresentationContext
import java.net.InetSocketAddress
import java.net.MalformedURLException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules engine of the path configuration, and loading it from a server. */
@RunWith(RobolectricTestRunner::class)
class TurboPathConfigurationTest {
    /**
     * JUnit builds a new test instance for each test, so every test starts from an unloaded
     * configuration.
     */
    private val configuration = TurboPathConfiguration(RuntimeEnvironment.getApplication())

    /**
     * Stops the global Koin context after each test so none carries over to the next.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * The rules are applied in order. ${'$'} puts a literal dollar into the raw string, and \\d
     * stays two characters so the JSON holds \d.
     */
    private val json = """
        {
          "settings": { "feature_enabled": true, "limit": 3, "name": "x" },
          "rules": [
            { "patterns": [".*"], "properties": { "uri": "hey://fragment/web", "pull_to_refresh_enabled": true } },
            { "patterns": ["/new$", "/edit$"], "properties": { "context": "modal", "presentation": "push" } },
            { "patterns": ["^/topics/\\d+${'$'}"], "properties": { "uri": "hey://fragment/topic" } },
            { "patterns": ["[?&]sheet=1"], "properties": { "presentation": "replace" } }
          ]
        }
    """.trimIndent()

    @Test
    fun laterMatchingRulesOverrideEarlierOnes() {
        configuration.load(json)
        // /topics/12 matches rules 1 and 3. Rule 3's uri replaces rule 1's, while rule 1's
        // pull_to_refresh_enabled stays.
        val topic = configuration.properties("https://app.example.test/topics/12")
        assertEquals("hey://fragment/topic", topic.uri.toString())
        assertEquals("true", topic["pull_to_refresh_enabled"])

        // The trailing /NEW stops rule 3 from matching, so the uri stays rule 1's. The modal
        // result shows that /new$ matches regardless of case.
        val modal = configuration.properties("https://app.example.test/topics/12/NEW")
        assertEquals("hey://fragment/web", modal.uri.toString())
        assertEquals(TurboNavPresentationContext.MODAL, modal.context)
        assertEquals(TurboNavPresentation.PUSH, modal.presentation)
    }

    @Test
    fun patternsSeeTheQuery() {
        configuration.load(json)
        // Only sheet=1 matches the fourth rule. For sheet=2 no rule sets presentation, so it falls
        // back to DEFAULT.
        assertEquals(TurboNavPresentation.REPLACE, configuration.properties("https://app.example.test/x?sheet=1").presentation)
        assertEquals(TurboNavPresentation.DEFAULT, configuration.properties("https://app.example.test/x?sheet=2").presentation)
    }

    @Test
    fun settingsAreReadAsText() {
        configuration.load(json)
        // Every setting comes back as text: the JSON true reads as "true" and 3 as "3".
        assertEquals("true", configuration.settings["feature_enabled"])
        assertEquals("3", configuration.settings["limit"])
        assertEquals("x", configuration.settings["name"])
    }

    @Test(expected = MalformedURLException::class)
    fun aLocationThatIsNotAUrlHasNoProperties() {
        configuration.load(json)
        // The expected MalformedURLException shows the location is parsed as a URL, and the hey
        // scheme fails that parse.
        configuration.properties("hey://fragment/web")
    }

    @Test
    fun withoutRulesNothingMatches() {
        // Nothing is loaded, so no rule matches and uri is null.
        assertNull(configuration.properties("https://app.example.test/").uri)
    }

    @Test
    fun theRemoteConfigurationReplacesTheAssetOneAndIsCached() {
        val remote = """{"settings":{"source":"server"},"rules":[{"patterns":[".*"],"properties":{"uri":"hey://fragment/remote"}}]}"""
        // Port 0 lets the system pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/client_configurations/android_email_v9.json") { exchange ->
            val body = remote.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/client_configurations/android_email_v9.json"
            // The remote file arrives asynchronously, so the loop below polls for it.
            configuration.load(TurboPathConfiguration.Location(remoteFileUrl = url))
            val deadline = System.currentTimeMillis() + 5_000
            // Polls for up to 5 seconds, idling the main looper so that work posted there can
            // apply the download.
            while (configuration.settings["source"] == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals("server", configuration.settings["source"])
            assertEquals("hey://fragment/remote", configuration.properties("https://app.example.test/a").uri.toString())

            // A later load reads the cached copy at once, before any download.
            server.stop(0)
            // The server is stopped, yet settings are read right after load with no polling. This
            // proves the cached copy is read at once.
            val again = TurboPathConfiguration(RuntimeEnvironment.getApplication())
            again.load(TurboPathConfiguration.Location(remoteFileUrl = url))
            assertEquals("server", again.settings["source"])
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun aMissingAssetLeavesTheRulesEmpty() {
        // A missing asset is not an error: the rules just stay empty.
        configuration.load(TurboPathConfiguration.Location(assetFilePath = "json/missing.json"))
        assertTrue(configuration.rules.isEmpty())
    }
}
