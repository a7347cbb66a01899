/*
 * Shows errorMessage as a long Toast whenever uiState holds an error, then invokes the clearing
 * callback.
 */
package com.evberio.shared.library.trix.ui

import android.content.Context
import android.widget.Toast
import com.evberio.shared.library.trix.presentation.TrixUiState

fun showToolbarError(
    uiState: TrixUiState,
    context: Context,
    errorMessage: String,
    onClearError: () -> Unit
) {
    if (uiState.error != null) {
        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
        // Calling onClearError after the toast lets the caller reset the error so it is not shown
        // again.
        onClearError()
    }
}
