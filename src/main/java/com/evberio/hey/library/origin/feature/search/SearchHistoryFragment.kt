/*
 * Lists past search terms and hands a tapped term to a results view model scoped to the activity.
 * The adapter is built in setupViews and filled straight from stored preferences, then refilled on
 * each history emission; it is given the fragment itself. observeViewModel reads the lateinit
 * adapter, so setupViews must run first or that access throws.
 */
package com.evberio.hey.library.origin.feature.search

import androidx.recyclerview.widget.LinearLayoutManager
import com.evberio.heyshared.library.viewbase.binding.viewBinding
import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.evberio.hey.library.origin.models.SearchHistoryItem
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.SearchHistoryFragmentBinding
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import events.BoxResult
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/search/history")
class SearchHistoryFragment : NativeFragment() {
    override val layoutResId = R.layout.search_history_fragment
    private val viewModel by viewModel<SearchHistoryViewModel>()
    internal val sharedViewModel by activityViewModel<SearchResultsViewModel>()

    private val binding by viewBinding(SearchHistoryFragmentBinding::bind)
    lateinit var adapter: SearchHistoryAdapter

    override fun setupMenu() {}

    override fun setupListeners() {}

    override fun observeViewModel() {
        // Null emissions are skipped, so the current list stays as it is.
        viewModel.searchHistory.observe(viewLifecycleOwner) { it?.let(adapter::setSearchTerms) }
    }

    override fun setupViews() {
        adapter = SearchHistoryAdapter(requireContext(), this)
        binding.searchHistoryRecycler.adapter = adapter
        binding.searchHistoryRecycler.layoutManager = LinearLayoutManager(requireContext())
        // Fills the list at once instead of waiting for the first history emission.
        adapter.setSearchTerms(viewModel.searchRepository.prefs.searchHistory)
    }

    /** A search from the history is searched again on the search screen, which shares the results view model. */
    fun onSearchHistoryClick(item: SearchHistoryItem) {
        sharedViewModel.results.value = BoxResult(item)
    }

    /**
     * The adapter is not touched here; its list changes only when searchHistory emits again.
     */
    fun removeFromHistory(item: SearchHistoryItem) = viewModel.searchRepository.removeFromHistory(item)
}
