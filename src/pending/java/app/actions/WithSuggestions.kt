package app.actions

import com.melvinia.beacon.internal.presentation.ui.article.o_2

/**
 * The suggestions keep their order, and equality compares them in that order.
 */
data class WithSuggestions(val suggestions: List<o_2>) : BaseState()
