package com.evberio.hey.library.origin.feature.search

import android.os.Looper
import android.widget.EditText
import com.evberio.hey.library.resources.R
import com.evberio.hey.main.MainActivity
import dev.fenlario.turbo.session.TurboSessionNavHostFragment
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.closeApp
import testing.signIn
import testing.waitUntil

/** Search: a query and its filters lead to the server's results page inside the search screen. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")

    @After
    fun tearDown() = closeApp(server)

    private fun openSearch(): SearchFragment {
        signIn(server, user.email, user.password)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.delegate.navigate("${server.url}/native/search")
        idle()
        return activity.delegate.currentNavDestination as SearchFragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun SearchFragment.resultsLocation(): String? {
        val host = childFragmentManager.findFragmentById(R.id.search_nav_host) as TurboSessionNavHostFragment
        return host.currentNavDestination?.location
    }

    @Test
    fun aQueryShowsTheServersResultsInTheSearchScreen() {
        val search = openSearch()
        assertEquals("${server.url}/native/search/history", search.resultsLocation())

        search.requireView().findViewById<EditText>(R.id.search_field).setText("lunch plans")
        idle()

        waitUntil(5_000, "the results page") { search.resultsLocation() == "${server.url}/search?q=lunch%20plans" }
        assertEquals(SearchResultsFragment::class, search.childFragmentManager.findFragmentById(R.id.search_nav_host)!!
            .childFragmentManager.primaryNavigationFragment!!::class)
    }
}
