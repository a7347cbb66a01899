/*
 * Shows the search history list. setupViews creates the adapter and fills it from the session view
 * model's current state. observeErrors then pushes each later history update into that adapter.
 */
package com.evberio.hey.feature.search

import com.evberio.hey.R
import com.evberio.hey.databinding.SearchHistoryFragmentBinding
import com.evberio.hey.feature.natives.NativeFragment
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/search/history")
class SearchHistoryFragment : NativeFragment(), HistoryListener {

    override val layoutId = R.layout.search_history_fragment
    /**
     * Feeds the list twice, once through state for the starting list and again through history for
     * later updates.
     */
    private val sessionViewModel: HistorySessionViewModel by viewModel()
    private val viewModel: HistoryViewModel by viewModel()
    private val binding by viewBinding(SearchHistoryFragmentBinding::bind)

    /**
     * The history observer reads this field, so it must be assigned before any history arrives, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: SearchHistoryAdapter

    override fun setupClickListeners() = Unit

    override fun setupViews() {
        // The fragment passes itself as the adapter's HistoryListener.
        adapter = SearchHistoryAdapter(requireContext(), this)
        binding.searchHistoryRecycler.recyclerSetup(adapter)
        // Submitting the current list straight away fills the screen before the history observer
        // delivers anything.
        adapter.submit(sessionViewModel.state.value.list)
    }

    override fun observeState() = Unit

    override fun observeErrors() {
        // Registered against viewLifecycleOwner, and feeds
        // whichever adapter setupViews last created.
        sessionViewModel.history.observe(viewLifecycleOwner) { history ->
            adapter.submit(history)
        }
    }
}
