/*
 * Takes LinkResolver from the Koin graph and sets the session store's stage to choose the host
 * that mailto links and foreign locations are rewritten onto. Under production, locations come
 * back unchanged. Under another stage, the path and query are moved onto that stage's base URL.
 */
package app.navigation.maps

import android.net.Uri
import com.evberio.hey.library.origin.helpers.SessionStore
import devtools.settings.LocalNgrok
import devtools.settings.ProductionEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import session.IdentitySwitcher

@RunWith(RobolectricTestRunner::class)
class LinkResolverTest {
    private val koin get() = GlobalContext.get()
    /**
     * The IdentitySwitcher binding is cast to SessionStore so the tests can set stage. The cast
     * fails if Koin binds another type.
     */
    private val session get() = koin.get<IdentitySwitcher>() as SessionStore
    private val links get() = koin.get<LinkResolver>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aMailtoOpensTheComposerOnTheCurrentStage() {
        session.stage = LocalNgrok("https://dev.mail.test")
        val mailTo = "mailto:bo@example.com,cy@example.com?subject=Lunch%3F"

        // The whole mailto string goes into the mailto query parameter of the stage's
        // /messages/new URL, including both recipients and the encoded subject.
        val composer = Uri.parse(links.buildMailtoUrl(mailTo))

        assertEquals("https://dev.mail.test/messages/new", composer.buildUpon().clearQuery().build().toString())
        assertEquals(mailTo, composer.getQueryParameter("mailto"))
    }

    @Test
    fun aLocationOnAnotherHostMovesOntoTheCurrentStageOutsideProduction() {
        val elsewhere = "https://other.example/postings/7?seen=1"
        // Production leaves every location as it is.
        assertEquals(ProductionEnvironment.INSTANCE, session.stage)
        assertEquals(elsewhere, links.resolveLocation(elsewhere))

        // Under a local stage only scheme and host change, while path and query are kept, with or
        // without a query. A location already on the stage comes back unchanged.
        session.stage = LocalNgrok("https://dev.mail.test")
        assertEquals("https://dev.mail.test/postings/7?seen=1", links.resolveLocation(elsewhere))
        assertEquals("https://dev.mail.test/postings", links.resolveLocation("https://other.example/postings"))
        assertEquals("https://dev.mail.test/x?y=1", links.resolveLocation("https://dev.mail.test/x?y=1"))
    }
}
