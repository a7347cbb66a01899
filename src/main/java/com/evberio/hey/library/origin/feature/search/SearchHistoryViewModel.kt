/*
 * Exposes the injected search repository's history; reading it at construction resolves the
 * repository immediately.
 */
package com.evberio.hey.library.origin.feature.search

import com.evberio.hey.library.origin.base.BaseViewModel
import org.koin.core.component.inject

internal class SearchHistoryViewModel : BaseViewModel() {
	val searchRepository: SearchRepository by inject()
	val searchHistory = searchRepository.searchHistory
}
