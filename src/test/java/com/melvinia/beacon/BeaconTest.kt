/*
 * Runs the app under Robolectric against a local mail server and support server, following
 * Settings' Get Help into the Beacon screens. The entry activity fetches its configuration and
 * finishes, and the home, article and chat screens are then started by hand from the intents it
 * leaves queued. Each test signs a user in and registers one Beacon and three articles. Helpers
 * start activities through Robolectric controllers, lay out lists before reading their rows, and
 * poll with waitUntil for results that arrive asynchronously. tearDown stops every started
 * activity and clears the static state the tests touch.
 */
package com.melvinia.beacon

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import app.timeline.TimelineStore
import com.evberio.hey.library.origin.feature.settings.SettingsFragment
import com.evberio.hey.main.MainActivity
import com.melvinia.beacon.internal.presentation.ui.article.ArticleActivity
import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity
import com.melvinia.beacon.ui.BeaconActivity
import com.melvinia.beacon.ui.R
import datastore.BeaconDatastore
import locator.BeaconProvider
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import supportserver.SupportServer
import testing.layOutLists
import testing.signIn
import testing.useTestWorkManager
import testing.views
import testing.waitUntil

/** Settings' Get Help opens the Beacon, whose home searches the docs and opens their articles. */
@RunWith(RobolectricTestRunner::class)
class BeaconTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    private val support = SupportServer().start()
    /**
     * Holds each controller that start builds, so tearDown can pause and stop every activity the
     * test opened.
     */
    private val launched = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        useTestWorkManager()
        signIn(server, user.email, user.password)
        // The Beacon's service-URL setting points it at the stand-in; the app configures the Beacon it names.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.melvinia.beacon", Context.MODE_PRIVATE)
            .edit().putString(BeaconDatastore.SERVICE_URL, support.url).commit()
        // The tests expect these three titles as the home's suggested articles, in the order added
        // here.
        support.addBeacon("YOUR_BEACON_ID")
        support.addArticle("6585a46098851b27c5e432f9", "Getting started", "<p>Your <b>Imbox</b> holds the mail you want.</p>")
        support.addArticle("65678bffc83abc07230bbc10", "The Screener", "<p>New senders wait in the Screener.</p>")
        support.addArticle("6585b09aea64e97a8cf9ae74", "Reply Later", "<p>Set mail aside to answer later.</p>")
    }

    @After
    fun tearDown() {
        launched.forEach { it.pause().stop() }
        BeaconProvider.container = null
        TimelineStore.events.clear()
        WorkManagerImpl.setDelegate(null)
        support.close()
        server.close()
        stopKoin()
    }

    /**
     * setup() takes the activity through create, start, resume and visible; the controller is kept
     * for tearDown.
     */
    private fun <T : android.app.Activity> start(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().also { launched += it }.get()

    /** Settings' Get Help, as the user taps it: the Beacon's entry that it starts. */
    private fun getHelp(): Intent {
        // Opens settings by navigating MainActivity to the server's settings route and idling the
        // main looper so the fragment is in place. The Get Help title's grandparent is the
        // clickable row. What the click starts is read back from the application's queue of
        // started activities, since Robolectric records it rather than launching it.
        val main = start(MainActivity::class.java, Intent())
        main.delegate.navigate("${server.url}/native/settings")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val settings = main.delegate.currentNavDestination as SettingsFragment
        val row = views(settings.requireView()).filterIsInstance<TextView>().first { it.text.toString() == "Get Help" }
        (row.parent.parent as android.view.View).performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BeaconActivity::class.java.name, opened.component?.className)
        return opened
    }

    /** Get Help, then the screen the Beacon opens once it has its configuration: its home. */
    private fun openBeaconHome(): HomeActivity {
        // The entry activity finishes once it has its configuration and leaves the home's intent
        // in its queue, from which HomeActivity is started by hand.
        val beacon = start(BeaconActivity::class.java, getHelp())
        waitUntil(10_000, "the Beacon's configuration") { beacon.isFinishing }
        return start(HomeActivity::class.java, shadowOf(beacon).nextStartedActivity)
    }

    /** The article list's rows, laid out. */
    private fun HomeActivity.rows(): List<android.view.View> {
        // Lists are laid out first so their rows exist as views. Only article titles and the
        // can't-find-answer row are kept, so a lone row of the latter marks an empty result.
        layOutLists(window.decorView, 4000)
        return views(findViewById(R.id.hs_beacon_articles)).filter { it.id == R.id.hs_beacon_article_item_title || it.id == R.id.cantFindAnswerText }
    }

    private fun HomeActivity.titles() = rows().filter { it.id == R.id.hs_beacon_article_item_title }.map { (it as TextView).text.toString() }

    /** A press on a rating view, moved [away] px before its release, as a finger gives it. */
    private fun press(view: android.view.View, away: Float = 0f) {
        // DOWN lands at x 10, then MOVE and UP at 10 plus away, so away 150 releases at x 160. y
        // stays 10 and every event has time 0.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEach {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 10f + if (it == MotionEvent.ACTION_DOWN) 0f else away, 10f, 0))
        }
    }

    /**
     * Tab index 1 is the one these tests select as the Ask.
     */
    private fun HomeActivity.selectAsk() = findViewById<com.google.android.material.tabs.TabLayout>(R.id.hs_beacon_home_tabs).getTabAt(1)!!.select()

    @Test
    fun getHelpOpensTheBeaconForTheSignedInUserWhoIsIdentifiedToTheServiceAndSeesTheSuggestedArticles() {
        val home = openBeaconHome()

        waitUntil(10_000, "the suggested articles") { home.titles().size == 3 }
        assertEquals(listOf("Getting started", "The Screener", "Reply Later"), home.titles())
        (home.rows()[1].parent as android.view.View).performClick()
        // The clickable row is the title's parent; clicking the second row leaves an
        // ArticleActivity intent carrying that article's id.
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, opened.component?.className)
        assertEquals("65678bffc83abc07230bbc10", opened.getStringExtra(ArticleActivity.ARTICLE_ID))
        // Opening the home identified the signed-in user to the support server by email with the
        // user's name. It then stored that no further identification is needed, along with session
        // attributes that include App set to Email.
        val customer = support.customers.getValue("ada@example.com")
        assertEquals("Ada", customer.name)
        val datastore = BeaconProvider.datastore() as BeaconDatastore
        assertEquals(false, datastore.prefs.getBoolean("com.melvinia.beacon.SHOULD_IDENTIFY_CUSTOMER", true))
        assertTrue(datastore.prefs.getString("com.melvinia.beacon.SESSION_ATTRIBUTES", "")!!.contains("\"App\":\"Email\""))
    }

    @Test
    fun theFirstHomeThatGetHelpOpensHasTheBeaconsColourInItsToolbarAndStatusBar() {
        // Set before the home opens. #2E9E4F is RGB 46, 158, 79 for the toolbar; the status bar is
        // expected 30 darker in each channel, giving 16, 128, 49.
        support.beacons.getValue("YOUR_BEACON_ID").color = "#2E9E4F"
        val home = openBeaconHome()

        // The toolbar in the Beacon's green, the status bar a shade darker.
        val toolbar = home.findViewById<androidx.appcompat.widget.Toolbar>(R.id.hs_beacon_toolbar)
        assertEquals(android.graphics.Color.rgb(46, 158, 79), (toolbar.background as android.graphics.drawable.ColorDrawable).color)
        assertEquals(android.graphics.Color.rgb(16, 128, 49), home.window.statusBarColor)
    }

    @Test
    fun aDocsSearchListsTheMatchingArticlesWhichOpenToBeReadAndRated() {
        val home = openBeaconHome()
        waitUntil(10_000, "the suggested articles") { home.titles().size == 3 }

        val search = home.findViewById<EditText>(R.id.hs_beacon_search)
        // Text plus the IME search action starts the search, which is expected as the single event
        // in TimelineStore, carrying the query.
        search.setText("later")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil(10_000, "the search's results") { home.titles() == listOf("Reply Later") }
        assertEquals("later", (TimelineStore.events.single() as com.melvinia.beacon.internal.domain.model.TimelineEvent.Search).value)

        (home.rows().single().parent as android.view.View).performClick()
        // The article is started by hand from the intent the row's click left on the home.
        val article = start(ArticleActivity::class.java, shadowOf(home).nextStartedActivity)
        val title = article.findViewById<TextView>(R.id.hs_beacon_article_title)
        waitUntil(10_000, "the article") { title.text.toString() == "Reply Later" }
        // trim drops whitespace around the body's paragraph text.
        assertEquals("Set mail aside to answer later.", article.findViewById<TextView>(R.id.hs_beacon_article_body).text.toString().trim())

        // A press that moves away rates nothing; a tap rates.
        press(article.findViewById(R.id.hs_beacon_article_unhelpful), away = 150f)
        press(article.findViewById(R.id.hs_beacon_article_helpful))
        val feedback = article.findViewById<TextView>(R.id.hs_beacon_article_feedback)
        waitUntil(10_000, "the rating") { feedback.text.toString() == "Thanks for the feedback" }
        // Only the tap's rating reached the server; the press that moved away sent none.
        assertEquals(listOf("POSITIVE"), support.articles.getValue("6585b09aea64e97a8cf9ae74").ratings.values.toList())
    }

    @Test
    fun aSearchPagesTenAtATimeSaysWhenNothingMatchesAndAnArticleIsRatedOncePerDevice() {
        (1..12).forEach { support.addArticle("extra$it", "Filter $it", "<p>Filters sort mail.</p>") }
        val home = openBeaconHome()
        waitUntil(10_000, "the suggested articles") { home.titles().size == 3 }
        val search = home.findViewById<EditText>(R.id.hs_beacon_search)
        val more = home.findViewById<Button>(R.id.hs_beacon_more)

        search.setText("filter")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Twelve Filter articles match. The first page holds 10 with the more button visible; the
        // second brings the list to 12 and hides that button.
        waitUntil(10_000, "the first page") { home.titles().size == 10 }
        assertEquals(android.view.View.VISIBLE, more.visibility)
        more.performClick()
        // While the next page loads, the list ends in the loading row, tinted with the Beacon's colour.
        layOutLists(home.window.decorView, 4000)
        // Exactly one loading row is expected after more is clicked, before the second page
        // arrives.
        val loading = views(home.findViewById(R.id.hs_beacon_articles)).single { it.id == R.id.beacon_list_loading } as android.widget.ProgressBar
        assertEquals(android.graphics.Color.parseColor("#1292EE"), loading.indeterminateTintList?.defaultColor)
        waitUntil(10_000, "the second page") { home.titles().size == 12 }
        assertEquals(android.view.View.GONE, more.visibility)

        // A query matching nothing leaves the can't-find-answer row alone. Its Get in touch button
        // switches the home to the Ask, showing send-message and hiding search.
        search.setText("calendar")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil(10_000, "the empty result") { home.rows().singleOrNull()?.id == R.id.cantFindAnswerText }
        val getInTouch = (home.rows().single().parent as android.view.View).findViewById<Button>(R.id.cantFindAnswerButton)
        assertEquals("Get in touch", getInTouch.text.toString())
        getInTouch.performClick()
        assertTrue(home.findViewById<Button>(R.id.hs_beacon_send_message).isShown)
        assertFalse(search.isShown)

        // The same article is opened twice as new activities. The first negative press is
        // accepted, the second is answered as rated already, and the server holds one NEGATIVE
        // rating for it.
        val intent = Intent(home, ArticleActivity::class.java).putExtra(ArticleActivity.ARTICLE_ID, "extra1")
        repeat(2) {
            val article = start(ArticleActivity::class.java, intent)
            waitUntil(10_000, "the article") { article.findViewById<TextView>(R.id.hs_beacon_article_title).text.toString() == "Filter 1" }
            press(article.findViewById(R.id.hs_beacon_article_unhelpful))
            val feedback = article.findViewById<TextView>(R.id.hs_beacon_article_feedback)
            val expected = if (it == 0) "Thanks for the feedback" else "You have rated this article already"
            waitUntil(10_000, "the rating's outcome") { feedback.text.toString() == expected }
        }
        assertEquals(listOf("NEGATIVE"), support.articles.getValue("extra1").ratings.values.toList())
    }

    @Test
    fun identificationSkipsVisitorsAndTriesAgainAfterTheServiceRefusesIt() {
        val home = openBeaconHome()
        waitUntil(10_000, "the identification and suggestions") { home.titles().size == 3 }
        // IdentifyCustomer is taken from the global Koin context and called directly, outside any
        // screen.
        val koin = org.koin.core.context.GlobalContext.get()
        val datastore = BeaconProvider.datastore() as BeaconDatastore
        val identify = koin.get<app.beacon.IdentifyCustomer>()

        // Identified already: nothing is sent again.
        val requests = support.requests.size
        assertEquals(app.beacon.ReplyStatus.AlreadyIdentified, kotlinx.coroutines.runBlocking { identify.identify() })
        assertEquals(requests, support.requests.size)

        // A new address that the service refuses (its Beacon is gone) stays to be identified.
        datastore.setEmail("ada@work.example")
        support.beacons.clear()
        assertEquals(app.beacon.ReplyStatus.Error, kotlinx.coroutines.runBlocking { identify.identify() })
        // getBoolean defaults to false here, so true means the flag was stored after the refusal.
        assertTrue(datastore.prefs.getBoolean("com.melvinia.beacon.SHOULD_IDENTIFY_CUSTOMER", false))

        // A visitor is not identified.
        datastore.prefs.edit().putBoolean("com.melvinia.beacon.IS_VISITOR", true).commit()
        // The last check also covers the refusal above, which added no customer for the new
        // address.
        assertEquals(app.beacon.ReplyStatus.NotIdentified, kotlinx.coroutines.runBlocking { identify.identify() })
        assertTrue("ada@work.example" !in support.customers)
    }

    @Test
    fun aBeaconThatTheServiceDoesNotKnowShowsWhyAndIdentifiesNoOne() {
        // With no Beacon on the server the entry still finishes and starts the home. The home
        // shows the HTTP status line of the failed request, and no customer is created.
        support.beacons.clear()
        val home = openBeaconHome()

        val message = home.findViewById<TextView>(R.id.hs_beacon_message)
        waitUntil(10_000, "the refusal") { message.visibility == android.view.View.VISIBLE }
        assertEquals("HTTP 404 Not Found", message.text.toString())
        assertTrue(support.customers.isEmpty())
    }

    @Test
    fun aSuggestedArticleThatTheDocsNoLongerHoldShowsWhyTheHomeCannotLoad() {
        // Removing one of the three suggested articles makes the home show the 404 message.
        support.articles.remove("6585b09aea64e97a8cf9ae74")
        val home = openBeaconHome()

        val message = home.findViewById<TextView>(R.id.hs_beacon_message)
        waitUntil(10_000, "the refusal") { message.visibility == android.view.View.VISIBLE }
        assertEquals("HTTP 404 Not Found", message.text.toString())
    }

    @Test
    fun aBeaconWithoutDocsLeadsWithTheAskAlone() {
        support.addBeacon("YOUR_BEACON_ID").docsEnabled = false
        val home = openBeaconHome()

        val tabs = home.findViewById<android.view.View>(R.id.hs_beacon_home_tabs)
        waitUntil(10_000, "the Ask alone") { !tabs.isShown }
        assertTrue(home.findViewById<Button>(R.id.hs_beacon_send_message).isShown)
        assertFalse(home.findViewById<EditText>(R.id.hs_beacon_search).isShown)
    }

    /** Get Help's Beacon asked for [selector]; returns the Beacon screen it started, if any. */
    private fun openBeaconOn(selector: com.melvinia.beacon.internal.core.model.BeaconScreenSelector): Intent? {
        // The selector travels as an extra on the Get Help intent, and the entry finishes once it
        // has routed.
        val beacon = start(BeaconActivity::class.java, getHelp().putExtra(BeaconActivity.SCREEN_SELECTOR, selector))
        waitUntil(10_000, "the Beacon's route") { beacon.isFinishing }
        // The launcher's permission request shares the queue of started activities.
        return generateSequence { shadowOf(beacon).nextStartedActivity }.firstOrNull { it.component?.className?.startsWith("com.melvinia") == true }
    }

    @Test
    fun aNamedArticleOpensWhileTheDocsAreOnAndTheCustomerIsIdentifiedEitherWay() {
        // ARTICLE_SCREEN with the article id as its only argument.
        val articleScreen = com.melvinia.beacon.internal.core.model.BeaconScreenSelector(
            com.melvinia.beacon.model.BeaconScreens.ARTICLE_SCREEN, listOf("65678bffc83abc07230bbc10"))

        val opened = openBeaconOn(articleScreen)!!
        assertEquals(ArticleActivity::class.java.name, opened.component?.className)
        assertEquals("65678bffc83abc07230bbc10", opened.getStringExtra(ArticleActivity.ARTICLE_ID))

        // With docs off, the same selector starts no Beacon screen, yet the customer, just cleared
        // on the server, is identified again.
        support.beacons.getValue("YOUR_BEACON_ID").docsEnabled = false
        support.customers.clear()
        assertEquals(null, openBeaconOn(articleScreen))
        assertTrue("ada@example.com" in support.customers)
    }

    @Test
    fun theAskOffersTheChatWhileAnAgentIsOnDutyAndItsTapOpensTheChatThroughTheRouter() {
        support.addBeacon("YOUR_BEACON_ID").chatEnabled = true
        // Chat is enabled but no agent is present, so the Ask shows send-message without chat or
        // previous messages.
        support.agents.clear()
        val home = openBeaconHome()
        waitUntil(10_000, "the suggested articles") { home.titles().size == 3 }
        home.selectAsk()
        assertTrue(home.findViewById<Button>(R.id.hs_beacon_send_message).isShown)
        assertFalse(home.findViewById<Button>(R.id.hs_beacon_chat).isShown)
        assertFalse(home.findViewById<Button>(R.id.hs_beacon_previous_messages).isShown)

        // After one agent and an open conversation for the user are added, a fresh home shows
        // chat, previous messages and the agent's initials.
        support.agents += mapOf("id" to 501L, "name" to "Mia Kern", "initials" to "MK", "image" to null)
        support.openConversation(user.email, "Sync stopped", "My mail stopped syncing.")
        val again = start(HomeActivity::class.java, Intent())
        val chat = again.findViewById<Button>(R.id.hs_beacon_chat)
        waitUntil(10_000, "the suggested articles") { again.titles().size == 3 }
        again.selectAsk()
        waitUntil(10_000, "the Ask's chat") { chat.isShown }
        assertTrue(again.findViewById<Button>(R.id.hs_beacon_previous_messages).isShown)
        assertEquals(listOf("MK"), views(again.findViewById(R.id.hs_beacon_ask_agents)).filterIsInstance<TextView>().map { it.text.toString() })
        chat.performClick()
        // The chat button starts the Beacon entry again, whose router finishes and starts
        // ChatActivity.
        val entry = start(BeaconActivity::class.java, shadowOf(again).nextStartedActivity)
        waitUntil(10_000, "the screen the router picks") { entry.isFinishing }
        assertEquals(ChatActivity::class.java.name, shadowOf(entry).nextStartedActivity.component?.className)
    }
}
