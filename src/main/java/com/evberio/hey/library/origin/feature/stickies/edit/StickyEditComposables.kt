/*
 * Renders the sticky editor. The outer StickyEditScreen collects the view model's state flow,
 * loads the sticky for the given id, and passes a plain state and callbacks to the inner
 * StickyEditScreen. The inner one draws a top bar with close and save actions, a progress bar
 * while loading, and a full-size text field. Typed text is written straight into the view model's
 * flow, so the field always shows the flow's currentStickyText. Errors in the state appear as
 * snackbars, and StickyEditDialog is a separate two-button AlertDialog.
 */
@file:JvmName("StickyEditScreenKt")

package com.evberio.hey.library.origin.feature.stickies.edit

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource

import kotlinx.coroutines.flow.update

import com.evberio.hey.main.HeyAppTheme

@Composable
fun StickyEditDialog(
    title: String,
    subtitle: String,
    navIconCd: String,
    onNavigateUp: () -> Unit,
    actionLabel: String,
    onAction: () -> Unit
) {
    // Tapping outside the dialog or pressing back runs onAction, the same callback as the second
    // button. The first button, labelled navIconCd, runs onNavigateUp.
    AlertDialog(
        onDismissRequest = onAction,
        confirmButton = {
            TextButton(onClick = onNavigateUp) { Text(navIconCd) }
        },
        dismissButton = {
            TextButton(onClick = onAction) { Text(actionLabel) }
        },
        title = { Text(title) },
        text = { Text(subtitle) }
    )
}

@Composable
fun StickyEditScreen(stickyId: Long, viewModel: StickyEditViewModel, onNavigateUp: () -> Unit) {
    HeyAppTheme {
        val stateHolder = viewModel.state.collectAsState()
        // Reading state through this delegate inside a lambda fetches the value at call time. So
        // onSave below saves the text as it is when the button is pressed, not when the lambda was
        // built.
        val state by stateHolder
        // A finished save or delete closes the screen.
        LaunchedEffect(state.shouldNavigateUp, block = NavigateUpWhenDone(LocalSoftwareKeyboardController.current, onNavigateUp, stateHolder))

        // This is keyed on stickyId, so recomposition does not reload the sticky. Only a different
        // id triggers another loadSticky.
        LaunchedEffect(stickyId) {
            viewModel.loadSticky(stickyId)
        }

        // The content callback writes the typed text into the view model's flow, which recomposes
        // this screen and feeds the text back into the TextField.
        StickyEditScreen(
            mode = state,
            topBarContent = onNavigateUp,
            onBack = onNavigateUp,
            onSave = { viewModel.saveSticky(state.currentStickyText) },
            content = { text -> viewModel.state.update { it.copy(currentStickyText = text) } }
        )
    }
}

@Composable
fun StickyEditScreen(
    mode: StickyEditViewState,
    topBarContent: () -> Unit,
    onBack: () -> Unit,
    onSave: () -> Unit,
    content: (String) -> Unit
) {
    val snackbarHostState = rememberScaffoldState()
    // The handler is always enabled, so system back calls topBarContent instead of the default
    // back behaviour. The outer overload passes onNavigateUp here as well.
    BackHandler(true, topBarContent)

    val errorMessage = mode.errorMessage
    if (errorMessage != null) {
        // The string is resolved during composition because stringResource cannot be called from
        // the suspend block. Keying LaunchedEffect on the error value shows one snackbar per
        // distinct value instead of one per recomposition.
        val string = stringResource(errorMessage.messageRes)
        LaunchedEffect(errorMessage) {
            snackbarHostState.snackbarHostState.showSnackbar(string)
        }
    }

    Scaffold(
        scaffoldState = snackbarHostState,
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                },
                actions = {
                    Button(onClick = onSave, content = StickyEditLambdas.saveButton)
                }
            )
        }
    ) { padding ->
        Column(Modifier.padding(padding)) {
            // The progress bar sits above the text field and shows while save, delete or load has
            // isLoading set.
            AnimatedVisibility(visible = mode.isLoading, content = StickyEditLambdas.animatedContainer)
            // This is a controlled field: it shows mode.currentStickyText and only changes once
            // content has written the new text back into the state.
            TextField(
                value = mode.currentStickyText,
                onValueChange = content,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
