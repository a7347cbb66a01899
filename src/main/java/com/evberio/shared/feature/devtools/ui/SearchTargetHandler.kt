package com.evberio.shared.feature.devtools.ui

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import devtools.ui.UiLogsState.SearchTarget

// Runs the search for the field's text, but only while searching is allowed.
internal fun searchKeyboardActions(
    onSearch: (String) -> Unit,
    canSearch: State<Boolean>,
    queryField: MutableState<TextFieldValue>,
): KeyboardActions = KeyboardActions(
    onSearch = {
        if (canSearch.value) {
            // The text is read when the search key is pressed, so the latest edit is searched.
            // When canSearch is false, the key press does nothing.
            onSearch(queryField.value.text)
        }
    },
)

// Selects the target at the given index and searches again with it.
internal fun searchTargetSelector(
    target: MutableState<SearchTarget>,
    onSearchChange: MutableState<(String, SearchTarget) -> Unit>,
    query: MutableState<String>,
): (Int) -> Unit = { index ->
    target.value = SearchTarget.entries[index]
    onSearchChange.value(query.value, target.value)
}
