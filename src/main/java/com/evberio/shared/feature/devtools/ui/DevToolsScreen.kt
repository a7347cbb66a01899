/*
 * Draws the dev tools as a Compose overlay from the view model's state flow, with the panel value
 * choosing what is drawn. Every change goes out through the callbacks or view model calls:
 * showing, hiding, dragging and saving a flipped setting. Apart from remembered flows, the screen
 * keeps no state of its own. The state's required action is passed to the activity each time it
 * takes a new value.
 */
package com.evberio.shared.feature.devtools.ui

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.evberio.shared.feature.devtools.R
import com.evberio.shared.feature.devtools.presentation.DevToolsViewModel
import devtools.ui.Setting
import devtools.ui.UiDevToolsState

/**
 * The dev tools overlay: an edge button while minimized, else a draggable panel with the settings
 * (a yes/no one flips on a tap) that minimizes or turns dev mode off. A required action recreates the activity.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun DevToolsScreen(
    devToolsViewModel: DevToolsViewModel,
    onShowPanel: (Boolean) -> Unit,
    onDisableDevMode: () -> Unit,
    onNotifyIntroShown: () -> Unit,
    onNotifyActivityRecreated: () -> Unit,
    onPanelDrag: (Int, Int) -> Unit,
) {
    val state by devToolsViewModel.state.collectAsState()
    // rememberUpdatedState lets the drag handler, which is set up once under pointerInput(Unit),
    // read the newest offset rather than the one from its first composition.
    val offset by rememberUpdatedState(state.panelOffset)
    // Remembering the flow keeps recomposition from building a new one. Until the flow emits, the
    // list is empty and no setting rows appear.
    val settings by remember { devToolsViewModel.settingsRepository.combinedFlow() }.collectAsState(emptyList())
    // as? yields null when the context is not an Activity, and the required action is then
    // skipped.
    val activity = LocalContext.current as? Activity
    // Keyed on requiredAction, the effect runs again only when that value changes, not on every
    // state update.
    LaunchedEffect(state.requiredAction) { activity?.handleRequiredAction(state, onNotifyActivityRecreated) }
    Box(Modifier.fillMaxSize()) {
        // Any panel value other than Minimized or Logs shows the settings column.
        if (state.panel == UiDevToolsState.Panel.Minimized) {
            // The intro is marked as shown before the panel opens.
            Button(
                onClick = { if (state.showIntro) onNotifyIntroShown() else onShowPanel(true) },
                modifier = Modifier.align(Alignment.CenterEnd),
            ) { Text("Dev tools") }
        } else if (state.panel == UiDevToolsState.Panel.Logs) {
            // Closing the logs calls onShowPanel(false), the same call the Minimize button makes.
            LogsPanelScreen(onClose = { onShowPanel(false) }, modifier = Modifier.fillMaxSize())
        } else {
            Column(
                Modifier
                    .offset { IntOffset(offset.x, offset.y) }
                    .pointerInput(Unit) {
                        // Each drag delta is added to the current offset and truncated: an offset
                        // of (100, 40) with a drag of (12.7, -3.2) reports (112, 37). Consuming
                        // the change stops other gesture handlers from acting on it.
                        detectDragGestures { change, drag ->
                            change.consume()
                            onPanelDrag(offset.x + drag.x.toInt(), offset.y + drag.y.toInt())
                        }
                    }
                    .background(Color(0xFF263238))
                    .padding(16.dp),
            ) {
                Text("Dev tools", color = Color.White)
                // Only Setting elements are shown, and anything else in the combined list is
                // dropped.
                for (setting in settings.filterIsInstance<Setting<*>>()) {
                    // A yes/no setting flips on a tap; the others show their value.
                    val flip = (setting.value as? Boolean)?.takeIf { setting.isEditable }
                        ?.let { { devToolsViewModel.onSave((setting as Setting<Boolean>).withValue(!it)) } }
                    // Only rows that have a flip action get clickable, so taps on read-only rows
                    // and rows that aren't yes/no do nothing.
                    Text(
                        "${setting::class.simpleName}: ${setting.uiShortValue}",
                        color = Color.White,
                        modifier = if (flip != null) Modifier.clickable(onClick = flip) else Modifier,
                    )
                }
                // The view model's showLogs is called directly rather than through one of this
                // screen's callbacks.
                Button(onClick = devToolsViewModel::showLogs) { Text(stringResource(R.string.settings_view_logs)) }
                Button(onClick = { onShowPanel(false) }) { Text("Minimize") }
                Button(onClick = onDisableDevMode) { Text("Disable dev mode") }
            }
        }
    }
}
