/*
 * Renders an editor formatting toolbar from a TrixUiState. A LaunchedEffect keyed on the current
 * error reports it through TrixToolbarEffect. A locally remembered flag decides whether the
 * attachments dialog is shown. When formatting is enabled, a fixed-height row of items is drawn
 * with its width capped at ToolbarMaxWidth. TrixToolbarItems receives that flag's state so it can
 * open the dialog, and TrixActionRipple draws one item with a ripple and colours that depend on
 * its switch state.
 */
package com.evberio.shared.library.trix.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import colors.ColorProvider
import colors.ColorValue
import com.evberio.shared.library.seti.component.DismissibleDialog
import com.evberio.shared.library.trix.presentation.Switchable
import com.evberio.shared.library.trix.presentation.TrixItem
import com.evberio.shared.library.trix.presentation.TrixUiState
import themes.ThemeProviders

@Suppress("LongMethod", "CyclomaticComplexMethod")
@Composable
fun TrixToolbarComposable(
    uiState: TrixUiState,
    modifier: Modifier = Modifier,
    backgroundColor: ColorProvider = ColorValue(ThemeProviders.LocalColorsDefault.current.backgroundColor()),
    backgroundColorValue: ColorValue,
    contentColor: ColorProvider = ColorValue(ThemeProviders.LocalColorsDefault.current.contentColor()),
    contentColorValue: ColorValue,
    onTrixAttributeClick: (TrixAttributeItem) -> Unit,
    onTrixActionClick: (TrixActionItem) -> Unit,
    onTrixLinkChanged: (link: String) -> Unit,
    onAttachmentsPicked: (List<AttachedFile>) -> Unit,
    onAttachmentsMenuDismiss: () -> Unit,
    onClearError: () -> Unit
) {
    val context = LocalContext.current
    // Null when there is no error or the error has no message; it is resolved here during
    // composition and handed to the effect as a plain value.
    val errorMessage = uiState.error?.message?.resolve()

    // Keying on uiState.error restarts the effect only when the error value changes, so
    // recompositions with an equal error do not report it again.
    LaunchedEffect(
        key1 = uiState.error,
        block = {
            TrixToolbarEffect(
                uiState = uiState,
                context = context,
                errorMessage = errorMessage,
                onClearError = onClearError
            )
        }
    )

    // Survives recomposition but is lost if this composable leaves composition; TrixToolbarItems
    // can set it to true, and dismissing the sheet sets it back to false.
    val showAttachmentsDialog = remember { mutableStateOf(false) }

    // Composed outside the formatting check, so an open sheet stays visible even if formatting is
    // switched off.
    if (showAttachmentsDialog.value) {
        TrixAttachmentsSheet(
            uiState = uiState,
            onDismiss = { showAttachmentsDialog.value = false },
            onLinkDismiss = onTrixLinkChanged
        )
    }

    // With formatting disabled nothing else is emitted, and the toolbar takes no space.
    if (uiState.isFormattingEnabled) {
        // Remembered inside the branch, so turning formatting off and on again starts a fresh list
        // state.
        val scrollState = rememberLazyListState()
        val itemHeight = 48.dp
        val itemSpacing = 0.dp
        Column {
            // Supplies maxWidth from the incoming constraints, which both caps the row and is
            // passed to TrixToolbarItems.
            BoxWithConstraints(
                modifier = modifier.background(
                    color = backgroundColor.resolve(),
                    shape = RectangleShape
                )
            ) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = itemSpacing)
                        .height(itemHeight)
                        .wrapContentWidth(align = Alignment.CenterHorizontally)
                        .widthIn(
                            max = if (maxWidth > ToolbarMaxWidth.dp) ToolbarMaxWidth.dp
                            else maxWidth
                        )
                ) {
                    // The MutableState itself is passed rather than its value, so the items can
                    // open the attachments sheet.
                    TrixToolbarItems(
                        uiState = uiState,
                        maxWidth = maxWidth,
                        onAttachmentsPicked = onAttachmentsPicked,
                        onAttachmentsMenuDismiss = onAttachmentsMenuDismiss,
                        attachmentsMenuScrollState = scrollState,
                        backgroundColor = backgroundColor,
                        backgroundColorValue = backgroundColorValue,
                        contentColor = contentColor,
                        contentColorValue = contentColorValue,
                        onClick = onTrixAttributeClick,
                        onActionClick = onTrixActionClick,
                        showAttachmentsDialog = showAttachmentsDialog
                    )
                }
            }
        }
    }
}

/**
 * The same onDismiss closes the sheet from the dialog and from its content; links entered in the
 * content go to onLinkDismiss.
 */
@Composable
internal fun TrixAttachmentsSheet(
    uiState: TrixUiState,
    onDismiss: () -> Unit,
    onLinkDismiss: (link: String) -> Unit
) {
    DismissibleDialog(onDismiss = onDismiss) {
        TrixToolbarContent(
            uiState = uiState,
            onDismiss = onDismiss,
            onLinkDismiss = onLinkDismiss
        )
    }
}

/**
 * Draws one 44×48dp toolbar item whose ripple, fill and tint depend on whether the item is
 * Switchable and currently on.
 */
@Composable
@Suppress("LongMethod")
internal fun TrixActionRipple(
    item: TrixItem,
    backgroundColor: ColorProvider,
    backgroundColorValue: ColorValue,
    contentColor: ColorProvider,
    contentColorValue: ColorValue,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    val isSwitchable = item is Switchable
    // Items that are not Switchable count as off.
    val isOn = (item as? Switchable)?.isOn() ?: false
    val themeAlphas = ThemeProviders.LocalShapesProvider.current

    // Switchable items show no focus ripple and use the stronger pressed alpha.
    CompositionLocalProvider(
        LocalRippleConfiguration provides RippleConfiguration(
            color = contentColorValue.resolve(),
            rippleAlpha = RippleAlpha(
                draggedAlpha = 0f,
                focusedAlpha = if (isSwitchable) 0f else themeAlphas.high(),
                hoveredAlpha = 0f,
                pressedAlpha = if (isSwitchable) themeAlphas.high() else themeAlphas.medium()
            )
        )
    ) {
        // Built once as a lambda so it can either be drawn directly or be placed inside the
        // dropdown menu below.
        val content =
            @Composable {
                Box(
                    modifier = modifier
                        .background(
                            color =
                            if (isOn) contentColor.resolve()
                            else backgroundColor.resolve(),
                            shape = MediumRectangleShape
                        )
                        .width(44.dp)
                        .height(48.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        drawable = when (item) {
                            is TrixLinkItem -> themeIcons.Link
                            is TrixLinkItem.TrixLinkActionItem -> {
                                if (item.isOn()) themeIcons.Unlink
                                else themeIcons.Link
                            }
                            else -> item.icon
                        },
                        contentDescription =
                        if (item is TrixActionItem) {
                            stringResource(id = item.stringRes)
                        } else null,
                        tint =
                        if (isOn) backgroundColorValue.resolve()
                        else contentColorValue.resolve()
                    )
                }
            }

        // These two items are compared by equality and drawn inside an always-expanded menu whose
        // dismissal calls onDismiss; every other item is drawn inline.
        if (item == TrixAttachmentsActionItem || item == TrixLinkActionItem) {
            DialogDropdownMenu(
                expanded = true,
                onDismissRequest = onDismiss,
                content = {
                    content.invoke()
                }
            )
        } else {
            content.invoke()
        }
    }
}

/**
 * Stored as a plain float in dp units and converted with .dp where it is compared against
 * maxWidth.
 */
internal const val ToolbarMaxWidth = 540f
