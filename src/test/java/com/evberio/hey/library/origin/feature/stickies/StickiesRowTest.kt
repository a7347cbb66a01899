package com.evberio.hey.library.origin.feature.stickies

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.models.Sticky
import com.evberio.hey.library.origin.feature.prefs.HeyCachePrefs
import com.evberio.hey.library.origin.feature.stickies.list.StickiesListScreen
import com.evberio.hey.library.origin.feature.stickies.list.StickiesListViewModel
import com.evberio.hey.library.origin.feature.stickies.sticky.UiSticky
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.signIn
import testing.views
import testing.waitUntil

/** The Imbox's stickies row on its own screen, fed by the list view model from the stand-in's stickies. */
@RunWith(RobolectricTestRunner::class)
class StickiesRowTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")

    @After
    fun tearDown() {
        server.close()
        stopKoin()
    }

    @Test
    fun theRowShowsTheCurrentStickyAndHandsOnTapsLongPressesAndTheAddButton() {
        val session = signIn(server, "ada@example.com", "right horse")
        synchronized(server) {
            listOf("Milk\nfrom the market", "Eggs").forEachIndexed { i, body -> user.stickies += mutableMapOf<String, Any?>("id" to 50L + i, "body" to body) }
        }
        val list = GlobalContext.get().get<StickiesListViewModel>()
        list.fetchStickies()
        waitUntil(5_000, "the cached stickies") { list.stickies.value.stickies.size == 3 }
        session.koinScope.get<HeyCachePrefs>().currentStickyId = 51L
        waitUntil(5_000, "the current sticky") { list.stickies.value.currentStickyId == 51L }
        val events = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        activity.setContent {
            StickiesListScreen(list.stickies, { events += "add" }, { events += "cover" }, { events += "open ${it.body}" },
                { events += "actions ${it.body}" }, { events += "current $it" }, { events += "limit" }, { events += "hide" }, null)
        }
        fun nodes(): List<SemanticsNode> = views(activity.window.decorView).filterIsInstance<ViewRootForTest>().single()
            .semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        fun node(text: String) = nodes().first { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)
        }
        waitUntil(5_000, "the current sticky's page") { nodes().any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Eggs" } } }

        node("Eggs").config[SemanticsActions.OnClick].action!!.invoke()
        node("Eggs").config[SemanticsActions.OnLongClick].action!!.invoke()
        node("Add a sticky").config[SemanticsActions.OnClick].action!!.invoke()
        node("Change the cover").config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf("open Eggs", "actions Eggs", "add", "cover"), events)
        assertEquals(Sticky(51L, "Eggs", 1), (list.stickies.value.stickies[2] as UiSticky).sticky)
    }
}
