package com.evberio.hey.library.origin.feature.boxes.aside

import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.main.MainActivity
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.closeApp
import testing.launchSignedIn
import testing.useTestWorkManager
import testing.waitUntil

/** Set Aside in the running app's main nav host: its postings, its groups and their changes. */
@RunWith(RobolectricTestRunner::class)
class SetAsideTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    private val asidebox get() = user.boxes.first { it.kind == "asidebox" }

    @After
    fun tearDown() = closeApp(server)

    private fun open(): SetAsideFragment {
        useTestWorkManager()
        val activity: MainActivity = launchSignedIn(server, user).get()
        activity.delegate.navigate("${server.url}/set_aside")
        waitUntil(20_000, "the Set Aside screen") { activity.delegate.currentNavDestination is SetAsideFragment }
        return activity.delegate.currentNavDestination as SetAsideFragment
    }

    private fun posting(fragment: SetAsideFragment, subject: String): Posting? =
        fragment.adapter.state.postings.firstOrNull { it.name == subject }

    /** The groups the list shows, by id, with their postings' ids. */
    private fun groups(fragment: SetAsideFragment) = fragment.adapter.items
        .mapNotNull { it.data as? SetAsideGroup }
        .filter { it.type == (fragment.adapter as SetAsideAdapter).headerLayoutResId && !it.isNew }
        .associate { it.groupId to it.postingIds }

    @Test
    fun setAsideShowsTheServersPostingsWithItsGroups() {
        val grouped = server.deliver(user, "asidebox", "Flight tickets", "air@example.com")
        server.deliver(user, "asidebox", "Gift ideas", "bob@example.com")
        asidebox.groups += 900L
        asidebox.postings.first { it["id"] == grouped }["box_group_id"] = 900L
        val fragment = open()

        waitUntil(20_000, "both postings") { posting(fragment, "Flight tickets") != null && posting(fragment, "Gift ideas") != null }
        waitUntil(20_000, "the group") { groups(fragment) == mapOf(900L to listOf(grouped)) }
    }

    @Test
    fun aPostingGoesIntoANewGroupOutOfItAndAGroupIsMarkedAllDone() {
        val id = server.deliver(user, "asidebox", "Flight tickets", "air@example.com")
        val fragment = open()
        waitUntil(20_000, "the posting") { posting(fragment, "Flight tickets") != null }
        val serverPosting = asidebox.postings.first { it["id"] == id }

        fragment.onPostingsRemoved(Long.MAX_VALUE - 1, listOf(posting(fragment, "Flight tickets")!!))
        waitUntil(20_000, "the new group") { asidebox.groups.size == 1 && serverPosting["box_group_id"] == asidebox.groups.single() }
        val group = asidebox.groups.single()
        waitUntil(20_000, "the group here") { groups(fragment) == mapOf(group to listOf(id)) }

        fragment.onPostingsMoved(group, listOf(posting(fragment, "Flight tickets")!!))
        waitUntil(20_000, "the removal") { serverPosting["box_group_id"] == null && groups(fragment).isEmpty() }

        fragment.onPostingsRemoved(group, listOf(posting(fragment, "Flight tickets")!!))
        waitUntil(20_000, "back in the group") { groups(fragment) == mapOf(group to listOf(id)) }
        MarkAllAsDoneListener(fragment, group).onClick(null, 0)
        waitUntil(20_000, "the group done") {
            group !in asidebox.groups && user.boxes.first { it.kind == "imbox" }.postings.any { it["id"] == id } &&
                posting(fragment, "Flight tickets") == null
        }
        assertEquals(emptyMap<Long, List<Long>>(), groups(fragment))
    }
}
