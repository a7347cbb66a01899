/*
 * Lists the choices of a select setting in a dropdown whose open state is held by the caller's
 * expanded flag. Each choice is drawn as full-width padded text from option.toString(). Tapping a
 * choice hands the raw option to onSelect and then closes the menu, and dismissing the menu also
 * closes it. setting.definition must be a ChoicePreference, otherwise the cast throws
 * ClassCastException.
 */
package com.evberio.shared.feature.devtools.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.evberio.shared.library.seti.component.SetiDropdownMenu
import com.evberio.shared.library.seti.component.SetiText
import preferences.ChoicePreference
import settings.SettingsAction
import text.toUiText
import theme.LocalSetiDimensions
import theme.LocalSetiTypography

@Composable
internal fun SelectSettingDropdown(
    setting: SettingsAction.Select,
    expanded: MutableState<Boolean>,
    onSelect: (Any) -> Unit,
) {
    // The menu reads expanded.value, so it opens or closes whenever either the caller or this code
    // flips that state.
    SetiDropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false },
    ) {
        // One clickable row per available choice.
        for (option in (setting.definition as ChoicePreference).choices) {
            // An empty choices list yields an open but empty menu.
            SetiText(
                text = option.toString().toUiText(),
                modifier = Modifier
                    .clickable {
                        // onSelect gets the option before the menu is closed, so the selection is
                        // delivered even though the menu content then leaves composition.
                        onSelect(option)
                        expanded.value = false
                    }
                    .fillMaxWidth()
                    .padding(
                        horizontal = LocalSetiDimensions.current.small,
                        vertical = LocalSetiDimensions.current.medium,
                    ),
                style = LocalSetiTypography.current.body,
            )
        }
    }
}
