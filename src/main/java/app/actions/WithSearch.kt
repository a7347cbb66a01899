package app.actions

import com.melvinia.beacon.internal.presentation.ui.home.HomeTab
import com.melvinia.beacon.model.FocusMode

/**
 * The home after a docs search: the Ask, the search's answer, the focus mode and the tab shown.
 * Data-class equality covers all four fields, so a change in currentTab alone makes a different
 * event.
 */
data class WithSearch(
    val ask: Ask,
    val answer: SearchAnswer,
    val focusMode: FocusMode,
    val currentTab: HomeTab
) : BaseEvent()
