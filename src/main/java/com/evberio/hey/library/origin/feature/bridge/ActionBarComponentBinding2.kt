/*
 * Holds a function that binds an existing View to ActionBarBinding.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.view.View
import app.binding.ActionBarBinding

private val ActionBarComponentBinding: (View) -> ActionBarBinding =
    { view -> ActionBarBinding.bind(view) }
