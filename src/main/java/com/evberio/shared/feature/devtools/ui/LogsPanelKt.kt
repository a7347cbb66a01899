/*
 * Compose UI for a developer log viewer. LogsPanelScreen collects the view model's state and
 * passes its filter, entries and loading flag to LogsPanel, which shows either a loading indicator
 * or LogContent with an auto-scroll toggle and an empty-results message. LogContent puts a toolbar
 * (clear, level picker, search input, close) above a lazy list of colored log lines. The level and
 * search-target pickers both reuse LogItems, which reports the picked index, and callers map that
 * index back through the enum's entries. Every user action goes up as a callback to the view
 * model; the panel itself keeps only UI state such as auto-scroll, dropdown, selection and query
 * text.
 */
package com.evberio.shared.feature.devtools.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import button.ButtonTint
import com.evberio.shared.feature.devtools.R
import devtools.ui.UiLogsState.LogLevel
import devtools.ui.UiLogsState.SearchTarget
import com.evberio.shared.feature.devtools.presentation.LogsViewModel
import com.evberio.shared.library.seti.component.FloatingButton
import com.evberio.shared.library.seti.component.LoadingIndicator
import com.evberio.shared.library.seti.component.MenuButton
import com.evberio.shared.library.seti.component.StyledText
import com.evberio.shared.library.seti.component.TintedIconButton
import devtools.ui.LogEntry
import devtools.ui.LogFilter
import org.koin.androidx.compose.koinViewModel
import style.ProvideContentStyle
import textutil.rawText
import theme.LocalAlphas
import theme.LocalColors
import theme.LocalDimens
import theme.LocalTypography
import uitext.ResourceText
import uitext.UiText
import units.textSize

/**
 * The label is the first character of the enum name, so Warning becomes "W" and Verbose becomes
 * "V".
 */
private val LogLevel.label: UiText
    get() = rawText(name.take(1))

/**
 * Built once in LogLevel.entries order, so each list index equals the level's ordinal; LogContent
 * depends on this when it maps a picked index back with LogLevel.entries[index].
 */
private val logLevelLabels: List<UiText> = LogLevel.entries.map { it.label }

/**
 * Maps each search target to its string resource; the when has no else, so adding a target without
 * a label will not compile.
 */
private val SearchTarget.label: ResourceText
    get() =
        when (this) {
            SearchTarget.TagAndMessage -> ResourceText(R.string.logs_search_target_tag_and_message)
            SearchTarget.Tag -> ResourceText(R.string.logs_search_target_tag)
            SearchTarget.Message -> ResourceText(R.string.logs_search_target_message)
        }

/**
 * Follows SearchTarget.entries order, so index and ordinal match, as with logLevelLabels.
 */
private val searchTargetLabels: List<ResourceText> = SearchTarget.entries.map { it.label }

/**
 * Stateless apart from the auto-scroll flag; filter, entries and loading state come from the
 * caller, and every change is reported through the callbacks.
 */
@Composable
internal fun LogsPanel(
    state: LogFilter,
    entries: List<LogEntry>,
    isLoading: Boolean,
    onClearLogsRequest: () -> Unit,
    onLevelChange: (LogLevel) -> Unit,
    onSearchChange: (SearchTarget, String) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Declared before the loading branch, so switching in and out of the loading state does
        // not reset it; rememberSaveable also keeps it across recreation. It starts on.
        var isAutoScrolling by rememberSaveable { mutableStateOf(true) }
        if (isLoading) {
            LoadingIndicator()
        } else {
            LogContent(
                state = state,
                entries = entries,
                isAutoScrolling = isAutoScrolling,
                onClearLogsRequest = onClearLogsRequest,
                onLevelChange = onLevelChange,
                onSearchChange = onSearchChange,
                onClose = onClose,
                modifier = Modifier.matchParentSize(),
            )
            // The button's tint shows the flag: accent when on, and the muted color faded to the
            // disabled alpha when off.
            val autoScrollTint =
                if (isAutoScrolling) {
                    LocalColors.current.accent
                } else {
                    LocalColors.current.muted.copy(alpha = LocalAlphas.current.disabled)
                }
            // Turning auto-scroll back on changes a key of LogContent's LaunchedEffect, which
            // jumps to the last entry right away.
            FloatingButton(
                onClick = { isAutoScrolling = !isAutoScrolling },
                modifier =
                    Modifier
                        .align(Alignment.BottomEnd)
                        .padding(
                            horizontal = LocalDimens.current.spacingExtraLarge,
                            vertical = LocalDimens.current.spacingExtraLarge,
                        ),
                tint = ButtonTint(autoScrollTint),
            )
            // Drawn after the content in a Box centered on its content, so the message sits over
            // the middle of the empty list and the toolbar stays usable.
            if (entries.isEmpty()) {
                StyledText(
                    text = ResourceText(R.string.logs_no_results),
                    modifier = Modifier.padding(LocalDimens.current.spacingMedium),
                    style = LocalTypography.current.body,
                )
            }
        }
    }
}

/**
 * A generic dropdown picker. state is the initially selected index and must be valid for entries,
 * because entries[selectedIndex] is read directly. The picked index is sent to onDispatch.
 */
@Composable
internal fun LogItems(
    state: Int,
    entries: List<UiText>,
    onDispatch: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    var expanded by rememberSaveable { mutableStateOf(false) }
    // Keyed on state, so the local selection resets when the caller passes a new index; between
    // such changes, a click updates it locally at once.
    var selectedIndex by rememberSaveable(state) { mutableIntStateOf(state) }
    MenuButton(onClick = { expanded = !expanded }) {
        Text(text = entries[selectedIndex].resolve())
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Each click selects the option, closes the menu and then reports its index.
            entries.forEachIndexed { index, option ->
                DropdownMenuItem(
                    text = { Text(text = option.resolve()) },
                    onClick = {
                        selectedIndex = index
                        expanded = false
                        onDispatch(index)
                    },
                )
            }
        }
    }
}

/**
 * Lays out the toolbar row and the log list in one column; the list takes the remaining height
 * through weight(1f).
 */
@Composable
private fun LogContent(
    state: LogFilter,
    entries: List<LogEntry>,
    isAutoScrolling: Boolean,
    onClearLogsRequest: () -> Unit,
    onLevelChange: (LogLevel) -> Unit,
    onSearchChange: (SearchTarget, String) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        val listState = rememberLazyListState()
        // Keeps the newest entry in view while auto-scroll is on.
        LaunchedEffect(listState, entries, isAutoScrolling) {
            // The guard skips scrolling when auto-scroll is off and also when the list is empty,
            // where lastIndex would be -1.
            if (isAutoScrolling && entries.isNotEmpty()) {
                listState.scrollToItem(entries.lastIndex)
            }
        }
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = LocalDimens.current.spacingSmall),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TintedIconButton(
                onClick = onClearLogsRequest,
                tint = ButtonTint(LocalColors.current.accent),
            ) {
                Icon(Icons.Default.Delete, contentDescription = null)
            }
            // Passes the ordinal as the index; this works because logLevelLabels follows the
            // entries order.
            LogItems(
                state = state.minLogLevel.ordinal,
                entries = logLevelLabels,
                onDispatch = { index -> onLevelChange(LogLevel.entries[index]) },
            )
            Spacer(modifier = Modifier.width(LocalDimens.current.spacingSmall))
            // weight(1f) gives the search input whatever row width the fixed icons and picker
            // leave.
            SearchInput(
                searchTarget = state.searchTarget,
                searchState = state.searchText,
                onSearchChange = onSearchChange,
                modifier = Modifier.weight(1f),
            )
            TintedIconButton(
                onClick = onClose,
                tint = ButtonTint(LocalColors.current.accent),
            ) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
        }
        LazyColumn(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .weight(1f),
            state = listState,
            contentPadding =
                PaddingValues(
                    start = LocalDimens.current.spacingLarge,
                    top = LocalDimens.current.spacingMedium,
                    end = LocalDimens.current.spacingMedium,
                    bottom = LocalDimens.current.spacingMedium,
                ),
            verticalArrangement = Arrangement.spacedBy(LocalDimens.current.spacingSmall),
        ) {
            items(entries) { entry ->
                LogLevelText(entry = entry)
            }
        }
    }
}

/**
 * Keeps its own query text and search target, and sends both upward whenever either one changes.
 */
@Composable
private fun SearchInput(
    searchTarget: SearchTarget,
    searchState: UiText,
    onSearchChange: (SearchTarget, String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        val initialQuery = searchState.resolve()
        // initialQuery is used only when the state is first created, so a later change to
        // searchState from outside does not replace what is typed.
        var query by rememberSaveable { mutableStateOf(initialQuery) }
        // Reset whenever the caller's searchTarget changes.
        var target by remember(searchTarget) { mutableStateOf(searchTarget) }
        // Lets the effect and the picker call the latest callback without restarting the effect.
        val currentOnSearchChange by rememberUpdatedState(onSearchChange)
        // Runs on first composition, sending the starting query, and again on every change to
        // query, including clearing it, so each keystroke produces one callback.
        LaunchedEffect(query) {
            currentOnSearchChange(target, query)
        }
        val accent = LocalColors.current.accent
        // drawBehind draws in pixels, so the border width, corner radius and inset are converted
        // from dp here.
        val borderWidth = with(LocalDensity.current) { 1.dp.toPx() }
        val cornerRadius = with(LocalDensity.current) { LocalDimens.current.spacingSmall.toPx() }
        val inset = with(LocalDensity.current) { LocalDimens.current.spacingLarge.toPx() }
        // A target change is reported directly with the current query, because the effect above is
        // keyed only on query.
        LogItems(
            state = searchTarget.ordinal,
            entries = searchTargetLabels,
            onDispatch = { index ->
                target = SearchTarget.entries[index]
                currentOnSearchChange(target, query)
            },
        )
        TextField(
            value = query,
            onValueChange = { query = it },
            modifier =
                Modifier
                    .weight(1f)
                    // Outlined frame drawn behind the borderless text field.
                    .drawBehind {
                        // The frame is inset by inset pixels at the top and bottom; for example, a
                        // 56px-tall field with a 16px inset gets a frame 24px tall starting at
                        // y=16.
                        drawRoundRect(
                            color = accent,
                            topLeft = Offset(0f, inset),
                            size = Size(size.width, size.height - inset * 2),
                            cornerRadius = CornerRadius(cornerRadius),
                            style = Stroke(width = borderWidth),
                        )
                    },
            textStyle = LocalTypography.current.body,
            placeholder = { Icon(Icons.Default.Search, contentDescription = null) },
            trailingIcon =
                if (query.isNotEmpty()) {
                    {
                        // Clearing sets query to empty, which triggers the effect and reports an
                        // empty search.
                        IconButton(onClick = { query = "" }) {
                            Icon(Icons.Default.Clear, contentDescription = null)
                        }
                    }
                } else {
                    // Null removes the trailing icon slot while the field is empty.
                    null
                },
            singleLine = true,
            maxLines = 1,
            colors =
                TextFieldDefaults.colors(
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                ),
        )
    }
}

/**
 * Renders one log line in the color of its level; the when covers every level without an else.
 */
@Composable
private fun LogLevelText(
    entry: LogEntry,
    modifier: Modifier = Modifier,
) {
    val color =
        when (entry.level) {
            LogLevel.Verbose -> LocalColors.current.logVerbose
            LogLevel.Debug -> LocalColors.current.logDebug
            LogLevel.Info -> LocalColors.current.logInfo
            LogLevel.Warning -> LocalColors.current.logWarning
            LogLevel.Error -> LocalColors.current.logError
        }

    // ProvideContentStyle gives the inner Text a smaller label style (10.5 text size) and the
    // level color.
    ProvideContentStyle(
        style = LocalTypography.current.label.copy(fontSize = textSize(10.5)),
        color = color,
        content = {
            Text(text = entry.message.text, modifier = modifier)
        },
    )
}

/**
 * Entry point of the panel; by default the view model comes from Koin, and onClose is left to the
 * caller.
 */
@Composable
fun LogsPanelScreen(
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: LogsViewModel = koinViewModel(),
) {
    // collectAsState recomposes the panel on every new state the view model emits.
    val uiState by viewModel.state.collectAsState()
    val shape = RoundedCornerShape(LocalDimens.current.cornerRadius)
    // The clip comes first, so the border and background that follow stay inside the rounded
    // shape.
    DevToolsPanelSurface(
        modifier =
            modifier
                .clip(shape)
                .border(2.dp, SolidColor(LocalColors.current.accent), shape)
                .background(LocalColors.current.background),
    ) {
        // View model method references handle clear, level and search; close goes straight to the
        // caller.
        LogsPanel(
            state = uiState.filter,
            entries = uiState.entries,
            isLoading = uiState.loading,
            onClearLogsRequest = viewModel::clearLogs,
            onLevelChange = viewModel::onLevelChange,
            onSearchChange = viewModel::onSearchChange,
            onClose = onClose,
            modifier = Modifier.fillMaxSize(),
        )
    }
}
