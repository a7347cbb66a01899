/*
 * Binds the search screen's query field and its advanced-settings panel to SearchViewModel in both
 * directions. Listeners set up in setupClickListeners push edits and dropdown picks into the view
 * model. Observers registered in observeErrors write view-model values back into the fields.
 * setTextIfChanged writes only when the text differs, so a value echoed back does not re-fire the
 * text listeners in a loop. SessionViewModel state decides whether the query field is enabled and
 * drives the keyboard, and onCreate builds the nested navigation delegate for the search nav host.
 */
package com.evberio.hey.feature.search

import android.os.Bundle
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import com.evberio.hey.R
import com.evberio.hey.databinding.SearchFragmentBinding
import com.evberio.hey.feature.natives.NativeFragment
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.transition.MaterialFadeThrough
import dev.fenlario.turbo.delegates.TurboNestedFragmentDelegate
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/search")
class SearchFragment : NativeFragment() {
    private val searchViewModel: SearchViewModel by viewModel()

    override val layoutId = R.layout.search_fragment
    private val viewModel: SessionViewModel by viewModel()
    private val binding by viewBinding(SearchFragmentBinding::bind)
    /**
     * Assigned in onCreate; because it is lateinit, reading it before then throws.
     */
    lateinit var navHostDelegate: TurboNestedFragmentDelegate
    /**
     * Cleared on the first setupViews call, so the keyboard opens automatically only once per
     * fragment instance.
     */
    private var firstLoad = true
    private val backCallback by lazy { BackCallback(this, backDirection.value) }

    override fun setupClickListeners() {
        binding.actionSettings.setOnClickListener { searchViewModel.toggleSettings() }
        binding.clearFilterButton.setOnClickListener { searchViewModel.clearActiveFilterChip() }
        // Every change goes to confirmSearch, including changes made in code, such as the clear
        // button's empty string or a query written back by the observer.
        binding.searchField.addTextChangedListener { searchViewModel.confirmSearch(it.toString()) }
        binding.toolbarTitle.setOnClickListener { scrollToTop() }

        // Dropdown fields report picks through item clicks rather than text watchers; if the
        // layout's edit text is not an AutoCompleteTextView, no listener is attached.
        binding.settingsBox.getAutoCompleteView()
            ?.setOnItemClickListener { parent, _, position, _ ->
            val boxName = parent.getItemAtPosition(position).toString()
            searchViewModel.setBox(boxName)
        }

        // Free-text filter fields push every edit to the view model; a layout without an edit text
        // gets no listener.
        binding.settingsIncludedWords.editText?.addTextChangedListener { searchViewModel.setIncludedWords(it.toString()) }
        binding.settingsExcludedWords.editText?.addTextChangedListener { searchViewModel.setExcludedWords(it.toString()) }
        binding.settingsExactPhrase.editText?.addTextChangedListener { searchViewModel.setExactPhrase(it.toString()) }
        binding.settingsFrom.editText?.addTextChangedListener { searchViewModel.setFrom(it.toString()) }
        binding.settingsTo.editText?.addTextChangedListener { searchViewModel.setTo(it.toString()) }
        binding.settingsSubject.editText?.addTextChangedListener { searchViewModel.setSubject(it.toString()) }

        binding.settingsDate.getAutoCompleteView()
            ?.setOnItemClickListener { parent, _, position, _ ->
            val date = parent.getItemAtPosition(position).toString()
            searchViewModel.setDate(date)
        }

        binding.settingsLabel.getAutoCompleteView()
            ?.setOnItemClickListener { parent, _, position, _ ->
            val label = parent.getItemAtPosition(position).toString()
            searchViewModel.setLabel(label)
        }

        binding.clearButton.setOnClickListener {
            // In conversation mode the button does nothing; otherwise emptying the field fires the
            // query watcher, which calls confirmSearch with an empty string.
            if (!searchViewModel.isConversationMode) {
                binding.searchField.setText("")
            }
        }

        // The keyboard action key in any of these fields hides the keyboard and drops focus.
        binding.searchField.setEnterKeyListener()
        binding.settingsBox.editText?.setEnterKeyListener()
        binding.settingsIncludedWords.editText?.setEnterKeyListener()
        binding.settingsExcludedWords.editText?.setEnterKeyListener()
        binding.settingsExactPhrase.editText?.setEnterKeyListener()
        binding.settingsFrom.editText?.setEnterKeyListener()
        binding.settingsTo.editText?.setEnterKeyListener()
        binding.settingsSubject.editText?.setEnterKeyListener()
        binding.settingsDate.editText?.setEnterKeyListener()
        binding.settingsLabel.editText?.setEnterKeyListener()
    }

    override fun setupViews() {
        if (firstLoad) {
            firstLoad = false
            binding.searchField.showKeyboard()
        }

        // Each settings layout gets its icon tint and an end icon that shows only while the field
        // holds non-blank text.
        binding.settingsBox.setupStartIconTint()
        binding.settingsIncludedWords.setupStartIconTint()
        binding.settingsExcludedWords.setupStartIconTint()
        binding.settingsExactPhrase.setupStartIconTint()
        binding.settingsFrom.setupStartIconTint()
        binding.settingsTo.setupStartIconTint()
        binding.settingsSubject.setupStartIconTint()
        binding.settingsDate.setupStartIconTint()
        binding.settingsLabel.setupStartIconTint()
    }

    override fun setupTransitions() {
        super.setupTransitions()
        sharedElementEnterTransition = MaterialFadeThrough()
    }

    override fun observeState() {}

    override fun observeErrors() {
        // The query field is editable only while the session state is non-null.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding.searchField.isEnabled = state != null
        }

        // A null or empty field name closes the keyboard and clears focus; any other name reopens
        // the keyboard.
        viewModel.currentFieldName.observe(viewLifecycleOwner) { fieldName ->
            if (fieldName.isNullOrEmpty()) {
                binding.searchField.hideKeyboard()
                binding.searchField.clearFocus()
            } else {
                binding.searchField.showKeyboard()
            }
        }

        searchViewModel.boxes.observe(viewLifecycleOwner) { setSuggestions(binding.settingsBox, it) }
        searchViewModel.dates.observe(viewLifecycleOwner) { setSuggestions(binding.settingsDate, it) }
        searchViewModel.labels.observe(viewLifecycleOwner) { setSuggestions(binding.settingsLabel, it) }
        searchViewModel.fromSuggestions.observe(viewLifecycleOwner) { setSuggestions(binding.settingsFrom, it) }
        searchViewModel.toSuggestions.observe(viewLifecycleOwner) { setSuggestions(binding.settingsTo, it) }
        // Dropdown values are written with updateFilter false, so setting them does not filter the
        // suggestion list; the free-text fields below pass true.
        searchViewModel.box.observe(viewLifecycleOwner) { binding.settingsBox.setLayoutText(it, false) }
        searchViewModel.date.observe(viewLifecycleOwner) { binding.settingsDate.setLayoutText(it, false) }
        searchViewModel.label.observe(viewLifecycleOwner) { binding.settingsLabel.setLayoutText(it, false) }
        searchViewModel.includedWords.observe(viewLifecycleOwner) { binding.settingsIncludedWords.setLayoutText(it, true) }
        searchViewModel.excludedWords.observe(viewLifecycleOwner) { binding.settingsExcludedWords.setLayoutText(it, true) }
        searchViewModel.exactPhrase.observe(viewLifecycleOwner) { binding.settingsExactPhrase.setLayoutText(it, true) }
        searchViewModel.from.observe(viewLifecycleOwner) { binding.settingsFrom.setLayoutText(it, true) }
        searchViewModel.to.observe(viewLifecycleOwner) { binding.settingsTo.setLayoutText(it, true) }
        searchViewModel.subject.observe(viewLifecycleOwner) { binding.settingsSubject.setLayoutText(it, true) }
        // The query is written back only if it differs from the field, so echoing a confirmSearch
        // value does not trigger another search.
        searchViewModel.query.observe(viewLifecycleOwner) { binding.searchField.setTextIfChanged(it, true) }
        searchViewModel.clearButtonVisible.observe(viewLifecycleOwner) { binding.clearButton.isVisible = it }
        searchViewModel.clearFilterButtonVisible.observe(viewLifecycleOwner) { binding.clearFilterButton.isVisible = it }
        searchViewModel.settingsVisible.observe(viewLifecycleOwner) { binding.actionSettings.isSelected = it }
        searchViewModel.focusSearchField.observe(viewLifecycleOwner) { focus ->
            if (focus) {
                binding.searchField.showKeyboard()
            }
        }
        searchViewModel.includedWordsSuggestions.observe(viewLifecycleOwner) {
            setSuggestions(binding.settingsIncludedWords, it)
        }
        searchViewModel.excludedWordsSuggestions.observe(viewLifecycleOwner) {
            setSuggestions(binding.settingsExcludedWords, it)
        }
        searchViewModel.keyboardHidden.observe(viewLifecycleOwner) { hidden ->
            if (hidden) {
                binding.searchField.hideKeyboard()
            }
        }
    }

    override fun onBeforeNavigation() {
        // The keyboard is closed before the base class handles the navigation.
        binding.searchField.hideKeyboard()
        super.onBeforeNavigation()
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        searchViewModel.isVisible.value = isVisible
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaches nested navigation to the search_nav_host container; this must run before
        // navHostDelegate is read.
        navHostDelegate = TurboNestedFragmentDelegate(this, R.id.search_nav_host)
    }

    /**
     * Tints the start icon with the placeholder text colour and sets the end icon from the
     * content: blank text such as "  " gives END_ICON_NONE, while "a" gives END_ICON_CUSTOM. Only
     * text changes update the end icon, so it keeps its inflated mode until the first edit.
     */
    private fun TextInputLayout.setupStartIconTint() {
        startIconTintList = placeholderTextColor
        editText?.addTextChangedListener(onTextChanged = { text, _, _, _ ->
            endIconMode = if (text.isNullOrBlank()) TextInputLayout.END_ICON_NONE else TextInputLayout.END_ICON_CUSTOM
        })
    }

    companion object {
        private fun EditText.setEnterKeyListener() {
            // Returning true consumes every editor action, so the field only hides the keyboard
            // and clears focus.
            setOnEditorActionListener { _, _, _ ->
                hideKeyboard()
                clearFocus()
                true
            }
        }

        private fun TextInputLayout.getAutoCompleteView(): AutoCompleteTextView? {
             // The safe cast returns null for a plain edit text, so callers skip setup that needs
             // a dropdown.
             return editText as? AutoCompleteTextView
        }

        /**
         * Does nothing when the layout has no edit text.
         */
        private fun TextInputLayout.setLayoutText(text: String?, updateFilter: Boolean) {
            editText?.setTextIfChanged(text, updateFilter)
        }

        /**
         * Equal text is skipped so text watchers do not fire again and the cursor is not reset;
         * for example, current "abc" and new "abc" changes nothing. For an AutoCompleteTextView,
         * updateFilter decides whether the new text filters the suggestions; a plain edit text
         * ignores it.
         */
        private fun EditText.setTextIfChanged(text: String?, updateFilter: Boolean) {
            if (this.text?.toString() != text) {
                if (this is AutoCompleteTextView) {
                    setText(text, updateFilter)
                } else {
                    setText(text)
                }
            }
        }

        /**
         * Declared on SearchFragment so it can call requireContext. Each emission replaces the
         * adapter with a new one over the given list, and layouts without an AutoCompleteTextView
         * are skipped.
         */
        private fun SearchFragment.setSuggestions(
            layout: TextInputLayout,
            suggestions: List<String>
        ) {
            layout.getAutoCompleteView()?.setAdapter(
                SearchSuggestionAdapter(requireContext(), suggestions)
            )
        }
    }
}
