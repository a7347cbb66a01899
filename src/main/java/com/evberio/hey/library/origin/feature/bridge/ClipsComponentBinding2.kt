/*
 * Holds a function that binds an existing View to ActionBarClipsBinding through bind.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.view.View
import app.binding.ActionBarClipsBinding

private val ClipsComponentBinding: (View) -> ActionBarClipsBinding =
    { view -> ActionBarClipsBinding.bind(view) }
