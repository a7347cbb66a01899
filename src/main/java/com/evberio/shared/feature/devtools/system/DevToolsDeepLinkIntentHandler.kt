/*
 * Accepts one exact deep-link URL and, when it arrives, turns the developer tools on through the
 * repository in the background.
 */
package com.evberio.shared.feature.devtools.system

import android.content.Intent
import handlers.LaunchIntentHandler
import com.evberio.shared.feature.devtools.data.DevToolsUiFlowRepository
import com.evberio.shared.library.androidx.intents.IntentHandler
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

public class DevToolsDeepLinkIntentHandler(private val repository: DevToolsUiFlowRepository) :
    LaunchIntentHandler<Unit>() {
    /**
     * SupervisorJob keeps one failed enable call from cancelling the scope for later ones.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Yields Unit only when the whole data string equals the fixed URL exactly, so any other path
     * or query, or a missing data string, gives null.
     */
    override fun extractIntentData(intent: Intent): Unit? {
        return intent.dataString
            ?.takeIf { it == "https://app.example/internal/devtools/enable?key=DEVTOOLS_KEY_PLACEHOLDER" }
            ?.let { }
    }

    override fun handleIntent(intentData: Unit): IntentHandler.Result {
        ClogLogger.d("Deep links", "Dev tools deep link")
        // Runs on the handler's own IO scope and returns at once, so the intent counts as consumed
        // before the write finishes.
        scope.launch {
            repository.enable(enabled = true)
        }
        return IntentHandler.Result.IntentConsumed
    }
}
