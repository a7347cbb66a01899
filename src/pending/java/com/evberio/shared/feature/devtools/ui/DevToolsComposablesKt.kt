/*
 * Builds the developer-tools overlay in Jetpack Compose and links it to the activity, fragment and
 * settings repositories. setDevToolsView puts DevToolsOverlay into a ComposeView and passes its
 * callbacks to DevToolsViewModel. The overlay shows an edge button and, while state.isPanelShown
 * is true, a draggable DevToolsPanel whose SettingsList sends changes through local pending states
 * and confirmation dialogs before they reach the view model. The shared helpers draw icon buttons,
 * dialog buttons and setting rows. The two listener functions collect flows in a lifecycleScope so
 * that web-view highlighting and the current location follow their sources.
 */
package com.evberio.shared.feature.devtools.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import color.ColorValue
import color.StaticColor
import com.evberio.hey.library.origin.base.BaseNavHostFragment
import com.evberio.heyshared.feature.devtools.ui.BaseDevToolsActivity
import com.evberio.shared.feature.devtools.R
import com.evberio.shared.feature.devtools.data.HighlightWebViewsSettingRepository
import com.evberio.shared.feature.devtools.data.StringStateSettingRepository
import com.evberio.shared.feature.devtools.model.settings.BaseLocalStage
import com.evberio.shared.feature.devtools.presentation.DevToolsViewModel
import com.evberio.shared.feature.devtools.presentation.MinimizedViewModel
import com.evberio.shared.feature.devtools.presentation.SettingsViewModel
import com.evberio.shared.library.seti.component.SetiButton
import com.evberio.shared.library.seti.component.SetiDialog
import com.evberio.shared.library.seti.component.SetiDropdownMenu
import com.evberio.shared.library.seti.component.SetiEdgeButton
import com.evberio.shared.library.seti.component.SetiIcon
import com.evberio.shared.library.seti.component.SetiText
import com.evberio.shared.library.seti.component.SetiTextButton
import com.evberio.shared.library.seti.component.drawDiagonalPatternBackground
import content.ProvideContentColor
import icon.IconResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.ActionSetting
import model.DevToolsState
import model.OptionSetting
import model.Setting
import model.SettingChange
import model.ToggleSetting
import org.koin.androidx.compose.koinViewModel
import text.TextResource
import text.UiText
import theme.LocalSetiColors
import theme.LocalSetiDimensions
import theme.LocalSetiTypography

/**
 * Simple message dialog with a dismiss button and an optional submit button; the submit button
 * only appears when both submitText and onSubmit are given, because DialogButtons checks both.
 */
@Composable
fun ConfirmationDialog(
    text: TextResource,
    dismissText: TextResource,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    submitText: UiText? = null,
    onSubmit: (() -> Unit)? = null,
) {
    // The modifier is applied to the inner Column, not to the dialog itself, so callers can only
    // style the content.
    SetiDialog(onDismiss) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(LocalSetiDimensions.current.spacingMedium),
        ) {
            SetiText(text = text)
            DialogButtons(submitText, dismissText, onSubmit, onDismiss, Modifier)
        }
    }
}

/**
 * Draws the settings rows plus the log and disable buttons, and routes each change through at most
 * two dialogs. For example, picking a local stage on an option that requires logout goes first to
 * LocalStageDialog for the IP address, then to the logout confirmation, and only after both
 * submits to onSettingChange.
 */
@Composable
private fun SettingsList(
    settings: List<Setting>,
    onSettingChange: (SettingChange) -> Unit,
    onAction: (ActionSetting) -> Unit,
    onViewLogs: () -> Unit,
    onDisableDevMode: () -> Unit,
    modifier: Modifier,
) {
    // A local stage change that still waits for its IP address
    val pendingStageChange = remember { mutableStateOf<SettingChange?>(null) }
    // A change that still waits for the logout confirmation
    val pendingLogoutChange = remember { mutableStateOf<SettingChange?>(null) }
    // Unlike the two pending changes above, which use plain remember and are cleared if the
    // composable is recreated, this flag uses rememberSaveable and survives recreation.
    val showDisableDialog = rememberSaveable { mutableStateOf(false) }

    // The cast succeeds because pendingStageChange is only set in the OptionSetting branch, after
    // checking that the value is a BaseLocalStage.
    pendingStageChange.value?.let { change ->
        val stage = change.value as BaseLocalStage
        LocalStageDialog(
            stage = stage,
            onSubmit = { ipAddress ->
                val updated = SettingChange(change.setting, stage.withIpAddress(ipAddress))
                pendingStageChange.value = null
                if (updated.setting.requiresLogout) {
                    // The logout check runs here, after the IP address is known, because the
                    // option branch sends stage values to this dialog before it checks
                    // requiresLogout.
                    pendingLogoutChange.value = updated
                } else {
                    onSettingChange(updated)
                }
            },
            onDismiss = { pendingStageChange.value = null },
        )
    }

    // Both pending states are cleared on dismiss and on submit, so no dialog from an earlier step
    // can reappear after the chain ends.
    pendingLogoutChange.value?.let { change ->
        ConfirmationDialog(
            text = TextResource(R.string.setting_logout_dialog_text),
            dismissText = TextResource(R.string.setting_logout_dialog_dismiss),
            onDismiss = {
                pendingStageChange.value = null
                pendingLogoutChange.value = null
            },
            submitText = TextResource(R.string.setting_logout_dialog_submit),
            onSubmit = {
                pendingStageChange.value = null
                pendingLogoutChange.value = null
                onSettingChange(change)
            },
        )
    }

    // Submitting calls onDisableDevMode and leaves this flag unchanged; only dismissing resets it.
    if (showDisableDialog.value) {
        ConfirmationDialog(
            text = TextResource(R.string.setting_disable_dialog_text),
            dismissText = TextResource(R.string.setting_disable_dialog_dismiss),
            onDismiss = { showDisableDialog.value = false },
            submitText = TextResource(R.string.setting_disable_dialog_submit),
            onSubmit = onDisableDevMode,
        )
    }

    Column(modifier = modifier) {
        for (setting in settings) {
            // Each setting type gets its own row, and every row uses the same horizontal padding.
            when (setting) {
                is ToggleSetting -> {
                    // The row only reports which toggle was tapped. The new value is computed here
                    // as the opposite of isChecked, so a setting that is checked produces a change
                    // to false.
                    ToggleSettingRow(
                        setting = setting,
                        onToggle = { toggled ->
                            val change = SettingChange(toggled, !toggled.isChecked)
                            if (toggled.requiresLogout) {
                                pendingLogoutChange.value = change
                            } else {
                                onSettingChange(change)
                            }
                        },
                        modifier = Modifier.padding(horizontal = LocalSetiDimensions.current.paddingHorizontal),
                    )
                }

                is OptionSetting -> {
                    // The order of the when branches matters: a BaseLocalStage value always opens
                    // the IP dialog first, even if the setting requires logout, and only other
                    // values are checked for requiresLogout directly.
                    OptionSettingRow(
                        setting = setting,
                        onOptionSelected = { value ->
                            val change = SettingChange(setting, value)
                            when {
                                value is BaseLocalStage -> pendingStageChange.value = change
                                setting.requiresLogout -> pendingLogoutChange.value = change
                                else -> onSettingChange(change)
                            }
                        },
                        modifier = Modifier.padding(horizontal = LocalSetiDimensions.current.paddingHorizontal),
                    )
                }

                is ActionSetting -> {
                    // Actions are not confirmed; the tap is passed straight to onAction with the
                    // setting itself.
                    ActionSettingRow(
                        setting = setting,
                        onClick = { onAction(setting) },
                        modifier = Modifier.padding(horizontal = LocalSetiDimensions.current.paddingHorizontal),
                    )
                }
            }
        }
        // These two buttons sit below the rows in the same Column, so they scroll with the list.
        SettingsButton(
            text = TextResource(R.string.settings_view_logs),
            onClick = onViewLogs,
            modifier = Modifier.fillMaxWidth(),
        )
        // This button is drawn in the primary color to set it apart, and it only opens the
        // confirmation dialog; devmode is disabled only after the user submits.
        SettingsButton(
            text = TextResource(R.string.settings_disable),
            onClick = { showDisableDialog.value = true },
            modifier = Modifier.fillMaxWidth(),
            color = StaticColor(LocalSetiColors.current.primary),
        )
    }
}

/**
 * Fills the area given by the modifier, shows the panel centered while state.isPanelShown is true,
 * and always keeps the edge button at the right edge.
 */
@Composable
fun DevToolsOverlay(
    state: DevToolsState,
    onShowPanel: (Boolean) -> Unit,
    onDisableDevMode: () -> Unit,
    onNotifyIntroShown: () -> Unit,
    onNotifyActivityRecreated: () -> Unit,
    onPanelDrag: (Float, Float) -> Unit,
    modifier: Modifier,
) {
    // BoxWithConstraints supplies maxHeight, which the panel passes on to cap the height of its
    // settings list.
    BoxWithConstraints(modifier = modifier, contentAlignment = Alignment.Center) {
        val clipboardManager = LocalClipboardManager.current
        // The Unit key runs this once each time the overlay enters composition, for example after
        // the activity is recreated and setContent runs again.
        LaunchedEffect(Unit) { onNotifyActivityRecreated() }
        if (state.isPanelShown) {
            DevToolsPanel(
                maxHeight = maxHeight,
                onEdgeButtonClick = { onShowPanel(false) },
                onDisableDevMode = onDisableDevMode,
                onCopy = { text -> clipboardManager.setText(AnnotatedString(text)) },
                modifier = Modifier.pointerInput(Unit) {
                    // Each drag event is consumed so that views below do not also handle it, and
                    // only the x and y deltas are passed on; the panel's position is kept by
                    // whoever handles onPanelDrag.
                    detectDragGestures { change, dragAmount ->
                        change.consume()
                        onPanelDrag(dragAmount.x, dragAmount.y)
                    }
                },
            )
        }
        // The edge button is drawn after the panel, so in this Box it sits on top of the panel
        // where the two overlap.
        EdgeButton(
            onEdgeButtonClick = {
                onNotifyIntroShown()
                onShowPanel(true)
            },
            modifier = Modifier.align(Alignment.CenterEnd),
        )
    }
}

/**
 * The dismiss button is always shown first; the filled submit button follows only when both
 * submitText and onSubmit are non-null.
 */
@Composable
fun DialogButtons(
    submitText: UiText?,
    dismissText: TextResource,
    onSubmit: (() -> Unit)?,
    onDismiss: () -> Unit,
    modifier: Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(LocalSetiDimensions.current.spacingMedium),
        verticalAlignment = Alignment.Top,
    ) {
        SetiTextButton(onDismiss) {
            SetiText(text = dismissText)
        }
        if (submitText != null && onSubmit != null) {
            SetiButton(onSubmit) {
                SetiText(text = submitText)
            }
        }
    }
}

/**
 * The clickable area has the full iconButtonSize while the icon sits at the given alignment inside
 * it. That makes the touch target larger than the visible icon, and the start, end and bottom
 * variants only differ in alignment and corner shape.
 */
@Composable
private fun IconButtonBox(
    icon: IconResource,
    contentDescription: TextResource,
    alignment: Alignment,
    shape: Shape,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val dimensions = LocalSetiDimensions.current
    // indication = null turns off the ripple, and the resolved contentDescription becomes the
    // click label for accessibility; the icon below passes null for its own description.
    Box(
        modifier = modifier
            .size(dimensions.iconButtonSize)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClickLabel = contentDescription.resolve(),
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = alignment,
    ) {
        // The background is drawn behind the padding, so the shape frames the icon with
        // paddingSmall of primary color on each side.
        SetiIcon(
            icon,
            null,
            Modifier
                .background(LocalSetiColors.current.primary, shape)
                .padding(dimensions.paddingSmall),
            StaticColor(LocalSetiColors.current.onPrimary),
        )
    }
}

@Composable
fun StartIconButton(
    icon: IconResource,
    contentDescription: TextResource,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // RoundedCornerShape with an Int takes a corner percentage, so this button uses 9 percent
    // corners.
    IconButtonBox(icon, contentDescription, Alignment.CenterStart, RoundedCornerShape(9), onClick, modifier)
}

/**
 * Asks for the IP address of a local stage and passes it to onSubmit with surrounding whitespace
 * removed.
 */
@Composable
fun LocalStageDialog(
    stage: BaseLocalStage,
    onSubmit: (String) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val focusRequester = remember { FocusRequester() }
    // Keyed on stage.ipAddress, so the field resets to the stage's stored address whenever that
    // address changes, and otherwise keeps what the user typed through recreation.
    val ipAddress = rememberSaveable(stage.ipAddress) { mutableStateOf(stage.ipAddress) }
    val trimmedIpAddress = remember { derivedStateOf { ipAddress.value.trim() } }
    val isIpAddressValid = remember { derivedStateOf { ipAddress.value.isNotBlank() } }
    SetiDialog(onDismiss) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(LocalSetiDimensions.current.spacingMedium),
        ) {
            OutlinedTextField(
                value = ipAddress.value,
                onValueChange = { ipAddress.value = it },
                modifier = Modifier.focusRequester(focusRequester),
                singleLine = true,
                isError = !isIpAddressValid.value,
            )
            // Submitting while the input is invalid does nothing and keeps the dialog open; only a
            // valid input reaches onSubmit.
            DialogButtons(
                submitText = TextResource(android.R.string.ok),
                dismissText = TextResource(android.R.string.cancel),
                onSubmit = {
                    if (isIpAddressValid.value) {
                        onSubmit(trimmedIpAddress.value)
                    }
                },
                onDismiss = onDismiss,
                modifier = Modifier,
            )
        }
        // Requests focus once after the text field is composed, so the field is ready for typing
        // as soon as the dialog opens.
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}

/**
 * Reads panel visibility from MinimizedViewModel's own state rather than from the overlay's
 * DevToolsState, so the two view models must agree on whether the panel is shown.
 */
@Composable
fun EdgeButton(
    onEdgeButtonClick: () -> Unit,
    modifier: Modifier,
    viewModel: MinimizedViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val dimensions = LocalSetiDimensions.current
    // The offset moves the button left by paddingSmall and down by spacingSmall from where
    // SetiEdgeButton would place it.
    SetiEdgeButton(
        modifier,
        {},
        false,
        !state.isPanelShown,
        DpOffset(-dimensions.paddingSmall, dimensions.spacingSmall),
    ) {
        StartIconButton(
            IconResource(R.drawable.ic_exit_settings),
            TextResource(R.string.setting_show_overview),
            onEdgeButtonClick,
        )
    }
}

/**
 * Puts a thin patterned strip, spacingSmall high, above the panel content; clipToBounds keeps the
 * diagonal pattern from drawing outside that strip.
 */
@Composable
private fun PanelContainer(modifier: Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(modifier = modifier) {
        val dimensions = LocalSetiDimensions.current
        // Striped strip at the top of the panel
        Box(
            Modifier
                .fillMaxWidth()
                .height(dimensions.spacingSmall)
                .clipToBounds()
                .drawDiagonalPatternBackground(
                    StaticColor(LocalSetiColors.current.primary),
                    dimensions.radius,
                    dimensions.spacingMedium,
                )
        )
        content()
    }
}

/**
 * The default color is read from LocalSetiColors at composition time, so it follows the current
 * theme unless a caller passes its own color, as the disable button does.
 */
@Composable
private fun SettingsButton(
    text: TextResource,
    onClick: () -> Unit,
    modifier: Modifier,
    color: ColorValue = StaticColor(LocalSetiColors.current.content),
) {
    val dimensions = LocalSetiDimensions.current
    Box(
        modifier = modifier
            .heightIn(min = dimensions.rowMinHeight)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = dimensions.paddingHorizontal),
        contentAlignment = Alignment.CenterStart,
    ) {
        SetiText(text = text, color = color, style = LocalSetiTypography.current.label)
    }
}

/**
 * The whole row opens the dropdown. Choosing an item closes it before the value is reported, so
 * the menu is already closed when SettingsList opens any dialog.
 */
@Composable
private fun OptionSettingRow(
    setting: OptionSetting,
    onOptionSelected: (Any?) -> Unit,
    modifier: Modifier,
) {
    // rememberSaveable keeps an open menu open across recreation.
    val expanded = rememberSaveable { mutableStateOf(false) }
    val dimensions = LocalSetiDimensions.current
    Box(
        modifier = Modifier
            .heightIn(min = dimensions.rowMinHeight)
            .clickable(
                onClickLabel = stringResource(R.string.setting_options),
                role = Role.DropdownList,
                onClick = { expanded.value = true },
            )
            .then(modifier),
    ) {
        // The menu is declared inside the Box, so the dropdown is anchored to this row.
        SetiDropdownMenu(expanded.value, { expanded.value = false }, null, false) {
            setting.options.forEach { option ->
                DropdownMenuItem(
                    text = { SetiText(text = option.title) },
                    onClick = {
                        expanded.value = false
                        onOptionSelected(option.value)
                    },
                )
            }
        }
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.spacedBy(dimensions.spacingSmall),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // isEnabled only changes the text color here; the row stays clickable even when the
            // setting is disabled.
            ProvideContentColor(
                color = if (setting.isEnabled) {
                    LocalSetiColors.current.content
                } else {
                    LocalSetiColors.current.contentSecondary
                }
            ) {
                // The setting title and the title of the selected option are shown side by side.
                SetiText(text = setting.title)
                SetiText(text = setting.selectedTitle)
            }
        }
    }
}

/**
 * Highlighted actions use the emphasis color; all others use the normal content color.
 */
@Composable
private fun ActionSettingRow(setting: ActionSetting, onClick: () -> Unit, modifier: Modifier) {
    ProvideContentColor(
        color = if (setting.isHighlighted) {
            LocalSetiColors.current.contentEmphasis
        } else {
            LocalSetiColors.current.content
        }
    ) {
        Row(
            modifier = modifier
                .heightIn(min = LocalSetiDimensions.current.rowMinHeight)
                .clickable(onClick = onClick),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SetiText(text = setting.title)
        }
    }
}

/**
 * Shows the close button above a bordered, width-capped container holding the scrollable settings
 * list, with data taken from SettingsViewModel and actions sent to DevToolsViewModel.
 */
@Composable
fun DevToolsPanel(
    maxHeight: Dp,
    onEdgeButtonClick: () -> Unit,
    onDisableDevMode: () -> Unit,
    onCopy: (String) -> Unit,
    modifier: Modifier,
    settingsViewModel: SettingsViewModel = koinViewModel(),
    devToolsViewModel: DevToolsViewModel = koinViewModel(),
) {
    val settingsState = settingsViewModel.state.collectAsState()
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The same shape is used for clip, border and background, so the border follows the
        // rounded corners and the content is cut at them.
        val shape = RoundedCornerShape(LocalSetiDimensions.current.radius)
        BottomIconButton(
            IconResource(R.drawable.ic_exit_settings),
            TextResource(R.string.setting_show_overview),
            onEdgeButtonClick,
        )
        // clip runs before background, so the background fills only the rounded area, and widthIn
        // caps the panel at 480dp on wide screens.
        PanelContainer(
            Modifier
                .clip(shape)
                .border(2.dp, LocalSetiColors.current.primary, shape)
                .background(LocalSetiColors.current.background)
                .widthIn(max = 480.dp)
        ) {
            // Only the list is limited to maxHeight and made scrollable; the button and the
            // patterned strip are added on top of that height.
            SettingsList(
                settings = settingsState.value.settings,
                onSettingChange = devToolsViewModel::updateSetting,
                onAction = { action -> devToolsViewModel.runAction(action, onCopy) },
                onViewLogs = devToolsViewModel::showLogs,
                onDisableDevMode = onDisableDevMode,
                modifier = Modifier
                    .heightIn(max = maxHeight)
                    .verticalScroll(rememberScrollState()),
            )
        }
    }
}

@Composable
private fun ToggleSettingRow(setting: ToggleSetting, onToggle: (ToggleSetting) -> Unit, modifier: Modifier) {
    val dimensions = LocalSetiDimensions.current
    // Settings that are not editable get no click handling, and their Switch is disabled, so they
    // cannot be toggled at all.
    val clickModifier = if (setting.isEditable) {
        Modifier.clickable(
            onClickLabel = stringResource(R.string.settings_toggle),
            role = Role.Switch,
            onClick = { onToggle(setting) },
        )
    } else {
        Modifier
    }
    Row(
        modifier = Modifier
            .heightIn(min = dimensions.rowMinHeight)
            .then(clickModifier)
            .then(modifier),
        horizontalArrangement = Arrangement.spacedBy(dimensions.spacingSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // isEnabled only controls the color of the title and switch; whether toggling is possible
        // depends on isEditable.
        ProvideContentColor(
            color = if (setting.isEnabled) {
                LocalSetiColors.current.content
            } else {
                LocalSetiColors.current.contentSecondary
            }
        ) {
            SetiText(text = setting.title)
            Switch(
                checked = setting.isChecked,
                onCheckedChange = { onToggle(setting) },
                enabled = setting.isEditable,
            )
        }
    }
}

@Composable
fun EndIconButton(
    icon: IconResource,
    contentDescription: TextResource,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Same as StartIconButton but aligned to the end, with 6 percent corners.
    IconButtonBox(icon, contentDescription, Alignment.CenterEnd, RoundedCornerShape(6), onClick, modifier)
}

@Composable
fun BottomIconButton(
    icon: IconResource,
    contentDescription: TextResource,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Aligned to the bottom center with 12 percent corners, used as the close button above the
    // panel.
    IconButtonBox(icon, contentDescription, Alignment.BottomCenter, RoundedCornerShape(12), onClick, modifier)
}

/**
 * Keeps the fragment's web-view highlighting equal to the repository flag. collect runs until the
 * fragment's lifecycleScope is cancelled, and it applies every emitted value, including repeated
 * ones.
 */
fun initWebViewHighlights(fragment: BaseNavHostFragment, repository: HighlightWebViewsSettingRepository) {
    fragment.lifecycleScope.launch {
        repository.isEnabled.collect { enabled ->
            fragment.setWebViewHighlightsEnabled(enabled)
        }
    }
}

/**
 * Writes each location the activity emits into the repository for as long as the activity's
 * lifecycleScope is active.
 */
fun registerCurrentLocationListener(activity: BaseDevToolsActivity, repository: StringStateSettingRepository) {
    activity.lifecycleScope.launch {
        activity.currentLocation.collect { location ->
            repository.setValue(location)
        }
    }
}

/**
 * The view with viewId must exist in the activity's layout and be a ComposeView. Otherwise
 * findViewById gives null and setContent fails.
 */
fun setDevToolsView(activity: BaseDevToolsActivity, viewId: Int, devToolsViewModel: DevToolsViewModel) {
    // Main.immediate runs the block at once if the caller is already on the main thread, instead
    // of posting it to run later.
    activity.lifecycleScope.launch(Dispatchers.Main.immediate) {
        activity.findViewById<ComposeView>(viewId).setContent {
            // The overlay recomposes on every new DevToolsViewModel state, and all of its
            // callbacks map directly to view-model methods.
            val state by devToolsViewModel.state.collectAsState()
            DevToolsOverlay(
                state = state,
                onShowPanel = devToolsViewModel::showPanel,
                onDisableDevMode = devToolsViewModel::disableDevMode,
                onNotifyIntroShown = devToolsViewModel::notifyIntroShown,
                onNotifyActivityRecreated = devToolsViewModel::notifyActivityRecreated,
                onPanelDrag = devToolsViewModel::dragPanel,
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}
