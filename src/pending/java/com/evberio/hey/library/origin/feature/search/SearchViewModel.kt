package com.evberio.hey.library.origin.feature.search

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import androidx.datastore.preferences.protobuf.x1_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.models.AdvancedSearchFilters.Option
import com.evberio.hey.library.resources.R
import app.models.AutocompletableContact
import kotlin.LazyThreadSafetyMode
import org.koin.core.component.get
import results.SearchResult

class SearchViewModel : BaseViewModel() {
    private val resources: Resources by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    private val repository: SearchRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    /**
     * Created on first search() call and bound to the main looper, so the delayed reset below runs
     * on the main thread, where setValue is allowed.
     */
    private val handlerLazy = lazy { Handler(Looper.getMainLooper()) }

    enum class SettingsUiState { COLLAPSED, SUMMARY, EXPANDED }

    /**
     * Clear options carry a null value, so choosing one sets the matching option to null and
     * counts as no filter below.
     */
    val clearQueryOption = Option(resources.getString(R.string.search_box_clear), null)
    val clearAttachmentOption = Option(resources.getString(R.string.search_has_attachment_clear), null)
    val clearDateOption = Option(resources.getString(R.string.search_date_clear), null)
    val clearLabelOption = Option(resources.getString(R.string.search_label_clear), null)

    val isFiltersExpanded = MutableLiveData(false)
    val searchResult = MutableLiveData<SearchResult>()

    val queryText = MutableLiveData<String?>(null)
    private val mappedQuery = queryText.map { it.isNullOrBlank() }
    val queryOutput: LiveData<Boolean> = mappedQuery
    val isFiltersShown = MutableLiveData(false)
    /**
     * Until the filter request succeeds, each chip list holds only its clear option.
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

    val hasActiveFilters = MediatorLiveData<Boolean>().also { mediator ->
        val sources = listOf(
            inOption, attachmentOption, requiredTerms, noneTerms, exactPhrase,
            fromSender, toRecipient, subjectTerm, dateOption, labelOption
        )
        sources.forEach { source ->
            mediator.addSource(source) {
                // Strings count as set only when not blank, options only when non-null. Any source
                // change recomputes from all ten current values.
                mediator.value = inOption.value != null || attachmentOption.value != null ||
                    !requiredTerms.value.isNullOrBlank() || !noneTerms.value.isNullOrBlank() ||
                    !exactPhrase.value.isNullOrBlank() || !fromSender.value.isNullOrBlank() ||
                    !toRecipient.value.isNullOrBlank() || !subjectTerm.value.isNullOrBlank() ||
                    dateOption.value != null || labelOption.value != null
            }
        }
    }

    val isSearching = MutableLiveData(false)

    val isSearchEnabled = MediatorLiveData<Boolean>().also { mediator ->
        val sources = listOf(
            inOption, attachmentOption, requiredTerms, noneTerms, exactPhrase,
            fromSender, toRecipient, subjectTerm, dateOption, labelOption
        )
        sources.forEach { source ->
            mediator.addSource(source) {
                val query = queryText.value
                // A blank query gives false even when filters are set; this value is recomputed
                // only when one of the ten filter sources changes.
                mediator.value = if (query.isNullOrBlank()) false
                else inOption.value != null || attachmentOption.value != null ||
                    !requiredTerms.value.isNullOrBlank() || !noneTerms.value.isNullOrBlank() ||
                    !exactPhrase.value.isNullOrBlank() || !fromSender.value.isNullOrBlank() ||
                    !toRecipient.value.isNullOrBlank() || !subjectTerm.value.isNullOrBlank() ||
                    dateOption.value != null || labelOption.value != null
            }
        }
    }

    val showClearButton = MediatorLiveData<Boolean>().also { mediator ->
        listOf(hasActiveFilters, isFiltersShown).forEach { source ->
            mediator.addSource(source) {
                // Shown when any filter is active or the filter panel is shown.
                mediator.value = hasActiveFilters.value == true || isFiltersShown.value == true
            }
        }
    }

    val showFilterToggle = MediatorLiveData<Boolean>().also { mediator ->
        listOf(isFiltersExpanded, isFiltersShown).forEach { source ->
            mediator.addSource(source) {
                // Compares with false, so a null isFiltersShown hides the toggle. Example:
                // expanded true and shown false gives true.
                mediator.value = isFiltersExpanded.value == true && isFiltersShown.value == false
            }
        }
    }

    /**
     * The two requests are independent; postValue lets their results be applied from any thread.
     */
    init {
        launchRequest(
            databaseCall = { repository.api().getAdvancedSearchFilters() },
            onSuccess = { filters ->
                boxChips.postValue(listOf(clearQueryOption) + (filters?.boxOptions ?: emptyList()))
                attachmentChips.postValue(listOf(clearAttachmentOption) + (filters?.attachmentOptions ?: emptyList()))
                dateChips.postValue(listOf(clearDateOption) + (filters?.dateOptions ?: emptyList()))
                labelChips.postValue(listOf(clearLabelOption) + (filters?.labelOptions ?: emptyList()))
            }
        )
        launchRequest(
            databaseCall = { repository.api().getAutocompletableContacts() },
            onSuccess = { rows ->
                rows?.let { autocompleteContacts.postValue(it.map { AutocompletableContact(it.getOrNull(0) ?: "", it.getOrNull(1), it.getOrNull(2)) }) }
            }
        )
    }

    fun search() {
        val queryText = queryText.value

        // Uses setValue, so search() must run on the main thread.
        if (!queryText.isNullOrBlank()) {
            isSearching.value = true

            // Read each filter once so the hasFilter check and the URL use the same values.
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
                // With no filter, only the query goes to the plain search path.
                val url = getStore().buildUrl("/search?q=" + x1_2.O(queryText))
                searchResult.value = SearchResult(url)
            } else {
                // Every refine key is sent even when unused; unset ones go through x1_2.O as empty
                // strings.
                val url = getStore()
                    .buildUrl(
                        "/advanced_search?base_query=" + x1_2.O(queryText) +
                            "&refine[in]=" + x1_2.O(refineIn?.value.orEmpty()) +
                            "&refine[attachment]=" + x1_2.O(refineAttachment?.value.orEmpty()) +
                            "&refine[required]=" + x1_2.O(refineRequired.orEmpty()) +
                            "&refine[none]=" + x1_2.O(refineNone.orEmpty()) +
                            "&refine[exact_phrase]=" + x1_2.O(refineExactPhrase.orEmpty()) +
                            "&refine[from]=" + x1_2.O(refineFrom.orEmpty()) +
                            "&refine[to]=" + x1_2.O(refineTo.orEmpty()) +
                            "&refine[subject]=" + x1_2.O(refineSubject.orEmpty()) +
                            "&refine[date]=" + x1_2.O(refineDate?.value.orEmpty()) +
                            "&refine[label]=" + x1_2.O(refineLabel?.value.orEmpty())
                    )
                searchResult.value = SearchResult(url)
            }

            // The flag clears 1500 ms after each call whatever the outcome. Two searches within
            // that time both post a reset, so the first reset clears the flag early.
            handlerLazy.value.postDelayed({
                isSearching.value = false
            }, 1500)
        } else {
            // An empty query opens the search history instead
            val url = getStore().buildUrl("/native/search/history")
            searchResult.value = SearchResult(url)
        }
    }
}
