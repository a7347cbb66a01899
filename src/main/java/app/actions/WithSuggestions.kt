package app.actions

import com.melvinia.beacon.internal.presentation.ui.home.HomeTab
import com.melvinia.beacon.model.FocusMode

/**
 * The home before a search: the Ask and the suggested articles. Mirrors WithSearch but carries a
 * SuggestionsAnswer; equality still covers all four fields.
 */
data class WithSuggestions(
    val ask: Ask,
    val answer: SuggestionsAnswer,
    val focusMode: FocusMode,
    val currentTab: HomeTab
) : BaseEvent()
