/*
 * Checks IntentDispatcher's order of work: handle only stores an intent, and the next onResume
 * passes it through the handlers in list order. A handler takes part only when its
 * extractIntentData gives non-null, and those that do run until one returns IntentConsumed.
 * Recorder matches a single action and adds its name to seen when it handles.
 */
package com.evberio.shared.library.androidx.intents

import android.content.Intent
import com.evberio.shared.library.androidx.intents.IntentHandler.Result.ContinueProcessing
import com.evberio.shared.library.androidx.intents.IntentHandler.Result.IntentConsumed
import handlers.LaunchIntentHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntentDispatcherTest {
    private val seen = mutableListOf<String>()

    /** Takes intents of one action; consumes them when told to. */
    private inner class Recorder(val name: String, val action: String, val result: IntentHandler.Result) :
        LaunchIntentHandler<String>() {
        // Non-null only for the matching action, so the declines recorder, set to ACTION_SEND,
        // never runs for the VIEW intent even though it would consume it.
        override fun extractIntentData(intent: Intent) = intent.action?.takeIf { it == action }

        override fun handleIntent(intentData: String): IntentHandler.Result {
            seen += name
            return result
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun handlersRunInOrderUntilOneConsumesTheIntentOnResume() {
        val dispatcher = IntentDispatcher()
        dispatcher.handlers = listOf(
            Recorder("declines", Intent.ACTION_SEND, IntentConsumed),
            Recorder("continues", Intent.ACTION_VIEW, ContinueProcessing),
            Recorder("consumes", Intent.ACTION_VIEW, IntentConsumed),
            Recorder("never", Intent.ACTION_VIEW, IntentConsumed),
        )

        dispatcher.handle(Intent(Intent.ACTION_VIEW))
        assertEquals(emptyList<String>(), seen)

        dispatcher.onResume()
        assertEquals(listOf("continues", "consumes"), seen)

        // A later resume without a new intent handles nothing again.
        dispatcher.onResume()
        assertEquals(listOf("continues", "consumes"), seen)
    }
}
