/*
 * Writes each received intro flag into the state's showIntro field, keeping all other fields.
 */
package com.evberio.shared.feature.devtools.presentation

import kotlinx.coroutines.flow.update

internal class IntroCollector(private val viewModel: DevToolsViewModel) {
    suspend operator fun invoke(intro: Boolean) {
        viewModel.state.update { it.copy(showIntro = intro) }
    }
}
