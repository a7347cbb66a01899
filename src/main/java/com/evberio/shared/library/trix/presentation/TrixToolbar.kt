/*
 * Renders the toolbar from the view model's ui state and turns each button tap into one of three
 * callbacks, chosen by the button's type. Errors in the state are shown once per change and
 * cleared through onClearError, and the attachment picker is drawn at the end of the same row.
 */
package com.evberio.shared.library.trix.presentation

import android.net.Uri
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.icons.ResourceIconRep
import attachmentpicker.AttachmentPicker
import com.evberio.shared.library.trix.ui.showToolbarError

/**
 * The editor's formatting toolbar, shown while formatting is enabled: a row with the visible
 * buttons of the view model's state. The attach button opens the attachment picker's sheet of
 * Android's own pickers (photos, camera, files), whose picks go to [onAttachmentsPicked].
 */
@Composable
fun TrixToolbar(
    viewModel: TrixViewModel,
    onAttributeClick: (String) -> Unit,
    onActionClick: (String) -> Unit,
    onLinkStateChanged: (ToolbarMarker?) -> Unit,
    onAttachmentsPicked: (List<Uri>) -> Unit,
    onAttachmentsMenuDismiss: () -> Unit,
    onClearError: () -> Unit,
) {
    // Collecting as state recomposes the toolbar whenever the view model emits a new ui state.
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Keyed on the error, the effect reruns only when the error value changes, so recompositions
    // for other state changes don't show the same error again; a null error shows nothing.
    LaunchedEffect(uiState.error) {
        uiState.error?.let { showToolbarError(uiState, context, it.message.resolve(context), onClearError) }
    }
    // The return comes after the effect, so errors still show while formatting is disabled.
    if (!uiState.isFormattingEnabled) return
    // The row scrolls sideways so buttons past the screen width stay reachable.
    Row(Modifier.horizontalScroll(rememberScrollState())) {
        // Hidden buttons are left out entirely; isEnabled only greys out visible ones. A link
        // button sends Updated with its link, or null when it has none.
        uiState.buttons.filter { it.isVisible }.forEach { item ->
            IconButton(
                onClick = {
                    when (item) {
                        is TrixActionButton -> onActionClick(item.identifier)
                        is TrixLinkButton -> onLinkStateChanged(item.link?.let { Updated(it) })
                        else -> onAttributeClick(item.identifier)
                    }
                },
                enabled = item.isEnabled,
            ) {
                // The cast requires every toolbar icon to be a ResourceIconRep; any other
                // representation throws ClassCastException here.
                Icon(
                    painter = painterResource((item.icon as ResourceIconRep).resId),
                    contentDescription = item.description.resolve(context),
                )
            }
        }
        // The picker shows its sheet only while the state's flag is set, and dismissing it calls
        // onAttachmentsMenuDismiss.
        AttachmentPicker(
            expanded = uiState.isAttachmentPickerVisible,
            onAttachmentsPicked = onAttachmentsPicked,
            onDismiss = onAttachmentsMenuDismiss,
        )
    }
}
