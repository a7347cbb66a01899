/*
 * Shows an attachment chooser and hands whatever the system picker or camera returns back to
 * caller callbacks. AttachmentMenu registers a camera launcher, a visual-media launcher and a
 * document launcher before anything is shown. It then either launches the only menu item directly
 * or shows a modal bottom sheet of items. Each click goes through launchAttachment, which picks
 * the launcher and input for the item and attachment type. For the camera it first stores a new
 * temp-file URI in pendingCameraUri, which the camera result callback reads back; each launcher
 * result ends with onAttachmentsPicked or onNoUris, then onDismiss.
 */
package attachmentpicker

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import attachmentmodel.AllAttachments
import app.attachmentpicker.AttachmentItem
import attachmentmodel.AttachmentType
import app.attachmentpicker.CameraItem
import attachmentmodel.FileAttachments
import app.attachmentpicker.FilePickerItem
import attachmentmodel.ImageAttachments
import app.attachmentpicker.PhotoPickerItem
import attachmentmodel.VideoAttachments
import com.evberio.shared.library.attachmentpicker.R
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import dev.fenlario.core.files.util.FenlarioFileProvider
import themes.ThemeProviders
import java.io.File
import java.io.IOException

/**
 * Shows the menu only while expanded is true. modifier, attachmentType, registerForCamera,
 * menuItems and onNoUris default to Modifier, AllAttachments, true, a three-item menu and a no-op.
 */
@Suppress("LongParameterList")
@Composable
fun AttachmentPicker(
    expanded: Boolean,
    modifier: Modifier = Modifier,
    attachmentType: AttachmentType = AllAttachments,
    registerForCamera: Boolean = true,
    // Default menu: photo picker and camera, plus the file picker unless the type is a single media kind
    menuItems: List<AttachmentItem> = buildList {
        add(PhotoPickerItem.INSTANCE)
        add(CameraItem.INSTANCE)
        if (!listOf(ImageAttachments, VideoAttachments).contains(attachmentType)) {
            add(FilePickerItem.INSTANCE)
        }
    },
    onAttachmentsPicked: (List<Uri>) -> Unit,
    onDismiss: () -> Unit,
    onNoUris: () -> Unit = {},
) {
    // When expanded becomes false the menu leaves composition, so its remembered state, including
    // pendingCameraUri, is dropped.
    if (expanded) {
        AttachmentMenu(
            modifier,
            attachmentType,
            registerForCamera,
            menuItems,
            onDismiss,
            onNoUris,
            onAttachmentsPicked,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("LongParameterList")
@Composable
fun AttachmentMenu(
    modifier: Modifier,
    attachmentType: AttachmentType,
    registerForCamera: Boolean,
    menuItems: List<AttachmentItem>,
    onDismiss: () -> Unit,
    onNoUris: () -> Unit,
    onAttachmentsPicked: (List<Uri>) -> Unit,
) {
    val context = LocalContext.current

    // Holds the pending camera capture URI so we can return the actual file on result
    val pendingCameraUri = remember { mutableStateOf<Uri?>(null) }

    // TakePicture reports only a Boolean, so the captured file's URI is read back from
    // pendingCameraUri. A cancelled capture or a null URI goes to onNoUris.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success: Boolean ->
        val capturedUri = pendingCameraUri.value
        if (success && capturedUri != null) {
            onAttachmentsPicked(listOf(capturedUri))
        } else {
            onNoUris()
        }
        // Runs after either branch, so the caller is told to close the picker whatever the
        // outcome.
        onDismiss()
    }

    // When registerForCamera is true, the multi-select contract is registered; otherwise the
    // single-select one is. The type argument of PickResultHandler matches each contract's output:
    // List<Uri> for multi-select, Uri? for single-select.
    val visualMediaLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, *> = if (registerForCamera) {
        rememberLauncherForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(),
            PickResultHandler<List<Uri>>(onUrisPicked = onAttachmentsPicked, onNoUris = onNoUris, onFinished = onDismiss),
        )
    } else {
        rememberLauncherForActivityResult(
            ActivityResultContracts.PickVisualMedia(),
            PickResultHandler<Uri?>(onUrisPicked = onAttachmentsPicked, onNoUris = onNoUris, onFinished = onDismiss),
        )
    }

    // Both branches take a MIME type string as input, so launchAttachment can call either one the
    // same way.
    val documentLauncher: ManagedActivityResultLauncher<String, *> = if (registerForCamera) {
        rememberLauncherForActivityResult(
            ActivityResultContracts.GetMultipleContents(),
            PickResultHandler<List<Uri>>(onUrisPicked = onAttachmentsPicked, onNoUris = onNoUris, onFinished = onDismiss),
        )
    } else {
        rememberLauncherForActivityResult(
            ActivityResultContracts.GetContent(),
            PickResultHandler<Uri?>(onUrisPicked = onAttachmentsPicked, onNoUris = onNoUris, onFinished = onDismiss),
        )
    }

    // No launcher is started and no sheet is shown for an empty list.
    if (menuItems.isEmpty()) {
        // The error is written only when logcat output is enabled; otherwise the empty list is
        // dropped silently.
        val level = ClogLevel.E
        val logger = ClogLogger.logger
        if (logger.isLogcatEnabled) {
            logger.logLocally(level, TAG, "No menu items provided for AttachmentPicker", null)
        }
        // Don't show the bottomSheet if there are no menuItems
        return
    }
    // The single item is launched once, after composition, using the launchers registered above.
    if (menuItems.size == 1) {
        // Launch the item directly without MenuSheet
        LaunchedEffect(Unit) {
            // LaunchedEffect keyed on Unit runs once each time this menu enters composition, so
            // recompositions do not launch the item again.
            context.launchAttachment(
                documentLauncher = documentLauncher,
                visualMediaLauncher = visualMediaLauncher,
                cameraLauncher = cameraLauncher,
                pendingCameraUri = pendingCameraUri,
                item = menuItems.first(),
                attachmentType = attachmentType,
            )
        }
    } else {
        // A drag or outside tap goes straight to onDismiss. An item click leaves the sheet up
        // until a launcher result calls onDismiss.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            containerColor = ThemeProviders.LocalColorsDefault.current.sheetBackground(),
            dragHandle = { AttachmentMenuHeader(modifier) },
        ) {
            AttachmentSheetContent(
                menuItems,
                context,
                cameraLauncher = cameraLauncher,
                documentLauncher = documentLauncher,
                attachmentType = attachmentType,
                visualMediaLauncher = visualMediaLauncher,
                pendingCameraUri = pendingCameraUri,
            )
        }
    }
}

/** The sheet's header: its drag handle. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AttachmentMenuHeader(modifier: Modifier) {
    BottomSheetDefaults.DragHandle(modifier)
}

/**
 * Maps a menu item to its launcher and input. Any AttachmentItem other than the three INSTANCE
 * values matches no branch and launches nothing. If no activity can handle the intent, the error
 * is logged and a long toast is shown using this context.
 */
fun Context.launchAttachment(
    documentLauncher: ManagedActivityResultLauncher<String, *>,
    visualMediaLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, *>,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    pendingCameraUri: MutableState<Uri?>,
    item: AttachmentItem,
    attachmentType: AttachmentType,
) {
    try {
        when (item) {
            CameraItem.INSTANCE -> {
                // Create an empty file Uri for the camera to write a full-size capture to
                pendingCameraUri.value = createCaptureUri()
                // The URI is stored before launching so the camera callback can find it. If
                // createCaptureUri returned null, nothing is launched and no callback runs.
                pendingCameraUri.value?.let { cameraLauncher.launch(it) }
            }
            FilePickerItem.INSTANCE -> {
                val mimeType = when (attachmentType) {
                    is ImageAttachments -> "image/*"
                    is VideoAttachments -> "video/*"
                    is FileAttachments, AllAttachments -> "*/*"
                }
                documentLauncher.launch(mimeType)
            }
            PhotoPickerItem.INSTANCE -> {
                // The photo picker shows only images and videos, so FileAttachments and
                // AllAttachments both fall back to ImageAndVideo.
                val visualMediaInput = when (attachmentType) {
                    is ImageAttachments -> ActivityResultContracts.PickVisualMedia.ImageOnly
                    is VideoAttachments -> ActivityResultContracts.PickVisualMedia.VideoOnly
                    is FileAttachments -> ActivityResultContracts.PickVisualMedia.ImageAndVideo
                    is AllAttachments -> ActivityResultContracts.PickVisualMedia.ImageAndVideo
                }
                visualMediaLauncher.launch(PickVisualMediaRequest(visualMediaInput))
            }
        }
    } catch (e: ActivityNotFoundException) {
        val level = ClogLevel.E
        val logger = ClogLogger.logger
        if (logger.isLogcatEnabled) {
            logger.logLocally(level, TAG, "No Activity found for item: ${item.label}", e)
        }
        Toast.makeText(this, R.string.attachment_picker_no_activity_error, Toast.LENGTH_LONG).show()
    }
}

/**
 * Creates an empty file in FenlarioFileProvider's "camera_cache" directory and returns its content
 * URI, which the camera app can write to. It returns null if creating the file throws IOException.
 */
fun Context.createCaptureUri(): Uri? {
    return try {
        val baseDir = FenlarioFileProvider.directory(this, "camera_cache")
        // createTempFile inserts a generated part between prefix and suffix, so each call gives a
        // new file such as Capture_<digits>.jpg.
        val imageFile = File.createTempFile("Capture_", ".jpg", baseDir)

        FenlarioFileProvider.contentUriForFile(this, imageFile)
    } catch (e: IOException) {
        val level = ClogLevel.E
        val logger = ClogLogger.logger
        if (logger.isLogcatEnabled) {
            logger.logLocally(level, TAG, "Error creating empty image file", e)
        }
        null
    }
}

/**
 * Shared log tag for every logLocally call in this file.
 */
private const val TAG = "AttachmentPicker"
