package attachmentpicker

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.h_2
import androidx.compose.material3.v3_2
import androidx.compose.runtime.a1_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.runtime.y_2
import androidx.compose.ui.n_2
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.q_2
import androidx.fragment.app.z0_2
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
import injection.LogFactory
import themes.Colors
import themes.ThemeProviders
import java.io.File
import java.io.IOException

/**
 * Shows the menu only while expanded is true. When the default branch runs, modifier,
 * attachmentType, registerForCamera, menuItems and onNoUris are replaced by n_2.a, AllAttachments,
 * true, a three-item menu and a no-op.
 */
@Suppress("LongParameterList", "UNCHECKED_CAST")
fun AttachmentPicker(
    expanded: Boolean,
    modifier: q_2,
    attachmentType: AttachmentType,
    registerForCamera: Boolean,
    menuItems: List<AttachmentItem>,
    onAttachmentsPicked: (List<Uri>) -> Unit,
    onDismiss: () -> Unit,
    onNoUris: () -> Unit,
    composer: m_2,
    changed: Int,
) {
    val composerImpl = composer as r_2
    composerImpl.Y(-1765771351)
    // Each checked parameter gets the higher bit of its pair when its check returns true and the
    // lower bit otherwise, e.g. onDismiss gets 1048576 or 524288.
    val dirty = changed or (if (composerImpl.g(expanded)) 4 else 2) or 0x2db0 or
        (if (composerImpl.h(onAttachmentsPicked)) 131072 else 65536) or
        (if (composerImpl.h(onDismiss)) 1048576 else 524288) or 0xc00000
    var renderModifier = modifier
    var renderType = attachmentType
    var renderRegisterForCamera = registerForCamera
    var renderMenuItems = menuItems
    var renderOnNoUris = onNoUris
    // 4793490 is 0x492492, so the condition is false only when bit 0 is clear and every other
    // masked bit is set.
    if (composerImpl.N(dirty and 1, (0x492493 and dirty) != 4793490)) {
        composerImpl.S()
        val menuDirty: Int
        // Bit 0 of changed is set only by the restart block at the end, which passes changed or 1.
        if ((changed and 1) != 0 && !composerImpl.x()) {
            composerImpl.Q()
            menuDirty = dirty and 0xe000.inv()
        } else {
            // Default menu: photo picker and camera, plus the file picker unless the type is a single media kind
            val defaultType = AllAttachments
            renderMenuItems = buildList<AttachmentItem> {
                add(PhotoPickerItem)
                add(CameraItem)
                // defaultType is always AllAttachments here, so FilePickerItem is always added and
                // the default menu has three items.
                if (!listOf(ImageAttachments, VideoAttachments, FileAttachments).contains(defaultType)) {
                    add(FilePickerItem)
                }
            }.toList()
            menuDirty = dirty and 0xe000.inv()
            var noUrisCallback = composerImpl.K()
            if (noUrisCallback == l_2.a) {
                // The default onNoUris does nothing.
                noUrisCallback = {}
                composerImpl.h0(noUrisCallback)
            }
            renderOnNoUris = noUrisCallback as () -> Unit
            renderModifier = n_2.a
            renderType = defaultType
            renderRegisterForCamera = true
        }
        composerImpl.q()
        // When collapsed, AttachmentMenu is not called, so no launcher is registered and no sheet
        // is shown.
        if (expanded) {
            composerImpl.W(665534054)
            // The shifts move the callback bits into the slots AttachmentMenu reads. onDismiss
            // 0x100000 shr 6 gives 0x4000, and onAttachmentsPicked 0x20000 shl 3 gives 0x100000.
            AttachmentMenu(
                renderModifier,
                renderType,
                renderRegisterForCamera,
                renderMenuItems,
                onDismiss,
                renderOnNoUris,
                onAttachmentsPicked,
                composerImpl,
                (0xe000 and (menuDirty shr 6)) or 0x301b6 or ((menuDirty shl 3) and 0x380000)
            )
            composerImpl.p(false)
        } else {
            composerImpl.W(665859833)
            composerImpl.p(false)
        }
    } else {
        composerImpl.Q()
    }
    val scope = composerImpl.r()
    if (scope != null) {
        // The block re-calls this function with the resolved values and sets bit 0, which sends
        // that call down the first branch of the check at the top.
        scope.d = { restartComposer: m_2, _: Int ->
            AttachmentPicker(
                expanded,
                renderModifier,
                renderType,
                renderRegisterForCamera,
                renderMenuItems,
                onAttachmentsPicked,
                onDismiss,
                renderOnNoUris,
                restartComposer,
                changed or 1
            )
        }
    }
}

/**
 * Registers camera, visual-media and document launchers. An empty menuItems is only logged. A
 * single item is launched at once without a sheet. Two or more items are listed in a sheet. Every
 * launcher result ends by calling onDismiss.
 */
@Suppress("LongParameterList", "UNCHECKED_CAST")
fun AttachmentMenu(
    modifier: q_2,
    attachmentType: AttachmentType,
    registerForCamera: Boolean,
    menuItems: List<AttachmentItem>,
    onDismiss: () -> Unit,
    onNoUris: () -> Unit,
    onAttachmentsPicked: (List<Uri>) -> Unit,
    composer: m_2,
    changed: Int,
) {
    val composerImpl = composer as r_2
    composerImpl.Y(1185288517)
    // A slot left at 0 in changed is compared here; otherwise the caller's bits for that slot are
    // kept as they are.
    var flags = if ((changed and 6) == 0) (if (composerImpl.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        val typeChanged =
            if ((changed and 0x40) == 0) composerImpl.f(attachmentType) else composerImpl.h(attachmentType)
        flags = flags or (if (typeChanged) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        flags = flags or (if (composerImpl.g(registerForCamera)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        flags = flags or (if (composerImpl.f(menuItems)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        flags = flags or (if (composerImpl.h(onDismiss)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        flags = flags or (if (composerImpl.h(onNoUris)) 131072 else 65536)
    }
    val dirty = if ((0x180000 and changed) == 0) {
        flags or (if (composerImpl.h(onAttachmentsPicked)) 1048576 else 524288)
    } else {
        flags
    }
    // 599186 is 0x92492, so the condition is false only when bit 0 is clear and the other masked
    // bits are all set.
    if (composerImpl.N(dirty and 1, (0x92493 and dirty) != 599186)) {
        composerImpl.S()
        if ((changed and 1) != 0 && !composerImpl.x()) {
            composerImpl.Q()
        }
        composerImpl.q()
        val context = composerImpl.j(LocalContext) as Context
        val empty = l_2.a

        // Holds the pending camera capture URI so we can return the actual file on result
        var pendingState = composerImpl.K()
        if (pendingState == empty) {
            pendingState = y_2.t(null)
            composerImpl.h0(pendingState)
        }
        val pendingCameraUri = pendingState as a1_2

        // Callbacks are cached until one of them changes
        val callbacksChanged = ((0x380000 and dirty) == 1048576) or
            ((dirty and 0x70000) == 131072) or
            ((dirty and 0xe000) == 16384)

        val takePicture = z0_2(7)
        var cameraCallback = composerImpl.K()
        if (callbacksChanged || cameraCallback == empty) {
            // The camera reports only success, so the URI is read from pendingCameraUri. A failure
            // or a null URI goes to onNoUris, and onDismiss always runs afterwards.
            cameraCallback = { success: Boolean ->
                val capturedUri = pendingCameraUri.value as Uri?
                if (success && capturedUri != null) {
                    onAttachmentsPicked(listOf(capturedUri))
                } else {
                    onNoUris()
                }
                onDismiss()
            }
            composerImpl.h0(cameraCallback)
        }
        val cameraLauncher = androidx.activity.compose.c_2.b(
            takePicture,
            cameraCallback as (Boolean) -> Unit,
            composerImpl
        )

        val visualMediaLauncher: h_2
        // registerForCamera selects handlers typed for List<Uri> or for Uri?. PickResultHandler
        // inspects the payload at run time, so either shape ends up in the same callbacks.
        if (registerForCamera) {
            composerImpl.W(2004834737)
            val contract = r0.b_2()
            var callback = composerImpl.K()
            if (callbacksChanged || callback == empty) {
                callback = PickResultHandler<List<Uri>>(
                    onUrisPicked = onAttachmentsPicked,
                    onNoUris = onNoUris,
                    onFinished = onDismiss,
                )
                composerImpl.h0(callback)
            }
            visualMediaLauncher = androidx.activity.compose.c_2.b(
                contract,
                callback as (List<Uri>) -> Unit,
                composerImpl
            )
            composerImpl.p(false)
        } else {
            composerImpl.W(2005106297)
            val contract = z0_2(3)
            var callback = composerImpl.K()
            if (callbacksChanged || callback == empty) {
                callback = PickResultHandler<Uri?>(
                    onUrisPicked = onAttachmentsPicked,
                    onNoUris = onNoUris,
                    onFinished = onDismiss,
                )
                composerImpl.h0(callback)
            }
            visualMediaLauncher = androidx.activity.compose.c_2.b(
                contract,
                callback as (Uri?) -> Unit,
                composerImpl
            )
            composerImpl.p(false)
        }

        val documentLauncher: h_2
        if (registerForCamera) {
            composerImpl.W(2005413941)
            val contract = z0_2(2)
            var callback = composerImpl.K()
            if (callbacksChanged || callback == empty) {
                callback = PickResultHandler<List<Uri>>(
                    onUrisPicked = onAttachmentsPicked,
                    onNoUris = onNoUris,
                    onFinished = onDismiss,
                )
                composerImpl.h0(callback)
            }
            documentLauncher = androidx.activity.compose.c_2.b(
                contract,
                callback as (List<Uri>) -> Unit,
                composerImpl
            )
            composerImpl.p(false)
        } else {
            composerImpl.W(2005681719)
            val contract = z0_2(1)
            var callback = composerImpl.K()
            if (callbacksChanged || callback == empty) {
                callback = PickResultHandler<Uri?>(
                    onUrisPicked = onAttachmentsPicked,
                    onNoUris = onNoUris,
                    onFinished = onDismiss,
                )
                composerImpl.h0(callback)
            }
            documentLauncher = androidx.activity.compose.c_2.b(
                contract,
                callback as (Uri?) -> Unit,
                composerImpl
            )
            composerImpl.p(false)
        }

        // No launcher is started and no sheet is shown for an empty list. The same restart block
        // as at the end is installed before returning early.
        if (menuItems.isEmpty()) {
            val level = ClogLevel.E
            val logger = ClogLogger.logger
            if (logger.isEnabled()) {
                logger.log(level, TAG, "No menu items provided for AttachmentPicker", null)
            }
            // Don't show the bottomSheet if there are no menuItems
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = { restartComposer: m_2, _: Int ->
                    AttachmentMenu(
                        modifier,
                        attachmentType,
                        registerForCamera,
                        menuItems,
                        onDismiss,
                        onNoUris,
                        onAttachmentsPicked,
                        restartComposer,
                        changed or 1
                    )
                }
            }
            return
        }
        // The single item is launched from this pass itself, using the launchers registered above.
        if (menuItems.size == 1) {
            composerImpl.W(2007016455)
            composerImpl.p(false)
            // Launch the item directly without MenuSheet
            context.launchAttachment(
                documentLauncher = documentLauncher,
                visualMediaLauncher = visualMediaLauncher,
                cameraLauncher = cameraLauncher,
                pendingCameraUri = pendingCameraUri,
                item = menuItems.first(),
                attachmentType = attachmentType,
            )
        } else {
            composerImpl.W(2007123436)
            // The final argument, (dirty shr 12) and 0xe, carries onDismiss's bits: 0x4000 shr 12
            // gives 4, and 0x2000 shr 12 gives 2.
            v3_2.a(
                onDismiss,
                null,
                null,
                0f,
                false,
                null,
                (composerImpl.j(ThemeProviders.LocalColorsDefault) as Colors).sheetBackground(),
                0L,
                0f,
                0L,
                y1.a_2.d(820032715, AttachmentMenuHeader(modifier), composerImpl),
                null,
                null,
                y1.a_2.d(
                    1097349630,
                    AttachmentSheetContent(
                        menuItems,
                        context,
                        cameraLauncher = cameraLauncher,
                        documentLauncher = documentLauncher,
                        attachmentType = attachmentType,
                        visualMediaLauncher = visualMediaLauncher,
                        pendingCameraUri = pendingCameraUri
                    ),
                    composerImpl
                ),
                composerImpl,
                (dirty shr 12) and 0xe
            )
            composerImpl.p(false)
        }
    } else {
        composerImpl.Q()
    }
    val scope = composerImpl.r()
    if (scope != null) {
        scope.d = { restartComposer: m_2, _: Int ->
            AttachmentMenu(
                modifier,
                attachmentType,
                registerForCamera,
                menuItems,
                onDismiss,
                onNoUris,
                onAttachmentsPicked,
                restartComposer,
                changed or 1
            )
        }
    }
}

/**
 * Starts the launcher that matches item. If no app can handle the request, the error is logged and
 * a long toast is shown. None of the picker callbacks run on that path.
 */
fun Context.launchAttachment(
    documentLauncher: h_2,
    visualMediaLauncher: h_2,
    cameraLauncher: h_2,
    pendingCameraUri: a1_2,
    item: AttachmentItem,
    attachmentType: AttachmentType,
) {
    try {
        when (item) {
            CameraItem -> {
                // Create an empty file Uri for the camera to write a full-size capture to
                pendingCameraUri.value = createCaptureUri()
                pendingCameraUri.value?.let { cameraLauncher.a(it) }
            }
            FilePickerItem -> {
                // Filter for the document picker: FileAttachments and AllAttachments both accept
                // any type.
                val mimeType = when (attachmentType) {
                    is ImageAttachments -> "image/*"
                    is VideoAttachments -> "video/*"
                    is FileAttachments, AllAttachments -> "*/*"
                }
                documentLauncher.a(mimeType)
            }
            PhotoPickerItem -> {
                val visualMediaInput = when (attachmentType) {
                    is ImageAttachments -> r0.e_2.a
                    is VideoAttachments -> r0.g_2.a
                    is FileAttachments -> r0.d_2.a
                    is AllAttachments -> r0.f_2()
                }
                visualMediaLauncher.a(i0.a_2.c(visualMediaInput))
            }
        }
    } catch (e: ActivityNotFoundException) {
        val level = ClogLevel.E
        val logger = ClogLogger.logger
        if (logger.isEnabled()) {
            val message = LogFactory.throwableMessage("No Activity found for item: ${item.label}", e)
            logger.log(level, TAG, message.message, message.throwable)
        }
        Toast.makeText(this, R.string.attachment_picker_no_activity_error, Toast.LENGTH_LONG).show()
    }
}

/**
 * Creates an empty file named Capture_, random characters, then .jpg inside camera_cache, and
 * returns its content URI. Returns null if an IOException is thrown.
 */
fun Context.createCaptureUri(): Uri? {
    return try {
        val baseDir = FenlarioFileProvider.directory(this, "camera_cache")
        val imageFile = File.createTempFile("Capture_", ".jpg", baseDir)

        FenlarioFileProvider.contentUriForFile(this, imageFile)
    } catch (e: IOException) {
        val level = ClogLevel.E
        val logger = ClogLogger.logger
        if (logger.isEnabled()) {
            val message = LogFactory.throwableMessage("Error creating empty image file", e)
            logger.log(level, TAG, message.message, message.throwable)
        }
        null
    }
}

private const val TAG = "AttachmentPicker"
