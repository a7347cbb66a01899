/*
 * Reacts to changes in the search screen's observed values, with the index given at construction
 * choosing how each value is cast and applied. Most branches copy a value into a binding view,
 * switch a view's visibility or resize layouts. Branches that receive a BoxResult act only when
 * its content comes back non-null. Index 0 restores a saved history entry and searches, 8 defers
 * navigation to the fragment's handler, and 19 builds the contact autocomplete adapter. Each
 * non-nullable cast throws ClassCastException if the index is paired with a value of another type.
 */
package com.evberio.hey.library.origin.feature.search

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.datastore.preferences.protobuf.x1_2
import com.evberio.hey.library.origin.models.AdvancedSearchFilters
import com.evberio.hey.library.origin.models.SearchHistoryItem
import com.evberio.hey.library.resources.R
import event.BoxResult
import app.models.AutocompletableContact
import util.postOnHandler

class SearchFragmentObserver(
    private val fragment: SearchFragment,
    private val index: Int
) : (Any?) -> Unit {

    /**
     * Generic casts such as BoxResult<SearchHistoryItem> are not checked against their type
     * argument at runtime, so a mismatch shows up only when the content is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                val item = (value as BoxResult<SearchHistoryItem>).getContentIfNotHandled()
                // A null item means there is nothing to do; otherwise every field of the history
                // item, the query included, goes to the view model before a single search() call.
                if (item != null) {
                    val model = fragment.viewModel
                    model.queryText.l(item.query)
                    model.inOption.l(item.inOption)
                    model.attachmentOption.l(item.attachmentOption)
                    model.requiredTerms.l(item.requiredTerms)
                    model.noneTerms.l(item.noneTerms)
                    model.exactPhrase.l(item.exactPhrase)
                    model.fromSender.l(item.fromSender)
                    model.toRecipient.l(item.toRecipient)
                    model.subjectTerm.l(item.subjectTerm)
                    model.dateOption.l(item.dateOption)
                    model.labelOption.l(item.labelOption)
                    model.search()
                }
            }
            1 -> {
                // Indices 1 and 3 mirror sender and recipient text into the autocomplete fields'
                // EditText and skip layouts that have none; index 9 uses the same helper with
                // false for the search field.
                val text = value as String?
                fragment.binding.settingsFrom.editText?.let {
                    SearchFragment.setTextIfChanged(it, text, true)
                }
            }
            2 -> {
                if ((value as BoxResult<Boolean>).getContentIfNotHandled() != null) {
                    fragment.navigate(fragment.navigator.url("/attachments"))
                }
            }
            3 -> {
                val text = value as String?
                fragment.binding.settingsTo.editText?.let {
                    SearchFragment.setTextIfChanged(it, text, true)
                }
            }
            4 -> SearchFragment.setLayoutText(fragment.binding.settingsSubject, value as String?)
            5 -> {
                // A null option fills the date layout with an empty string rather than null.
                val option = value as AdvancedSearchFilters.Option?
                SearchFragment.setLayoutText(fragment.binding.settingsDate, option?.title ?: "")
            }
            6 -> {
                val option = value as AdvancedSearchFilters.Option?
                SearchFragment.setLayoutText(fragment.binding.settingsLabel, option?.title ?: "")
            }
            7 -> {
                val expanded = value as Boolean
                val navHost = fragment.binding.searchNavHost
                // The cast requires the nav host's parent to be a LinearLayout. Collapsed it gets
                // weight 0.5 and expanded 1.0, so beside a sibling of weight 1 its share of the
                // free space goes from a third to a half.
                val params = navHost.layoutParams as LinearLayout.LayoutParams
                params.weight = if (!expanded) 0.5f else 1.0f
                // Assigning the params back is what triggers a new layout; changing the fields
                // alone does not.
                navHost.layoutParams = params
            }
            8 -> {
                val url = (value as BoxResult<String>).getContentIfNotHandled()
                if (url != null) {
                    // Navigation is posted through the fragment's handler rather than run inside
                    // the observer call.
                    fragment.postOnHandler(fragment.handler) { fragment.navigate(url) }
                }
            }
            9 -> SearchFragment.setTextIfChanged(fragment.binding.searchField, value as String?, false)
            10 -> fragment.binding.searchClear.isVisible = value as Boolean
            11 -> fragment.setSuggestions(fragment.binding.settingsBox, value as List<AdvancedSearchFilters.Option>)
            12 -> fragment.binding.settingsContainer.isVisible = value as Boolean
            13 -> {
                // A null state counts as COLLAPSED. COLLAPSED and SUMMARY give the same
                // wrap-content layout and toggle icon, and differ only in the color resource
                // passed for the settings icon.
                when (value as SearchViewModel.SettingsUiState? ?: SearchViewModel.SettingsUiState.COLLAPSED) {
                    SearchViewModel.SettingsUiState.COLLAPSED -> {
                        fragment.binding.searchToggle.setImageResource(R.drawable.ic_search_open)
                        val container = fragment.binding.settingsContainer
                        val params = container.layoutParams as LinearLayout.LayoutParams
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        params.weight = 0F
                        container.layoutParams = params
                        x1_2.L(fragment.binding.settingsIcon, R.color.color_on_surface)
                    }
                    SearchViewModel.SettingsUiState.SUMMARY -> {
                        fragment.binding.searchToggle.setImageResource(R.drawable.ic_search_open)
                        val container = fragment.binding.settingsContainer
                        val params = container.layoutParams as LinearLayout.LayoutParams
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        params.weight = 0F
                        container.layoutParams = params
                        x1_2.L(fragment.binding.settingsIcon, R.color.color_primary_variant)
                    }
                    SearchViewModel.SettingsUiState.EXPANDED -> {
                        fragment.binding.searchToggle.setImageResource(R.drawable.ic_search_close)
                        val container = fragment.binding.settingsContainer
                        val params = container.layoutParams as LinearLayout.LayoutParams
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT
                        // Height 0 with weight 1 makes the container fill the space its
                        // LinearLayout parent has left over instead of wrapping its content.
                        params.height = 0
                        params.weight = 1F
                        container.layoutParams = params
                        x1_2.L(fragment.binding.settingsIcon, R.color.color_primary_variant)
                    }
                }
            }
            14 -> fragment.binding.settingsConfiguration.isVisible = value as Boolean
            15 -> fragment.binding.settingsClear.isVisible = value as Boolean
            16 -> fragment.binding.settingsSummary.text = value as String?
            17 -> fragment.setSuggestions(fragment.binding.settingsHasAttachment, value as List<AdvancedSearchFilters.Option>)
            18 -> fragment.setSuggestions(fragment.binding.settingsDate, value as List<AdvancedSearchFilters.Option>)
            19 -> {
                val context = fragment.requireContext()
                val suggestions = value as List<AutocompletableContact>
                // One adapter, ranked by SearchResultRanker, backs both the from and to fields; a
                // layout that asAutoCompleteView does not resolve gets no adapter.
                val adapter = SuggestionAdapter(context, suggestions, SearchResultRanker())
                SearchFragment.asAutoCompleteView(fragment.binding.settingsFrom)?.setAdapter(adapter)
                SearchFragment.asAutoCompleteView(fragment.binding.settingsTo)?.setAdapter(adapter)
            }
            20 -> fragment.setSuggestions(fragment.binding.settingsLabel, value as List<AdvancedSearchFilters.Option>)
            21 -> {
                val option = value as AdvancedSearchFilters.Option?
                SearchFragment.setLayoutText(fragment.binding.settingsBox, option?.title ?: "")
            }
            // Index 22, index 23 and every index not matched above fill the included, excluded and
            // exact-phrase word layouts.
            22 -> SearchFragment.setLayoutText(fragment.binding.settingsIncludedWords, value as String?)
            23 -> SearchFragment.setLayoutText(fragment.binding.settingsExcludedWords, value as String?)
            else -> SearchFragment.setLayoutText(fragment.binding.settingsExactPhrase, value as String?)
        }
    }
}
