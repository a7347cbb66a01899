// Stand-in for the Seti component library (not served): the list row, icon and label that the
// attachment picker's sheet shows, as plain Compose and Material 3 pieces.
package com.evberio.shared.library.seti.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.icons.ComposeIconRep
import app.icons.IconRepresentation
import app.icons.ResourceIconRep
import listitem.ListItemBackground
import text.Text

/** A row on [background]: the leading content, then the headline's column. */
@Composable
fun SetiListItem(
    modifier: Modifier,
    background: ListItemBackground,
    verticalAlignment: Alignment.Vertical,
    leadingContent: @Composable RowScope.() -> Unit,
    headlineContent: @Composable ColumnScope.() -> Unit,
) {
    Row(modifier.background(background.color), verticalAlignment = verticalAlignment) {
        leadingContent()
        Column(Modifier.weight(1f), content = headlineContent)
    }
}

/** An icon from a vector or a drawable resource, tinted with the content colour unless [tint] is given. */
@Composable
fun IconContent(icon: IconRepresentation, modifier: Modifier = Modifier, contentDescription: String? = null, tint: Color? = null) {
    val color = tint ?: LocalContentColor.current
    when (icon) {
        is ComposeIconRep -> Icon(icon.imageVector, contentDescription, modifier, color)
        is ResourceIconRep -> Icon(painterResource(icon.resId), contentDescription, modifier, color)
    }
}

/** A one-line label of [text]. */
@Composable
fun TextLabel(text: Text, modifier: Modifier = Modifier) {
    Text(text.resolve(LocalContext.current), modifier, maxLines = 1)
}
