/*
 * Moves focus to the component bound to the given FocusRequester.
 */
package com.evberio.shared.library.trix.ui

import androidx.compose.ui.focus.FocusRequester

fun requestLinkDialogFocus(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
