/*
 * Checks that creating the channels through the Koin graph registers the topics channel with the
 * name "Topics" and default importance; `stopKoin` clears the graph after the test.
 */
package com.evberio.hey.library.origin.feature.notifications

import android.app.NotificationManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TopicsNotificationChannelTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun createChannelsRegistersTheTopicsChannel() {
        GlobalContext.get().get<TopicsNotificationChannel>().createChannels()
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // Returns null if the channel was never created, which would make the next line throw.
        val channel = manager.getNotificationChannel("channel_topics")
        assertEquals("Topics", channel.name)
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.importance)
    }
}
