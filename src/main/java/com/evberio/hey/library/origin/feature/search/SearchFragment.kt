/*
 * Runs the search screen: a query field plus a collapsible panel of advanced filters, each edit or
 * dropdown pick pushed into SearchViewModel. LiveData from that view model is written back into
 * the same fields, so setTextIfChanged sits between the two directions and keeps a value from
 * echoing through the text watchers. Search results from the view model, history picks and
 * attachment requests from the activity-scoped SearchResultsViewModel all end in turboDelegate
 * navigating inside the fragment's nested host. onCreate must build that delegate before any
 * observer can fire.
 */
package com.evberio.hey.library.origin.feature.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.NavDirections
import app.models.AutocompletableContact
import app.util.hideKeyboard
import app.util.showKeyboard
import com.evberio.hey.library.origin.models.AdvancedSearchFilters
import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.SearchFragmentBinding
import com.evberio.heyshared.library.viewbase.binding.viewBinding
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.transition.MaterialFadeThrough
import dev.fenlario.turbo.delegates.TurboNestedFragmentDelegate
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import events.BoxResult
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registers the fragment as a navigation destination under this URI, so it can be opened by
 * location rather than by class.
 */
@TurboNavGraphDestination(uri = "hey://fragment/search")
class SearchFragment : NativeFragment() {
    override val layoutResId = R.layout.search_fragment
    private val viewModel: SearchViewModel by viewModel()
    /**
     * Scoped to the activity, not the fragment, so it holds state shared with other screens; the
     * history results and status events read in setupMenu come from here.
     */
    private val searchResultsViewModel: SearchResultsViewModel by activityViewModel()
    private val binding: SearchFragmentBinding by viewBinding(SearchFragmentBinding::bind)
    /**
     * Lives on the fragment, not the view, so it stays false when the view is rebuilt; the
     * keyboard therefore opens only on the first view setup.
     */
    private var firstRun = true
    /**
     * Late-initialized in onCreate; any navigate call before that would throw, which is why every
     * use sits in callbacks attached after creation.
     */
    private lateinit var turboDelegate: TurboNestedFragmentDelegate

    override fun onBeforeNavigation() {
        // Closes the keyboard before the screen is left, so it does not stay open over the next
        // destination.
        binding.searchField.hideKeyboard()
        super.onBeforeNavigation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds nested navigation to the search_nav_host container inside this fragment's layout,
        // so results open within the search screen instead of replacing it.
        turboDelegate = TurboNestedFragmentDelegate(this, R.id.search_nav_host)
    }

    override fun setupTransitions() {
        super.setupTransitions()

        // Applies the fade-through when this fragment is entered through a shared-element
        // transition.
        sharedElementEnterTransition = MaterialFadeThrough()
    }

    override fun setupViews() {
        if (firstRun) {
            firstRun = false

            binding.searchField.showKeyboard()
        }

        // Every filter field gets the same start-icon behavior; fields added to the layout need
        // their own call here to match.
        attachFieldWatcher(binding.settingsBox)
        attachFieldWatcher(binding.settingsHasAttachment)
        attachFieldWatcher(binding.settingsIncludedWords)
        attachFieldWatcher(binding.settingsExcludedWords)
        attachFieldWatcher(binding.settingsExactPhrase)
        attachFieldWatcher(binding.settingsFrom)
        attachFieldWatcher(binding.settingsTo)
        attachFieldWatcher(binding.settingsSubject)
        attachFieldWatcher(binding.settingsDate)
        attachFieldWatcher(binding.settingsLabel)
    }

    override fun setupListeners() {
    }

    override fun observeViewModel() {
        // Clearing is left to the view model; the field empties when queryText emits back into it.
        binding.searchClear.setOnClickListener { viewModel.clearAll() }
        binding.searchBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Sends the whole current text on every change, so the view model always holds the
                // full query, not a delta.
                viewModel.setQuery(s.toString())
            }
        })
        // Only flips state in the view model; the panel's visibility changes when isFiltersShown
        // emits.
        binding.settingsHeader.setOnClickListener { viewModel.toggleFilters() }
        // The dropdown's chosen item is passed on as its toString() value, so the option type's
        // string form decides what the view model receives; a layout whose field is not an
        // AutoCompleteTextView gets no listener.
        asAutoCompleteView(binding.settingsBox)?.setOnItemClickListener { parent, _, position, _ ->
            viewModel.setBoxSelection(parent.getItemAtPosition(position).toString())
        }
        asAutoCompleteView(binding.settingsHasAttachment)?.setOnItemClickListener { parent, _, position, _ ->
            viewModel.setAttachmentSelection(
                parent.getItemAtPosition(
                    position
                ).toString()
            )
        }
        // Each free-text filter forwards its full text after every edit, the same way the main
        // query field does.
        binding.settingsIncludedWords.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                viewModel.setIncludedWords(s.toString())
            }
        })
        binding.settingsExcludedWords.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                viewModel.setExcludedWords(s.toString())
            }
        })
        binding.settingsExactPhrase.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                viewModel.setExactPhrase(s.toString())
            }
        })
        binding.settingsFrom.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                viewModel.setFromPicker(s.toString())
            }
        })
        binding.settingsTo.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                viewModel.setToPicker(s.toString())
            }
        })
        binding.settingsSubject.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                viewModel.setSubjectTerm(s.toString())
            }
        })
        asAutoCompleteView(binding.settingsDate)?.setOnItemClickListener { parent, _, position, _ ->
            viewModel.setDateSelection(parent.getItemAtPosition(position).toString())
        }
        asAutoCompleteView(binding.settingsLabel)?.setOnItemClickListener { parent, _, position, _ ->
            viewModel.setLabelSelection(
                parent.getItemAtPosition(
                    position
                ).toString()
            )
        }
        // Resets only the filters; the main query is left for clearAll.
        binding.settingsClear.setOnClickListener { viewModel.resetSettings() }

        // All ten filter fields plus the query field get the same Done/Enter handling.
        setSearchOnEnter(binding.searchField)
        // A layout with no edit text is skipped rather than failing.
        binding.settingsBox.editText?.let { setSearchOnEnter(it) }
        binding.settingsIncludedWords.editText?.let { setSearchOnEnter(it) }
        binding.settingsExcludedWords.editText?.let { setSearchOnEnter(it) }
        binding.settingsExactPhrase.editText?.let { setSearchOnEnter(it) }
        binding.settingsFrom.editText?.let { setSearchOnEnter(it) }
        binding.settingsTo.editText?.let { setSearchOnEnter(it) }
        binding.settingsSubject.editText?.let { setSearchOnEnter(it) }
        binding.settingsDate.editText?.let { setSearchOnEnter(it) }
        binding.settingsLabel.editText?.let { setSearchOnEnter(it) }
    }

    override fun onRefreshStateChanged(refreshing: Boolean) {
        // The refresh flag is written directly into the view model's expanded-filters state, so
        // refreshing opens the panel and its end closes it.
        viewModel.isFiltersExpanded.value = refreshing
    }

    override fun setupMenu() {
        viewModel.settingsSummary.observe(viewLifecycleOwner) { summary ->
            binding.settingsTitle.text = summary
        }
        // A search chosen in the history is searched again with its filters.
        searchResultsViewModel.results.observe(viewLifecycleOwner) { result ->
            result.getContentIfNotHandled()?.let { viewModel.useHistoryItem(it) }
        }
        // The history's footer asks for the attachments page, which opens in the search screen's host.
        searchResultsViewModel.status.observe(viewLifecycleOwner) { event ->
            if ((event as BoxResult<*>).getContentIfNotHandled() != null) turboDelegate.navigate(navigator.buildUrl("/attachments"))
        }
        // Each new result is turned into navigation by bindSearchResult.
        viewModel.searchResult.observe(viewLifecycleOwner) { date -> bindSearchResult(date) }
        // filter = false keeps a restored query from opening the autocomplete dropdown, and a null
        // query is shown as an empty field.
        viewModel.queryText.observe(viewLifecycleOwner) { query -> binding.searchField.setTextIfChanged(query.orEmpty(), filter = false) }
        viewModel.mappedQuery.observe(viewLifecycleOwner) {
            when (it) {
                is SearchQueryUiState.SearchReady -> Unit
                SearchQueryUiState.Initial -> Unit
            }
        }
        // This and the showFilterToggle observer both set the clear button's visibility, so
        // whichever emits last decides it.
        viewModel.showClearButton.observe(viewLifecycleOwner) { showClear -> binding.searchClear.isVisible = showClear }
        viewModel.isFiltersShown.observe(viewLifecycleOwner) { show ->
            binding.settingsConfiguration.isVisible = show
            // Collapsing the panel returns focus to the query field so typing can continue there.
            if (!show) binding.searchField.requestFocus()
        }
        viewModel.hasActiveFilters.observe(viewLifecycleOwner) { active ->
            binding.settingsClear.isEnabled = active
            // The boolean is formatted into the string resource, so the spoken header text
            // reflects whether any filter is set.
            binding.settingsTitle.contentDescription =
                getString(R.string.tick_search_settings_header_content_description, active)
        }
        // A new adapter is built on each emission, replacing the field's earlier suggestions.
        viewModel.boxChips.observe(viewLifecycleOwner) { setSuggestions(binding.settingsBox, it) }
        viewModel.attachmentChips.observe(viewLifecycleOwner) { setSuggestions(binding.settingsHasAttachment, it) }
        viewModel.dateChips.observe(viewLifecycleOwner) { setSuggestions(binding.settingsDate, it) }
        viewModel.autocompleteContacts.observe(viewLifecycleOwner) { bindContacts(it) }
        viewModel.labelChips.observe(viewLifecycleOwner) { setSuggestions(binding.settingsLabel, it) }
        // Option values are shown by their title, and a null option clears the field.
        viewModel.inOption.observe(viewLifecycleOwner) { setLayoutText(binding.settingsBox, it?.title) }
        // Text values coming back from the view model go through setTextIfChanged, so a value
        // equal to what is already typed leaves the field and its watchers alone.
        viewModel.requiredTerms.observe(viewLifecycleOwner) { setLayoutText(binding.settingsIncludedWords, it) }
        viewModel.noneTerms.observe(viewLifecycleOwner) { setLayoutText(binding.settingsExcludedWords, it) }
        viewModel.exactPhrase.observe(viewLifecycleOwner) { setLayoutText(binding.settingsExactPhrase, it) }
        viewModel.fromSender.observe(viewLifecycleOwner) { setLayoutText(binding.settingsFrom, it) }
        viewModel.toRecipient.observe(viewLifecycleOwner) { setLayoutText(binding.settingsTo, it) }
        viewModel.subjectTerm.observe(viewLifecycleOwner) { setLayoutText(binding.settingsSubject, it) }
        viewModel.dateOption.observe(viewLifecycleOwner) { setLayoutText(binding.settingsDate, it?.title) }
        viewModel.labelOption.observe(viewLifecycleOwner) { setLayoutText(binding.settingsLabel, it?.title) }
        viewModel.showFilterToggle.observe(viewLifecycleOwner) { show -> binding.searchClear.isVisible = show }
    }

    private fun attachFieldWatcher(layout: TextInputLayout) {
        // The icon takes the placeholder's color, so it matches the hint styling rather than the
        // entered text.
        layout.setStartIconTintList(layout.placeholderTextColor)
        layout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // The start icon appears only while the field holds text, and hides again when it
                // is emptied.
                layout.isStartIconVisible = !s.isNullOrEmpty()
            }
        })
    }

    private fun setSuggestions(layout: TextInputLayout, suggestions: List<AdvancedSearchFilters.Option>) {
        asAutoCompleteView(layout)?.apply {
            // The fragment must be attached here; requireContext throws otherwise.
            val activity = requireContext()
            setAdapter(
                AutocompleteOptionAdapter(
                    activity,
                    suggestions,
                    AdvancedSearchOptionMapper()
                )
            )
        }
    }

    private fun setLayoutText(
        layout: TextInputLayout,
        value: String?,
    ) {
        // A null value becomes an empty string, clearing the field.
        layout.editText?.setTextIfChanged(value.orEmpty())
    }

    private fun EditText.setTextIfChanged(value: String, filter: Boolean = false) {
        // Calling setText with the same text would still fire the field's TextWatchers, which send
        // the value back to the view model and replace what the user is editing; the comparison
        // stops that echo.
        if (text?.toString() != value) {
            if (this is AutoCompleteTextView) {
                // AutoCompleteTextView's two-argument setText lets the caller skip filtering, so a
                // programmatic value does not pop up the suggestion list.
                setText(value, filter)
            } else {
                setText(value)
            }
        }
    }
    private fun setSearchOnEnter(editText: EditText) {
        // A new listener is created per field, each holding its own field so it hides the keyboard
        // from the right view.
        editText.setOnEditorActionListener(SearchEditorActionListener(editText))
    }

    private class SearchEditorActionListener(private val editText: EditText) : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Soft keyboards report the Done action through actionId, while a hardware Enter
            // arrives as a key event with its own action.
            val isDone = actionId == EditorInfo.IME_ACTION_DONE
            // Only the key-down of Enter counts, so one press is handled once and the matching
            // key-up falls through with false.
            val isEnter = event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN

            if (isDone || isEnter) {
                editText.hideKeyboard()
                // Returning true consumes the action, so the editor's default Done or Enter
                // handling does not run as well.
                return true
            }
            // Any other action, such as Next, is left to the default handling.
            return false
        }
    }

    /**
     * Returns null when the layout has no edit text or it is a plain EditText, which is why
     * callers use ?. on the result.
     */
    private fun asAutoCompleteView(layout: TextInputLayout) = layout.editText as? AutoCompleteTextView

    private fun bindContacts(contacts: List<AutocompletableContact>?) {
        // A null contact list becomes an empty list, which clears the From and To suggestions.
        // From and To share one adapter, so both fields always offer the same contacts, ranked.
        val adapter = SuggestionAdapter(requireContext(), contacts.orEmpty(), SearchResultRanker())
        // Setting the same instance on both fields means one set of contacts and ranking serves
        // both dropdowns.
        asAutoCompleteView(binding.settingsFrom)?.setAdapter(adapter)
        asAutoCompleteView(binding.settingsTo)?.setAdapter(adapter)
    }

    /**
     * A CreateQuery result sets only the query argument and a CreateFilters result only the
     * filters argument, so navigate reads whichever one was set.
     */
    private fun bindSearchResult(result: SearchResult) {
        when (result) {
            is SearchResult.CreateQuery -> navigate(
                SearchFragmentDirections.actionSearchFragmentToSearchResultsFragment(
                    query = result.query,
                )
            )
            is SearchResult.CreateFilters -> navigate(
                SearchFragmentDirections.actionSearchFragmentToSearchResultsFragment(
                    filters = result.filters,
                )
            )
            // No result means nothing to open, so the screen stays as it is.
            null -> Unit
        }
    }

    /** The results are shown in the search screen's own nav host, at the location the directions carry. */
    private fun navigate(directions: NavDirections) =
        (directions.arguments.getString("query") ?: directions.arguments.getString("filters"))?.let { turboDelegate.navigate(it) }
}
