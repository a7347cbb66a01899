/*
 * Builds the body of a date picker dialog: a padded column holding the picker, then a row with a
 * dismiss and a confirm text button. invoke gets its scope, composer and flag bits as untyped
 * arguments and casts them. Picker colours come from the Seti theme and from the calendar colour
 * in pickerState. Any slot whose value equals 16L falls back to default colours, which are built
 * once and cached on the colour scheme. How the picker is laid out depends on dimensions.b. The
 * confirm button receives a cached LambdaDispatcher that wraps selectionState and onDateSelected.
 */
package com.evberio.heyshared.library.bridgecomponents.pickers

import androidx.compose.animation.core.e0_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.c2_2
import androidx.compose.material3.d2_2
import androidx.compose.material3.f4_2
import androidx.compose.material3.p0_2
import androidx.compose.material3.v_2
import androidx.compose.material3.x_2
import androidx.compose.runtime.r_2
import androidx.compose.runtime.y_2
import androidx.datastore.preferences.protobuf.x1_2
import com.evberio.shared.library.seti.component.SetiButtons
import g1.t0
import g1.t_2
import app.hey.dispatch.LambdaDispatcher
import palette.CalendarPalette
import theme.SetiColors
import theme.SetiDimensions
import theme.SetiTheme

/**
 * pickerState supplies the calendar colour and, in the wide branch, feeds e0_2. selectionState
 * goes both to the picker and to the confirm dispatcher. onDismiss reaches the dismiss button
 * unchanged, while onDateSelected only reaches the confirm button through the dispatcher.
 */
class DatePickerDialogContent(
    val pickerState: DatePickerUiState,
    val dimensions: r1.b_2,
    val selectionState: d2_2,
    val onDismiss: oe.a_2,
    val onDateSelected: oe.k_2,
) : oe.o_2 {

    /**
     * The arguments are cast in order to scope, composer and Int flags, so a caller passing other
     * types fails with ClassCastException before anything is emitted.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any {
        val scope = o as t_2
        val composer = o1 as androidx.compose.runtime.m_2
        val flags = o2 as Int
        val composerImpl = composer as r_2
        // The second argument is false only when bit 4 of flags is set and bit 0 is clear: 16
        // gives false, while 0, 1 and 17 give true. When N returns false the whole body is skipped
        // and Q() runs instead.
        if (composerImpl.N(flags and 1, (flags and 0x11) != 16)) {
            // Column holding the date picker and the button row
            val horizontalAlignment = androidx.compose.ui.c_2.n
            val dimensionsLocal = SetiTheme.LocalDimensions
            // The same contentPadding value is read again for the button row below, so the column
            // and the row stay in step when the theme changes it.
            val contentPadding = (composerImpl.j(dimensionsLocal) as SetiDimensions).contentPadding
            val modifier = androidx.compose.ui.n_2.a
            val columnModifier = androidx.compose.foundation.layout.b_2.j(modifier, contentPadding)
            val columnPolicy = g1.r_2.a(g1.i_2.c, horizontalAlignment, composerImpl, 48)
            // keyHash and localMap are captured before a0() and written to the node after it, the
            // same order the row repeats further down.
            val keyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val materializedModifier = androidx.compose.ui.a_2.c(composerImpl, columnModifier)
            val constructor = androidx.compose.ui.node.f_2.b
            composerImpl.a0()
            // Both paths go on to the same four setter writes; only the S path passes constructor
            // to k.
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.k0()
            }
            val setMeasurePolicy = androidx.compose.ui.node.f_2.e
            y_2.z(composerImpl, columnPolicy, setMeasurePolicy)
            val setLocalMap = androidx.compose.ui.node.f_2.d
            y_2.z(composerImpl, localMap, setLocalMap)
            val setKeyHash = androidx.compose.ui.node.f_2.f
            // keyHash is written only when S holds or when K() returns something other than
            // keyHash, so an unchanged hash is not written again.
            if (composerImpl.S || composerImpl.K() != keyHash) {
                B.a_2.x(keyHash, composerImpl, keyHash, setKeyHash)
            }
            val setModifier = androidx.compose.ui.node.f_2.c
            y_2.z(composerImpl, materializedModifier, setModifier)
            val calendarColor = pickerState.calendarColor
            // accentColor is resolved once here and later feeds the selected-year container, the
            // selected-day container and the today border.
            val accentColor = CalendarPalette.colorFor(calendarColor).resolve(composerImpl)
            val colorsLocal = SetiTheme.LocalColors
            // This is a var because a value equal to 16L is swapped for defaultColors.p below.
            var selectedDayContentColor = (composerImpl.j(colorsLocal) as SetiColors).onAccent
            val textColor = (composerImpl.j(colorsLocal) as SetiColors).text
            val unspecified = androidx.compose.ui.graphics.r_2.g
            val colorScheme = composerImpl.j(x_2.a) as v_2
            // colorScheme.Y works as a cache. It is null until the first pass builds the defaults
            // and stores them at the end of this branch, so later passes take the else branch and
            // reuse the stored object.
            var defaultColors = colorScheme.Y
            if (defaultColors == null) {
                // Each branch brackets its own work between a W call with its own number and
                // p(false), so the build path and the cached path end at the same point.
                composerImpl.W(642416503)
                val containerDefault = x_2.b(colorScheme, q1.i_2.a)
                val titleDefault = x_2.b(colorScheme, q1.i_2.p)
                val headlineDefault = x_2.b(colorScheme, q1.i_2.n)
                val weekdayDefault = x_2.b(colorScheme, q1.i_2.u)
                val subheadDefault = x_2.b(colorScheme, q1.i_2.t)
                val navigationDefault = colorScheme.s
                val yearToken = q1.i_2.C
                val yearDefault = x_2.b(colorScheme, yearToken)
                // Each disabled variant applies r_2.b with 0.38f to the same token as its enabled
                // colour, so changing a token changes both.
                val disabledYearDefault = androidx.compose.ui.graphics.r_2.b(0.38f, x_2.b(colorScheme, yearToken))
                val currentYearToken = q1.i_2.k
                val currentYearDefault = x_2.b(colorScheme, currentYearToken)
                val selectedYearToken = q1.i_2.A
                val selectedYearDefault = x_2.b(colorScheme, selectedYearToken)
                val disabledSelectedYearDefault =
                    androidx.compose.ui.graphics.r_2.b(0.38f, x_2.b(colorScheme, selectedYearToken))
                val selectedYearContainerToken = q1.i_2.z
                val selectedYearContainerDefault = x_2.b(colorScheme, selectedYearContainerToken)
                val disabledSelectedYearContainerDefault =
                    androidx.compose.ui.graphics.r_2.b(0.38f, x_2.b(colorScheme, selectedYearContainerToken))
                val dayToken = q1.i_2.l
                val dayDefault = x_2.b(colorScheme, dayToken)
                val disabledDayDefault = androidx.compose.ui.graphics.r_2.b(0.38f, x_2.b(colorScheme, dayToken))
                val selectedDayToken = q1.i_2.h
                val selectedDayDefault = x_2.b(colorScheme, selectedDayToken)
                val disabledSelectedDayDefault =
                    androidx.compose.ui.graphics.r_2.b(0.38f, x_2.b(colorScheme, selectedDayToken))
                val selectedDayContainerToken = q1.i_2.g
                val selectedDayContainerDefault = x_2.b(colorScheme, selectedDayContainerToken)
                val disabledSelectedDayContainerDefault =
                    androidx.compose.ui.graphics.r_2.b(0.38f, x_2.b(colorScheme, selectedDayContainerToken))
                val todayDefault = x_2.b(colorScheme, currentYearToken)
                val todayBorderDefault = x_2.b(colorScheme, q1.i_2.i)
                val rangeContentDefault = x_2.b(colorScheme, q1.i_2.s)
                val rangeContainerDefault = x_2.b(colorScheme, q1.i_2.r)
                val dividerDefault = x_2.b(colorScheme, q1.j_2.a)
                // The text field colours come from f4_2.c rather than from a token, and the merged
                // colours below copy them unchanged.
                val textFieldDefaults = f4_2.c(colorScheme, composerImpl)
                defaultColors = p0_2(
                    containerDefault,
                    titleDefault,
                    headlineDefault,
                    weekdayDefault,
                    subheadDefault,
                    navigationDefault,
                    yearDefault,
                    disabledYearDefault,
                    currentYearDefault,
                    selectedYearDefault,
                    disabledSelectedYearDefault,
                    selectedYearContainerDefault,
                    disabledSelectedYearContainerDefault,
                    dayDefault,
                    disabledDayDefault,
                    selectedDayDefault,
                    disabledSelectedDayDefault,
                    selectedDayContainerDefault,
                    disabledSelectedDayContainerDefault,
                    todayDefault,
                    todayBorderDefault,
                    rangeContainerDefault,
                    rangeContentDefault,
                    dividerDefault,
                    textFieldDefaults
                )
                // Writing the result back is what makes the build run only once per colour scheme;
                // without it every pass would rebuild all 25 values.
                colorScheme.Y = defaultColors
                composerImpl.p(false)
            } else {
                composerImpl.W(642290457)
                composerImpl.p(false)
            }
            // Colors left unset fall back to the cached default date picker colors
            val containerColor = if (unspecified != 16L) unspecified else defaultColors.a
            val titleContentColor = if (textColor != 16L) textColor else defaultColors.b
            val headlineContentColor = if (textColor != 16L) textColor else defaultColors.c
            val weekdayContentColor = if (textColor != 16L) textColor else defaultColors.d
            val subheadContentColor = if (textColor != 16L) textColor else defaultColors.e
            val navigationContentColor = if (unspecified != 16L) unspecified else defaultColors.f
            val yearContentColor = if (textColor != 16L) textColor else defaultColors.g
            val disabledYearContentColor = if (unspecified != 16L) unspecified else defaultColors.h
            val currentYearContentColor = if (textColor != 16L) textColor else defaultColors.i
            val selectedYearContentColor = if (textColor != 16L) textColor else defaultColors.j
            val disabledSelectedYearContentColor = if (unspecified != 16L) unspecified else defaultColors.k
            // Example: when accentColor is not 16L it fills this slot, the selected-day container
            // and the today border; when it equals 16L those three slots take defaultColors.l, r
            // and u.
            val selectedYearContainerColor = if (accentColor != 16L) accentColor else defaultColors.l
            val disabledSelectedYearContainerColor = if (unspecified != 16L) unspecified else defaultColors.m
            val dayContentColor = if (textColor != 16L) textColor else defaultColors.n
            val disabledDayContentColor = if (unspecified != 16L) unspecified else defaultColors.o
            // Same rule as the other slots, done in place on the var: onAccent is kept unless it
            // equals 16L.
            if (selectedDayContentColor == 16L) {
                selectedDayContentColor = defaultColors.p
            }
            val disabledSelectedDayContentColor = if (unspecified != 16L) unspecified else defaultColors.q
            val selectedDayContainerColor = if (accentColor != 16L) accentColor else defaultColors.r
            val disabledSelectedDayContainerColor = if (unspecified != 16L) unspecified else defaultColors.s
            val todayContentColor = if (textColor != 16L) textColor else defaultColors.t
            // The condition is written the other way round, but the rule is the same: the default
            // is used only when accentColor equals 16L.
            val todayDateBorderColor = if (accentColor == 16L) defaultColors.u else accentColor
            val dayInSelectionRangeContainerColor = if (unspecified != 16L) unspecified else defaultColors.v
            val dayInSelectionRangeContentColor = if (unspecified != 16L) unspecified else defaultColors.w
            val dividerColor = if (unspecified != 16L) unspecified else defaultColors.x
            // The text field colours have no override and always come from the defaults.
            val dateTextFieldColors = defaultColors.y
            // Unlike the defaults, this merged set is built fresh on every pass, so changes to the
            // theme or the calendar colour show up at once.
            val colors = p0_2(
                containerColor,
                titleContentColor,
                headlineContentColor,
                weekdayContentColor,
                subheadContentColor,
                navigationContentColor,
                yearContentColor,
                disabledYearContentColor,
                currentYearContentColor,
                selectedYearContentColor,
                disabledSelectedYearContentColor,
                selectedYearContainerColor,
                disabledSelectedYearContainerColor,
                dayContentColor,
                disabledDayContentColor,
                selectedDayContentColor,
                disabledSelectedDayContentColor,
                selectedDayContainerColor,
                disabledSelectedDayContainerColor,
                todayContentColor,
                todayDateBorderColor,
                dayInSelectionRangeContainerColor,
                dayInSelectionRangeContentColor,
                dividerColor,
                dateTextFieldColors
            )
            val sizeClass = dimensions.b
            // Both sides go through x1_2.i before comparing, and a result at or below 0 picks the
            // first layout.
            val compare = x1_2.i(sizeClass).compareTo(x1_2.i(0))
            val datePickerState = selectionState
            // The two branches pass different modifiers, content argument, boolean and flag values
            // to the same c2_2.b call, and each is bracketed by its own W number and p(false).
            if (compare <= 0) {
                composerImpl.W(1249149869)
                // The picker's modifier chain starts from the plain n_2.a modifier rather than
                // from columnModifier, so the column's padding is not applied twice.
                val scrollModifier = androidx.compose.foundation.h_2.p(
                    modifier,
                    androidx.compose.foundation.h_2.o(composerImpl),
                    true
                )
                if (!(1.0f > 0.0)) {
                    h1.a_2.a("invalid weight; must be greater than zero")
                }
                // LayoutWeightElement(1.0f, false) gives the picker weight 1 without forced fill,
                // so inside the column it is sized from the height left after the unweighted
                // button row.
                c2_2.b(
                    datePickerState,
                    scrollModifier.k(LayoutWeightElement(1.0f, false)),
                    null,
                    colors,
                    null,
                    null,
                    false,
                    null,
                    composerImpl,
                    1794048,
                    132
                )
                composerImpl.p(false)
            } else {
                composerImpl.W(1249544995)
                // In this branch no modifier is passed, the fifth argument is a composable lambda
                // built from e0_2(pickerState, 14), and the seventh argument is true rather than
                // false.
                c2_2.b(
                    datePickerState,
                    null,
                    null,
                    colors,
                    y1.a_2.d(854407184, e0_2(pickerState, 14), composerImpl),
                    null,
                    true,
                    null,
                    composerImpl,
                    1597440,
                    166
                )
                composerImpl.p(false)
            }
            // Row with the dismiss and confirm buttons
            val rowArrangement = g1.i_2.b
            // The inner b_2.n call puts contentPadding in its fourth padding position and 0 in the
            // others, and c_2.c is then applied to that result with 1.0f.
            val rowModifier = androidx.compose.foundation.layout.c_2.c(
                androidx.compose.foundation.layout.b_2.n(
                    modifier,
                    0.0f,
                    0.0f,
                    0.0f,
                    (composerImpl.j(dimensionsLocal) as SetiDimensions).contentPadding,
                    7
                ),
                1.0f
            )
            // The row repeats the column's node-building steps and reuses the constructor and
            // setter values captured for the column, with its own policy, hash, local map and
            // modifier.
            val rowPolicy = t0.a(rowArrangement, androidx.compose.ui.c_2.j, composerImpl, 6)
            val rowKeyHash = composerImpl.T.hashCode()
            val rowLocalMap = composerImpl.l()
            val rowMaterializedModifier = androidx.compose.ui.a_2.c(composerImpl, rowModifier)
            composerImpl.a0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.k0()
            }
            y_2.z(composerImpl, rowPolicy, setMeasurePolicy)
            y_2.z(composerImpl, rowLocalMap, setLocalMap)
            if (composerImpl.S || composerImpl.K() != rowKeyHash) {
                B.a_2.x(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
            }
            y_2.z(composerImpl, rowMaterializedModifier, setModifier)
            val buttonColor = CalendarPalette.colorFor(calendarColor)
            val dismissLabel = PickerComposables.dismissButtonLabel
            // onDismiss is handed to the button directly, so it is not cached and needs no
            // dispatcher.
            SetiButtons.TextButton(onDismiss, null, buttonColor, null, false, dismissLabel, composerImpl, 1572864, 54)
            // stateChanged and composerImpl.f(onSelected) are both evaluated with a
            // non-short-circuit or, so each is always checked.
            val stateChanged = composerImpl.f(datePickerState)
            val onSelected = onDateSelected
            val changed = stateChanged or composerImpl.f(onSelected)
            var onConfirm = composerImpl.K()
            // A new dispatcher is made and stored with h0 only when either input changed or K()
            // returns l_2.a; otherwise the stored one from an earlier pass is reused.
            if (changed || onConfirm === androidx.compose.runtime.l_2.a) {
                onConfirm = LambdaDispatcher(26, datePickerState, onSelected)
                composerImpl.h0(onConfirm)
            }
            // The stored value is cast to oe.a_2, so whatever K() returned must be the dispatcher
            // stored above.
            SetiButtons.TextButton(
                onConfirm as oe.a_2,
                null,
                CalendarPalette.colorFor(calendarColor),
                null,
                false,
                PickerComposables.confirmButtonLabel,
                composerImpl,
                1572864,
                54
            )
            // There is one p(true) for each a0() opened above, row first and then column, so
            // removing or reordering either one breaks that pairing.
            composerImpl.p(true)
            composerImpl.p(true)
        } else {
            composerImpl.Q()
        }
        // The function type requires a return value, and Unit is returned on both paths.
        return Unit
    }
}
