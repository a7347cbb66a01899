/*
 * Suspends on the IO dispatcher and returns the first value of a DevToolsFlow over the dev-tools
 * data store, which decides whether JavaScript messages are shown.
 */
package com.evberio.hey.library.origin.feature.web

import com.evberio.heyshared.feature.devtools.data.DevToolsFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal suspend fun WebViewChromeClient.shouldDisplayJavascriptMessage(): Boolean =
    withContext(Dispatchers.IO) {
        val source = devToolsRepository.dataSource
        val data = source.store.dataStore.data
        DevToolsFlow(data, source, 2).first()
    }
