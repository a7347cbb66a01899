/*
 * Holds a function that binds an existing View to BulkActionBarBinding through bind.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.view.View
import app.binding.BulkActionBarBinding

private val BulkActionsComponentBinding: (View) -> BulkActionBarBinding =
    { view -> BulkActionBarBinding.bind(view) }
