/*
 * A dialog row showing a titled value; isDefault is true unless given.
 */
package devtools.ui

import app.ui.text.UiText

internal data class Info(
    val title: UiText,
    val value: Any?,
    val isDefault: Boolean = true,
    val isCopyable: Boolean,
    val isEmphasized: Boolean
) : UiDialog
