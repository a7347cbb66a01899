/*
 * Lays out one clickable list row per attachment item inside the bottom sheet. The launchers and
 * pendingCameraUri come from AttachmentMenu and are passed on unchanged. A click therefore calls
 * launchAttachment, and the result reaches that menu's callbacks.
 */
package attachmentpicker

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.attachmentpicker.AttachmentItem
import attachmentmodel.AttachmentType
import com.evberio.shared.library.seti.component.SetiListItem
import listitem.ListItemBackground
import themes.ThemeProviders

@Suppress("LongParameterList")
@Composable
fun AttachmentSheetContent(
    items: List<AttachmentItem>,
    context: Context,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    documentLauncher: ManagedActivityResultLauncher<String, *>,
    attachmentType: AttachmentType,
    visualMediaLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, *>,
    pendingCameraUri: MutableState<Uri?>,
) {
    // Column holding one list item per menu entry
    Column {
        // Rows appear in list order, each with the theme's list item height.
        items.forEach { item ->
            val itemModifier = Modifier.height(ThemeProviders.LocalElevationsProvider.current.listItemHeight())
            // Each lambda captures its own item, so a click launches only that entry.
            val onClick = {
                context.launchAttachment(
                    documentLauncher,
                    visualMediaLauncher,
                    cameraLauncher,
                    pendingCameraUri,
                    item,
                    attachmentType,
                )
            }
            // Padding comes after clickable, so the tap area includes the horizontal padding.
            val listItemModifier = itemModifier
                .clickable(onClick = onClick)
                .padding(horizontal = ThemeProviders.LocalElevationsProvider.current.horizontalPadding())
            // A transparent background lets the sheet's container color show through each row.
            SetiListItem(
                listItemModifier,
                ListItemBackground(Color.Transparent),
                Alignment.CenterVertically,
                leadingContent = { MenuItemIcon(item) },
                headlineContent = { MenuItemLabel(item) },
            )
        }
    }
}
