/*
 * Maps a search query and its UI search target to the logging model's SearchTarget. Both are
 * stored in the same filter state that MinLogLevelChangeHandler edits, and the level is left
 * unchanged.
 */
package com.evberio.shared.feature.devtools.ui

import com.evberio.shared.feature.devtools.model.UiLogsState
import com.evberio.shared.feature.devtools.presentation.LogsViewModel
import com.evberio.shared.library.logging.model.SearchTarget
import kotlinx.coroutines.flow.update

private class SearchChangeHandler(
    private val viewModel: LogsViewModel,
) : (String, UiLogsState.SearchTarget) -> Unit {
    override fun invoke(p1: String, p2: UiLogsState.SearchTarget) {
        val target = when (p2) {
            UiLogsState.SearchTarget.TagAndMessage -> SearchTarget.TagAndMessage
            UiLogsState.SearchTarget.Tag -> SearchTarget.Tag
            UiLogsState.SearchTarget.Message -> SearchTarget.Message
        }
        // Query and target are replaced in a single update, so readers never see a new query
        // paired with an old target.
        viewModel.logRepository.filterState.update { state ->
            state.copy(query = p1, target = target)
        }
    }
}
