/*
 * Drives the search screen inside MainActivity against the test mail server. openSearch signs in,
 * launches the activity and navigates to the native search URL. The screen holds its own
 * TurboSessionNavHostFragment, and resultsLocation reads that host's current location, so each UI
 * test checks where a query, a filter or a history tap sent the inner host. The last test calls
 * SearchResultRanker directly, with no UI.
 */
package com.evberio.hey.library.origin.feature.search

import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import app.models.AutocompletableContact
import com.evberio.hey.library.origin.models.AdvancedSearchFilters
import com.google.android.material.textfield.TextInputLayout
import com.evberio.hey.library.resources.R
import com.evberio.hey.main.MainActivity
import dev.fenlario.turbo.session.TurboSessionNavHostFragment
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import testing.views
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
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
        // Idles between launching and navigating, so the start destination settles before the
        // search screen is pushed.
        idle()
        activity.delegate.navigate("${server.url}/native/search")
        idle()
        return activity.delegate.currentNavDestination as SearchFragment
    }

    /**
     * Runs every task queued on the main looper, at the looper's current time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns null while the inner host has no destination. The cast fails if the child in
     * search_nav_host is not a TurboSessionNavHostFragment.
     */
    private fun SearchFragment.resultsLocation(): String? {
        val host = childFragmentManager.findFragmentById(R.id.search_nav_host) as TurboSessionNavHostFragment
        return host.currentNavDestination?.location
    }

    @Test
    fun aQueryShowsTheServersResultsInTheSearchScreen() {
        val search = openSearch()
        // Before any query, the inner host shows the history page.
        assertEquals("${server.url}/native/search/history", search.resultsLocation())

        val field = search.requireView().findViewById<EditText>(R.id.search_field)
        assertTrue(field.isEnabled)
        // Typing alone starts the search, with no submit step.
        field.setText("lunch plans")
        idle()

        // The query is URL-encoded, with its space as %20. The test polls for up to 5 seconds for
        // the inner host to reach that URL.
        waitUntil(5_000, "the results page") { search.resultsLocation() == "${server.url}/search?q=lunch%20plans" }
        // The results page must be shown by SearchResultsFragment, which is the primary fragment
        // of the inner host's own fragment manager.
        assertEquals(SearchResultsFragment::class, search.childFragmentManager.findFragmentById(R.id.search_nav_host)!!
            .childFragmentManager.primaryNavigationFragment!!::class)
    }

    @Test
    fun eachKindOfFilterGoesToTheAdvancedSearchAndTheirClearOptionsAndResetUnsetThem() {
        // Delivers one mail to the imbox and gives its first posting a label, so the server can
        // offer that label as a filter.
        server.deliver(user, "imbox", "Lunch", "bo@example.com")
        user.boxes.first { it.kind == "imbox" }.postings[0]["labels"] = listOf("Travel")
        val search = openSearch()
        val view = search.requireView()
        fun field(id: Int) = view.findViewById<TextInputLayout>(id).editText!!
        // Finds the option's position by its title in the dropdown's adapter, then fires the
        // item-click listener with a throwaway ListView as the parent. first throws if no option
        // has that title.
        fun choose(id: Int, title: String) {
            val choices = (field(id) as AutoCompleteTextView).adapter
            val position = (0 until choices.count).first { (choices.getItem(it) as AdvancedSearchFilters.Option).title == title }
            // As a tap on the dropdown's row does.
            (field(id) as AutoCompleteTextView).onItemClickListener.onItemClick(ListView(view.context).apply { adapter = choices }, null, position, 0)
            idle()
        }
        // Polls until the label dropdown has exactly two options, Travel and the Any label choice
        // used below.
        waitUntil(10_000, "the server's filters") { idle(); (field(R.id.settings_label) as AutoCompleteTextView).adapter?.count == 2 }

        // The header shows the filter panel, and isShown confirms that it opened.
        view.findViewById<View>(R.id.settings_header).performClick()
        idle()
        assertTrue(view.findViewById<View>(R.id.settings_configuration).isShown)
        view.findViewById<EditText>(R.id.search_field).setText("lunch")
        choose(R.id.settings_box, "Imbox")
        choose(R.id.settings_has_attachment, "Images")
        choose(R.id.settings_date, "Past week")
        choose(R.id.settings_label, "Travel")
        field(R.id.settings_included_words).setText("soup")
        field(R.id.settings_excluded_words).setText("salad")
        field(R.id.settings_exact_phrase).setText("at noon")
        field(R.id.settings_from).setText("bo@")
        field(R.id.settings_to).setText("ada@")
        field(R.id.settings_subject).setText("Lunch")
        idle()

        // Each filter becomes a refine[...] parameter in this order, with @ encoded as %40 and
        // spaces as %20. The label parameter is left off here because it changes further down.
        val filtered = "${server.url}/advanced_search?base_query=lunch&refine[in]=imbox&refine[attachment]=images" +
            "&refine[required]=soup&refine[none]=salad&refine[exact_phrase]=at%20noon&refine[from]=bo%40&refine[to]=ada%40" +
            "&refine[subject]=Lunch&refine[date]=week"
        assertEquals("$filtered&refine[label]=Travel", search.resultsLocation())
        // Ten filters: box, attachment, date and label, plus the six text fields (included,
        // excluded, exact phrase, from, to and subject).
        assertEquals("10 filters", view.findViewById<TextView>(R.id.settings_title).text.toString())
        assertEquals("Travel", field(R.id.settings_label).text.toString())

        choose(R.id.settings_label, "Any label")
        // Choosing Any label keeps the label parameter with an empty value rather than dropping
        // it.
        assertEquals("$filtered&refine[label]=", search.resultsLocation())

        // Clear removes every refine parameter, which leaves the plain query URL, and the title
        // goes back to Refine.
        view.findViewById<View>(R.id.settings_clear).performClick()
        idle()
        assertEquals("${server.url}/search?q=lunch", search.resultsLocation())
        assertEquals("Refine", view.findViewById<TextView>(R.id.settings_title).text.toString())
    }

    @Test
    fun aSearchIsKeptInTheHistoryWhereATapSearchesItAgainAndRemoveDropsItAndTheEmptyHistoryLeadsToTheAttachments() {
        val search = openSearch()
        val view = search.requireView()
        // Here the test waits for the box dropdown, which should hold seven options.
        waitUntil(10_000, "the server's filters") { idle(); (view.findViewById<TextInputLayout>(R.id.settings_box).editText as AutoCompleteTextView).adapter?.count == 7 }
        view.findViewById<EditText>(R.id.search_field).setText("lunch")
        view.findViewById<TextInputLayout>(R.id.settings_from).editText!!.setText("bo")
        idle()
        val searched = search.resultsLocation()
        // Lets 1.5 seconds of looper time pass after the search before it is cleared. The history
        // checked below depends on that search having been recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))

        // Clearing both the query and the From filter sends the inner host back to the history
        // page.
        view.findViewById<View>(R.id.search_clear).performClick()
        view.findViewById<TextInputLayout>(R.id.settings_from).editText!!.setText("")
        idle()
        assertEquals("${server.url}/native/search/history", search.resultsLocation())
        val history = search.childFragmentManager.findFragmentById(R.id.search_nav_host)!!.childFragmentManager.primaryNavigationFragment!!.requireView()
        fun texts() = views(history).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        // Laid out by hand at 1000 by 2000 px so the history list binds its rows.
        history.measure(0, 0); history.layout(0, 0, 1000, 2000)
        // The single entry shows its term, a summary of its filter and a Remove action.
        assertEquals(listOf("lunch", "From bo", "Remove"), texts())

        // The click goes to the row that holds the term, not to the term's own TextView.
        views(history).first { it.id == R.id.search_history_term }.let { it.parent as View }.performClick()
        idle()
        // Running the entry again restores both the results URL and the query text.
        assertEquals(searched, search.resultsLocation())
        assertEquals("lunch", view.findViewById<EditText>(R.id.search_field).text.toString())

        view.findViewById<View>(R.id.search_clear).performClick()
        idle()
        val again = search.childFragmentManager.findFragmentById(R.id.search_nav_host)!!.childFragmentManager.primaryNavigationFragment!!.requireView()
        again.measure(0, 0); again.layout(0, 0, 1000, 2000)
        // Removes the only entry from the history.
        views(again).first { it.id == R.id.search_history_delete }.performClick()
        idle()
        again.measure(0, 0); again.layout(0, 0, 1000, 2000)
        // With the history empty, only the blank-slate text is shown.
        assertEquals(listOf("Your searches show up here. Browse attachments"), views(again).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() })
        views(again).first { it.id == R.id.search_history_blank_slate_button }.performClick()
        // The blank slate's button leads the inner host to the attachments page.
        waitUntil(5_000, "the attachments page") { idle(); search.resultsLocation() == "${server.url}/attachments" }
    }

    @Test
    fun theFromAndToSuggestionsRankExactAndPrefixMatchesFirstIgnoreAccentsAndDropTheRest() {
        // Each contact gets an email address built from its lowercased name and no avatar.
        val contacts = listOf("Diana", "Bo Ana", "Zoë Ånström", "Ana", "Carl").map { AutocompletableContact("${it.lowercase()}@x.io", it, null) }
        fun ranked(query: String?) = SearchResultRanker().search(query, contacts).map { it.name }
        // For "ana", the exact match Ana comes first, then Bo Ana, which has a word starting with
        // ana, then Diana, which only contains it. Carl and Zoë Ånström are dropped.
        assertEquals(listOf("Ana", "Bo Ana", "Diana"), ranked("ana"))
        // "Ån" matches like "an", so accents are ignored. Ana starts with it, Bo Ana and Zoë
        // Ånström have a word starting with it and keep their input order, Diana only contains it,
        // and Carl is dropped.
        assertEquals(listOf("Ana", "Bo Ana", "Zoë Ånström", "Diana"), ranked("Ån"))
        // A blank query returns every contact in input order.
        assertEquals(contacts.map { it.name }, ranked(" "))
    }
}
