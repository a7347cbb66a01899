/*
 * Runs a search screen in which a free-text query and ten optional refine filters, all held as
 * LiveData, become a URL that is handed to the view through searchResult. MediatorLiveData fields
 * recompute the enable flags, button visibility and the filter summary whenever one of their
 * sources changes. Two API requests at creation fill the chip lists and the contact autocomplete.
 * The query and filter setters write their LiveData and then call search(), and search() picks a
 * history, plain or advanced URL. After a delay, search() clears isSearching and records the
 * search.
 */
package com.evberio.hey.library.origin.feature.search

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.models.AdvancedSearchFilters.Option
import com.evberio.hey.library.resources.R
import app.models.AutocompletableContact
import app.navigation.maps.LinkResolver
import com.evberio.hey.library.origin.models.SearchHistoryItem
import kotlin.LazyThreadSafetyMode
import org.koin.core.component.get

class SearchViewModel : BaseViewModel() {
    /**
     * Resolved from Koin on first use; the strings read below during construction force this at
     * once, so Resources must be available before the view model is built.
     */
    val resources: Resources by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    private val repository: SearchRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    /**
     * The main-looper Handler is only created when the first non-blank search schedules its
     * delayed step.
     */
    private val handlerLazy = lazy { Handler(Looper.getMainLooper()) }

    enum class SettingsUiState { COLLAPSED, SUMMARY, EXPANDED }

    /**
     * Each clear option carries a null value, so it counts as unset in the summary, and chosen()
     * turns its selection into null.
     */
    val clearQueryOption = Option(resources.getString(R.string.search_box_clear), null)
    val clearAttachmentOption = Option(resources.getString(R.string.search_has_attachment_clear), null)
    val clearDateOption = Option(resources.getString(R.string.search_date_clear), null)
    val clearLabelOption = Option(resources.getString(R.string.search_label_clear), null)

    val isFiltersExpanded = MutableLiveData(false)
    val searchResult = MutableLiveData<SearchResult>()

    val queryText = MutableLiveData<String?>(null)
    /**
     * Null, empty or whitespace-only text maps to Initial, so "  " gives Initial and queryOutput
     * then emits true.
     */
    val mappedQuery = queryText.map { if (it.isNullOrBlank()) SearchQueryUiState.Initial else SearchQueryUiState.SearchReady }
    val queryOutput: LiveData<Boolean> = mappedQuery.map { it == SearchQueryUiState.Initial }
    val isFiltersShown = MutableLiveData(false)
    /**
     * Each chip list starts with only its clear option until the filters request succeeds, and the
     * clear option then stays first.
     */
    val boxChips = MutableLiveData(listOf(clearQueryOption))
    val attachmentChips = MutableLiveData(listOf(clearAttachmentOption))
    val dateChips = MutableLiveData(listOf(clearDateOption))
    val labelChips = MutableLiveData(listOf(clearLabelOption))
    val autocompleteContacts = MutableLiveData<List<AutocompletableContact>>()

    val inOption = MutableLiveData<Option?>(null)
    val attachmentOption = MutableLiveData<Option?>(null)
    val requiredTerms = MutableLiveData<String?>(null)
    val noneTerms = MutableLiveData<String?>(null)
    val exactPhrase = MutableLiveData<String?>(null)
    val fromSender = MutableLiveData<String?>(null)
    val toRecipient = MutableLiveData<String?>(null)
    val subjectTerm = MutableLiveData<String?>(null)
    val dateOption = MutableLiveData<Option?>(null)
    val labelOption = MutableLiveData<Option?>(null)

    /**
     * True when any option is non-null or any text filter is non-blank; the query itself is not a
     * source here, so this ignores it.
     */
    val hasActiveFilters = MediatorLiveData<Boolean>().also { mediator ->
        val sources = listOf(
            inOption, attachmentOption, requiredTerms, noneTerms, exactPhrase,
            fromSender, toRecipient, subjectTerm, dateOption, labelOption
        )
        sources.forEach { source ->
            mediator.addSource(source) {
                mediator.value = inOption.value != null || attachmentOption.value != null ||
                    !requiredTerms.value.isNullOrBlank() || !noneTerms.value.isNullOrBlank() ||
                    !exactPhrase.value.isNullOrBlank() || !fromSender.value.isNullOrBlank() ||
                    !toRecipient.value.isNullOrBlank() || !subjectTerm.value.isNullOrBlank() ||
                    dateOption.value != null || labelOption.value != null
            }
        }
    }

    /**
     * The filter panel's summary: how many filters are set (options by their value, words when not
     * blank), or the refine label when none is.
     */
    val settingsSummary = MediatorLiveData<String>().also { mediator ->
        val options = listOf(inOption, attachmentOption, dateOption, labelOption)
        // Options count only when their value string is non-blank, so a set option with a blank
        // value adds nothing here although hasActiveFilters treats it as active.
        val texts = listOf(requiredTerms, noneTerms, exactPhrase, fromSender, toRecipient, subjectTerm)
        (options + texts).forEach { source ->
            mediator.addSource(source) {
                // For example, a date option with value "week" and fromSender "a" give count 2,
                // while a null option or a "  " text gives nothing.
                val count = (options.map { it.value?.value } + texts.map { it.value }).count { !it.isNullOrBlank() }
                // The plural form is chosen by count, and the count is passed as the format
                // argument in string form.
                mediator.value = if (count > 0) resources.getQuantityString(R.plurals.search_settings_summary, count, count.toString())
                else resources.getString(R.string.search_refine)
            }
        }
    }

    val isSearching = MutableLiveData(false)

    val isSearchEnabled = MediatorLiveData<Boolean>().also { mediator ->
        val sources = listOf(
            queryText, inOption, attachmentOption, requiredTerms, noneTerms, exactPhrase,
            fromSender, toRecipient, subjectTerm, dateOption, labelOption
        )
        sources.forEach { source ->
            mediator.addSource(source) {
                val query = queryText.value
                // A blank query gives false even when filters are set; this value is recomputed
                // when the query or one of the ten filter sources changes.
                mediator.value = if (query.isNullOrBlank()) false
                else inOption.value != null || attachmentOption.value != null ||
                    !requiredTerms.value.isNullOrBlank() || !noneTerms.value.isNullOrBlank() ||
                    !exactPhrase.value.isNullOrBlank() || !fromSender.value.isNullOrBlank() ||
                    !toRecipient.value.isNullOrBlank() || !subjectTerm.value.isNullOrBlank() ||
                    dateOption.value != null || labelOption.value != null
            }
        }
    }

    /**
     * The clear button shows while any filter is active or the panel is open, even when every
     * filter is unset.
     */
    val showClearButton = MediatorLiveData<Boolean>().also { mediator ->
        listOf(hasActiveFilters, isFiltersShown).forEach { source ->
            mediator.addSource(source) {
                mediator.value = hasActiveFilters.value == true || isFiltersShown.value == true
            }
        }
    }

    val showFilterToggle = MediatorLiveData<Boolean>().also { mediator ->
        listOf(isFiltersExpanded, isFiltersShown).forEach { source ->
            mediator.addSource(source) {
                // A null isFiltersShown gives false here, because only an exact false passes the
                // check.
                mediator.value = isFiltersExpanded.value == true && isFiltersShown.value == false
            }
        }
    }

    init {
        // A null filters response still posts lists holding just the clear options; postValue
        // hands each list to the main thread, so these callbacks need not run there.
        apiRequest(
            request = { repository.api().getAdvancedSearchFilters() },
            onSuccess = { filters ->
                boxChips.postValue(listOf(clearQueryOption) + (filters?.boxOptions ?: emptyList()))
                attachmentChips.postValue(listOf(clearAttachmentOption) + (filters?.attachmentOptions ?: emptyList()))
                dateChips.postValue(listOf(clearDateOption) + (filters?.dateOptions ?: emptyList()))
                labelChips.postValue(listOf(clearLabelOption) + (filters?.labelOptions ?: emptyList()))
            }
        )
        // Each row is read by position: a missing first entry becomes "", and the second and third
        // may stay null; a null response leaves the contacts unset.
        apiRequest(
            request = { repository.api().getAutocompletableContacts() },
            onSuccess = { rows ->
                rows?.let { autocompleteContacts.postValue(it.map { AutocompletableContact(it.getOrNull(0) ?: "", it.getOrNull(1), it.getOrNull(2)) }) }
            }
        )
    }

    /**
     * A blank query opens the history URL; otherwise the URL is the plain search when no filter is
     * set and the advanced search when one is.
     */
    fun search() {
        val queryText = queryText.value

        if (!queryText.isNullOrBlank()) {
            isSearching.value = true

            val refineIn = inOption.value
            val refineAttachment = attachmentOption.value
            val refineRequired = requiredTerms.value
            val refineNone = noneTerms.value
            val refineExactPhrase = exactPhrase.value
            val refineFrom = fromSender.value
            val refineTo = toRecipient.value
            val refineSubject = subjectTerm.value
            val refineDate = dateOption.value
            val refineLabel = labelOption.value

            // This is the same test hasActiveFilters uses, but it reads the values directly so the
            // result does not depend on that mediator being observed.
            val hasFilter = refineIn != null ||
                refineAttachment != null ||
                !refineRequired.isNullOrBlank() ||
                !refineNone.isNullOrBlank() ||
                !refineExactPhrase.isNullOrBlank() ||
                !refineFrom.isNullOrBlank() ||
                !refineTo.isNullOrBlank() ||
                !refineSubject.isNullOrBlank() ||
                refineDate != null ||
                refineLabel != null

            if (!hasFilter) {
                // Uri.encode percent-encodes the query, so "a b" becomes "/search?q=a%20b".
                val url = getStore().buildUrl("/search?q=" + Uri.encode(queryText))
                searchResult.value = SearchResult.CreateQuery(url)
            } else {
                // Every refine key is sent, with an empty value for each unset filter, so the
                // parameter set is fixed at ten keys plus base_query.
                val url = getStore()
                    .buildUrl(
                        "/advanced_search?base_query=" + Uri.encode(queryText) +
                            "&refine[in]=" + Uri.encode(refineIn?.value.orEmpty()) +
                            "&refine[attachment]=" + Uri.encode(refineAttachment?.value.orEmpty()) +
                            "&refine[required]=" + Uri.encode(refineRequired.orEmpty()) +
                            "&refine[none]=" + Uri.encode(refineNone.orEmpty()) +
                            "&refine[exact_phrase]=" + Uri.encode(refineExactPhrase.orEmpty()) +
                            "&refine[from]=" + Uri.encode(refineFrom.orEmpty()) +
                            "&refine[to]=" + Uri.encode(refineTo.orEmpty()) +
                            "&refine[subject]=" + Uri.encode(refineSubject.orEmpty()) +
                            "&refine[date]=" + Uri.encode(refineDate?.value.orEmpty()) +
                            "&refine[label]=" + Uri.encode(refineLabel?.value.orEmpty())
                    )
                // Assigning a new result each time lets observers open the URL even when it
                // matches the previous one.
                searchResult.value = SearchResult.CreateFilters(url)
            }

            // isSearching stays true for 1500 ms; each call posts its own runnable, and
            // recordSearch reads the query and filters when the delay ends, not as they were when
            // search() ran.
            handlerLazy.value.postDelayed({
                isSearching.value = false
                recordSearch()
            }, 1500)
        } else {
            // An empty query opens the search history instead
            val url = getStore().buildUrl("/native/search/history")
            searchResult.value = SearchResult.CreateQuery(url)
        }
    }

    /**
     * The LinkResolver is fetched from Koin on each call rather than kept in a field.
     */
    private fun getStore(): LinkResolver = get()

    /** The current query with its filters goes to the front of the search history; a blank query is never recorded. */
    private fun recordSearch() {
        val query = queryText.value
        if (!query.isNullOrBlank()) {
            repository.addToHistory(
                SearchHistoryItem(
                    query, inOption.value, attachmentOption.value, requiredTerms.value, noneTerms.value, exactPhrase.value,
                    fromSender.value, toRecipient.value, subjectTerm.value, dateOption.value, labelOption.value,
                )
            )
        }
    }

    /** A search from the history: its query and filters are put back and searched again. */
    fun useHistoryItem(item: SearchHistoryItem) {
        // The eleven assignments trigger the mediators but no search; search() runs once at the
        // end with every restored value in place.
        queryText.value = item.mainTerm
        inOption.value = item.box
        attachmentOption.value = item.hasAttachment
        requiredTerms.value = item.includedWords
        noneTerms.value = item.excludedWords
        exactPhrase.value = item.exactPhrase
        fromSender.value = item.from
        toRecipient.value = item.to
        subjectTerm.value = item.subject
        dateOption.value = item.date
        labelOption.value = item.label
        search()
    }

    /** The query changed in the search field; an unchanged query doesn't search again. */
    fun setQuery(query: String?) {
        // The comparison is plain string equality, so null and "" count as different and switching
        // between them still searches.
        if (queryText.value != query) {
            queryText.value = query
            search()
        }
    }

    /** The query is cleared and the search shows the history again. */
    fun clearAll() {
        // With the query null, search() takes the history branch, and the filters are kept.
        queryText.value = null
        isSearching.value = false
        search()
    }

    /** The filter panel is shown or hidden; a null value counts as hidden. */
    fun toggleFilters() {
        // From false or null the panel opens, and from true it closes.
        isFiltersShown.value = isFiltersShown.value != true
    }

    /** Every filter is unset and the query is searched again. */
    fun resetSettings() {
        // After these assignments, hasActiveFilters and the summary fall back to false and the
        // refine label.
        listOf(inOption, attachmentOption, dateOption, labelOption).forEach { it.value = null }
        listOf(requiredTerms, noneTerms, exactPhrase, fromSender, toRecipient, subjectTerm).forEach { it.value = null }
        search()
    }

    /**
     * Each text setter stores its value as given, blank included, and searches at once; blank text
     * still counts as unset in every check.
     */
    fun setIncludedWords(words: String?) = setFilter(requiredTerms, words)
    fun setExcludedWords(words: String?) = setFilter(noneTerms, words)
    fun setExactPhrase(phrase: String?) = setFilter(exactPhrase, phrase)
    fun setFromPicker(from: String?) = setFilter(fromSender, from)
    fun setToPicker(to: String?) = setFilter(toRecipient, to)
    fun setSubjectTerm(subject: String?) = setFilter(subjectTerm, subject)

    /**
     * A chosen option (named by its string form in the chips) sets its filter; the clear option, or
     * one that isn't among the chips, unsets it.
     */
    fun setBoxSelection(selection: String) = setFilter(inOption, boxChips.value.chosen(selection, clearQueryOption))
    fun setAttachmentSelection(selection: String) = setFilter(attachmentOption, attachmentChips.value.chosen(selection, clearAttachmentOption))
    fun setDateSelection(selection: String) = setFilter(dateOption, dateChips.value.chosen(selection, clearDateOption))
    fun setLabelSelection(selection: String) = setFilter(labelOption, labelChips.value.chosen(selection, clearLabelOption))

    /**
     * The first chip whose string form equals the selection wins; a null list, no match or the
     * clear option all give null.
     */
    private fun List<Option>?.chosen(selection: String, clear: Option) =
        this?.firstOrNull { it.toString() == selection }?.takeIf { it != clear }

    /**
     * The value is written before the search so that search() reads it; with a blank query, this
     * opens the history instead.
     */
    private fun <T> setFilter(filter: MutableLiveData<T?>, value: T?) {
        filter.value = value
        search()
    }
}
