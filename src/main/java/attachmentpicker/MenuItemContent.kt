package attachmentpicker

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.attachmentpicker.AttachmentItem
import com.evberio.shared.library.seti.component.IconContent
import com.evberio.shared.library.seti.component.TextLabel
import themes.ThemeProviders

// Leading slot of a menu list item: the item's icon
@Composable
fun MenuItemIcon(item: AttachmentItem) {
    // Only the item's icon is supplied; the other optional arguments are left out.
    IconContent(item.icon)
}

// Headline slot of a menu list item: the item's label, padded at the start
@Composable
fun MenuItemLabel(item: AttachmentItem) {
    // The theme's iconSpacing is used as start padding so the label keeps a gap from the
    // icon; the other three sides stay 0.
    TextLabel(
        item.label,
        Modifier.padding(start = ThemeProviders.LocalElevationsProvider.current.iconSpacing()),
    )
}
