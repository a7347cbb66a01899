/*
 * Keeps composable content lambdas as object properties that are created once. The save button and
 * the progress bar therefore receive the same lambda instances on every recomposition.
 */
package com.evberio.hey.library.origin.feature.stickies.edit

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.evberio.hey.library.resources.R

internal object StickyEditLambdas {

    val saveButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.stickies_edit_save))
    }

    /**
     * A full-width indeterminate bar that the editor shows and hides according to isLoading.
     */
    val animatedContainer: @Composable AnimatedVisibilityScope.() -> Unit = {
        LinearProgressIndicator(Modifier.fillMaxWidth(1.0f))
    }
}
