// Stand-in for the Seti component library (not served): plain Material3 composables with the
// members the dev tools panels call.
package com.evberio.shared.library.seti.component

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import button.ButtonTint
import uitext.UiText

@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    CircularProgressIndicator(modifier)
}

/** A round button in [tint] that shows a downward arrow. */
@Composable
fun FloatingButton(onClick: () -> Unit, modifier: Modifier = Modifier, tint: ButtonTint) {
    FloatingActionButton(onClick = onClick, modifier = modifier, containerColor = tint.color) {
        Icon(Icons.Default.KeyboardArrowDown, contentDescription = null)
    }
}

/** A text button holding [content], with a menu anchored to it. */
@Composable
fun MenuButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Box(modifier) { TextButton(onClick = onClick) { content() } }
}

@Composable
fun StyledText(text: UiText, modifier: Modifier = Modifier, style: TextStyle) {
    Text(text = text.resolve(), modifier = modifier, style = style)
}

/** An icon button whose icon takes [tint]. */
@Composable
fun TintedIconButton(onClick: () -> Unit, modifier: Modifier = Modifier, tint: ButtonTint, content: @Composable () -> Unit) {
    IconButton(onClick = onClick, modifier = modifier, colors = IconButtonDefaults.iconButtonColors(contentColor = tint.color)) {
        content()
    }
}
