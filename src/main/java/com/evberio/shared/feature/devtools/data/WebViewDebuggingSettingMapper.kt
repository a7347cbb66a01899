/*
 * Wraps each Boolean it receives as the enabled flag of a WebViewDebuggingSetting and forwards it
 * to the downstream collector, one output per input.
 */
package com.evberio.shared.feature.devtools.data

import kotlinx.coroutines.flow.FlowCollector
import app.settings.WebViewDebuggingSetting

class WebViewDebuggingSettingMapper(
    private val downstream: FlowCollector<WebViewDebuggingSetting>,
) : FlowCollector<Boolean> {

    override suspend fun emit(boolean: Boolean) {
        downstream.emit(
            WebViewDebuggingSetting(
                enabled = boolean,
            ),
        )
    }
}
