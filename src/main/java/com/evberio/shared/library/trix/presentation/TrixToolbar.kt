package com.evberio.shared.library.trix.presentation

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.icons.ResourceIconRep
import attachmentpicker.PickResultHandler
import com.evberio.shared.library.trix.R
import com.evberio.shared.library.trix.ui.showToolbarError
import dev.fenlario.turbo.util.TurboFileProvider
import java.io.File

/**
 * The editor's formatting toolbar, shown while formatting is enabled: a row with the visible
 * buttons of the view model's state. The attach button opens a menu of Android's own pickers
 * (camera, photos, files), whose picks go to [onAttachmentsPicked].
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
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    LaunchedEffect(uiState.error) {
        uiState.error?.let { showToolbarError(uiState, context, it.message.resolve(context), onClearError) }
    }
    val picked = PickResultHandler<Any?>(onAttachmentsPicked, onNoUris = {}, onFinished = onAttachmentsMenuDismiss)
    val capture = remember { mutableStateOf<Uri?>(null) }
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        picked(capture.value?.takeIf { saved })
    }
    val photos = rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(), picked)
    val files = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents(), picked)
    if (!uiState.isFormattingEnabled) return
    Row(Modifier.horizontalScroll(rememberScrollState())) {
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
                Icon(
                    painter = painterResource((item.icon as ResourceIconRep).resId),
                    contentDescription = item.description.resolve(context),
                )
            }
        }
        DropdownMenu(expanded = uiState.isAttachmentPickerVisible, onDismissRequest = onAttachmentsMenuDismiss) {
            DropdownMenuItem(text = { Text(stringResource(R.string.trix_attachment_picker_item_camera)) }, onClick = {
                val file = File(TurboFileProvider.directory(context), "capture-${System.currentTimeMillis()}.jpg")
                capture.value = TurboFileProvider.contentUriForFile(context, file).also { camera.launch(it) }
            })
            DropdownMenuItem(text = { Text(stringResource(R.string.trix_attachment_picker_item_photo)) }, onClick = {
                photos.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
            })
            DropdownMenuItem(text = { Text(stringResource(R.string.trix_attachment_picker_item_file)) }, onClick = {
                files.launch("*/*")
            })
        }
    }
}
