/*
 * A setting item that pairs a Setting with a title, an optional subtitle and a default flag.
 */
package devtools.ui

import app.settings.Setting
import app.ui.text.UiSubtitle
import app.ui.text.UiText

internal data class Choice(
    val setting: Setting,
    val title: UiText,
    val subtitle: UiSubtitle?,
    val isDefault: Boolean
) : SettingItem
