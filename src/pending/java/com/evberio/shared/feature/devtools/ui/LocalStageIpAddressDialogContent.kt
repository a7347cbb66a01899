/*
 * Builds the dialog for entering a local stage IP address between a prefix and a suffix taken from
 * LocalStageAddress. Mode 0 wraps a mode-1 copy of the same values in a SetiCard and requests
 * focus on the field. Mode 1 lays out the title, the scrolling address row and the buttons. Mode 2
 * rebuilds everything through LocalStageIpAddressDialog. The typed text lives in textState. The
 * keyboard action and the confirm button each pass onIpChanged, ipState and textState to their
 * action classes, while onSubmit goes straight to the buttons.
 */
package com.evberio.shared.feature.devtools.ui

import androidx.compose.animation.m0_2
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.text.z0_2
import androidx.compose.runtime.a1_2
import androidx.compose.runtime.r2_2
import androidx.compose.ui.graphics.p0_2

import com.evberio.shared.feature.devtools.R
import com.evberio.shared.library.seti.component.SetiCard
import com.evberio.shared.library.seti.component.SetiText

import content.LocalContentColor
import content.LocalContentTextStyle
import dimens.dimensions
import g1.t0
import kotlinx.coroutines.CoroutineScope
import settings.LocalStageDialogState
import stage.LocalStageAddress
import style.TextColor
import text.ResourceText
import textutil.asText
import theme.LocalSetiColors
import theme.LocalSetiTypography
import theme.SetiColors
import theme.SetiTypography

/**
 * Composable body of the local stage IP address dialog.
 * Mode 0 draws the dialog card, mode 1 its content and mode 2 recomposes the whole dialog.
 */
internal class LocalStageIpAddressDialogContent : Function2<androidx.compose.runtime.m_2, Int, Unit> {
    /**
     * Values 0 and 1 come from the second constructor's mode argument; the first constructor
     * always sets 2.
     */
    private val mode: Int
    /**
     * This is more than a text-change hook: mode 1 passes it to both SubmitKeyboardAction and
     * SubmitIpAddressAction.
     */
    private val onIpChanged: (String) -> Unit
    /**
     * These slots change type with the constructor. For mode 2, state, prefixSource,
     * focusRequester, hasError and ipValueState hold the dialog state, the primary action, the
     * secondary action, the content lambda and the modifier. For modes 0 and 1 they hold what
     * their names say. Because invoke casts each slot back before using it, the mode must match
     * the constructor that filled the slots.
     */
    private val state: Any?
    private val onSubmit: () -> Unit
    private val prefixSource: Any?
    private val focusRequester: Any?
    private val hasError: Any?
    private val ipValueState: Any?

    constructor(
        dialogState: LocalStageDialogState,
        onIpChanged: (String) -> Unit,
        onSubmit: () -> Unit,
        onPrimaryAction: () -> Unit,
        onSecondaryAction: () -> Unit,
        content: Function2<androidx.compose.runtime.m_2, Int, Unit>,
        modifier: androidx.compose.ui.q_2,
        changed: Int,
    ) {
        // Fixed at 2, so this object can only rebuild the whole dialog from the stored arguments.
        mode = 2
        state = dialogState
        this.onIpChanged = onIpChanged
        this.onSubmit = onSubmit
        prefixSource = onPrimaryAction
        focusRequester = onSecondaryAction
        hasError = content
        ipValueState = modifier
    }

    constructor(
        onIpChanged: (String) -> Unit,
        state: a1_2,
        onSubmit: () -> Unit,
        prefixSource: LocalStageAddress,
        focusRequester: androidx.compose.ui.focus.m_2,
        hasError: r2_2,
        ipValueState: r2_2,
        mode: Int,
    ) {
        // Callers pass 0 or 1 here, and mode 0 uses this constructor to create its mode-1 card
        // content.
        this.mode = mode
        this.onIpChanged = onIpChanged
        this.state = state
        this.onSubmit = onSubmit
        this.prefixSource = prefixSource
        this.focusRequester = focusRequester
        this.hasError = hasError
        this.ipValueState = ipValueState
    }

    override fun invoke(
        composer: androidx.compose.runtime.m_2,
        changed: Int,
    ) {
        when (mode) {
            0 -> {
                val textState = state as a1_2
                val address = prefixSource as LocalStageAddress
                val requester = focusRequester as androidx.compose.ui.focus.m_2
                val errorState = hasError as r2_2
                val ipState = ipValueState as r2_2
                val composerImpl = composer as androidx.compose.runtime.r_2
                // This is the same test used in the other branches. N gets bit 0 of changed and
                // whether bits 0-1 differ from 2, and when it returns false only Q runs.
                if (composerImpl.N(changed and 1, changed and 3 != 2)) {
                    // The card content is a new mode-1 object over the same values, handed to
                    // y1.a_2.d with a fixed key. As a result, the card body is this class's mode 1
                    // branch.
                    val cardContent =
                        y1.a_2.d(
                            -1478624406,
                            LocalStageIpAddressDialogContent(onIpChanged, textState, onSubmit, address, requester, errorState, ipState, 1),
                            composerImpl,
                        )
                    SetiCard(androidx.compose.ui.n_2.a, null, null, 0.0f, cardContent, composerImpl, 24576)
                    // Moves the focus to the address field when the dialog is shown.
                    var focusEffect = composerImpl.K()
                    // The lambda is created only when the slot holds l_2.a and is then stored with
                    // h0, so later passes hand y_2.f the same instance.
                    if (focusEffect === androidx.compose.runtime.l_2.a) {
                        val requestFocus: suspend CoroutineScope.() -> Unit = { requester.requestFocus() }
                        focusEffect = requestFocus
                        composerImpl.h0(focusEffect)
                    }
                    // Unit is passed as the key argument, and it is a constant across passes.
                    androidx.compose.runtime.y_2.f(composerImpl, Unit, focusEffect as suspend CoroutineScope.() -> Unit)
                } else {
                    composerImpl.Q()
                }
            }
            1 -> {
                val textState = state as a1_2
                val address = prefixSource as LocalStageAddress
                val requester = focusRequester as androidx.compose.ui.focus.m_2
                val errorState = hasError as r2_2
                val ipState = ipValueState as r2_2
                val composerImpl = composer as androidx.compose.runtime.r_2
                if (composerImpl.N(changed and 1, changed and 3 != 2)) {
                    // Column holding the title, the address row and the buttons.
                    val columnPolicy = g1.r_2.a(g1.i_2.c, androidx.compose.ui.c_2.m, composerImpl, 0)
                    // Each node follows the same order. First the hash and locals are read and the
                    // modifier is resolved. Then a0() runs, followed by k(createNode) when S is
                    // true or k0() otherwise. Finally the policy, locals, key hash and modifier
                    // are applied. The three a0() calls are matched by p(true) calls in reverse
                    // order.
                    val columnKeyHash = composerImpl.T.hashCode()
                    val columnLocals = composerImpl.l()
                    val modifier = androidx.compose.ui.n_2.a
                    val columnModifier = androidx.compose.ui.a_2.c(composerImpl, modifier)
                    val createNode = androidx.compose.ui.node.f_2.b
                    composerImpl.a0()
                    if (composerImpl.S) {
                        composerImpl.k(createNode)
                    } else {
                        composerImpl.k0()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.f_2.e
                    androidx.compose.runtime.y_2.z(composerImpl, columnPolicy, setMeasurePolicy)
                    val setLocals = androidx.compose.ui.node.f_2.d
                    androidx.compose.runtime.y_2.z(composerImpl, columnLocals, setLocals)
                    val setKeyHash = androidx.compose.ui.node.f_2.f
                    if (composerImpl.S || composerImpl.K() != columnKeyHash) {
                        B.a_2.x(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    val setModifier = androidx.compose.ui.node.f_2.c
                    androidx.compose.runtime.y_2.z(composerImpl, columnModifier, setModifier)
                    // The title uses the theme's accent color, and the gutter dimension is applied
                    // to the plain n_2.a modifier through b_2.j.
                    val titleText = ResourceText(R.string.setting_local_dialog_title)
                    val colorsLocal = LocalSetiColors
                    val accentColor = (composerImpl.j(colorsLocal) as SetiColors).accent
                    val titleColor = TextColor(accentColor)
                    SetiText(
                        titleText,
                        androidx.compose.foundation.layout.b_2.j(modifier, dimensions(composerImpl).gutter),
                        titleColor,
                        null,
                        0,
                        0,
                        0,
                        0,
                        null,
                        composerImpl,
                        0,
                        504,
                    )
                    // Horizontally scrollable row: prefix, address field, suffix.
                    val rowScrollModifier =
                        androidx.compose.foundation.h_2.p(
                            androidx.compose.foundation.layout.b_2.l(modifier, dimensions(composerImpl).gutter, 0.0f, 2),
                            androidx.compose.foundation.h_2.o(composerImpl),
                            false,
                        )
                    // The row's policy comes from g1.i_2.a and c_2.j, and its modifier is the
                    // scroll modifier built just above with the gutter applied through b_2.l.
                    val rowPolicy = t0.a(g1.i_2.a, androidx.compose.ui.c_2.j, composerImpl, 0)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.l()
                    val rowModifier = androidx.compose.ui.a_2.c(composerImpl, rowScrollModifier)
                    composerImpl.a0()
                    if (composerImpl.S) {
                        composerImpl.k(createNode)
                    } else {
                        composerImpl.k0()
                    }
                    androidx.compose.runtime.y_2.z(composerImpl, rowPolicy, setMeasurePolicy)
                    androidx.compose.runtime.y_2.z(composerImpl, rowLocals, setLocals)
                    if (composerImpl.S || composerImpl.K() != rowKeyHash) {
                        B.a_2.x(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.y_2.z(composerImpl, rowModifier, setModifier)
                    // The prefix and the suffix come from address and are drawn with e_2.a at
                    // 0.6f, while the prompt uses 0.2f.
                    val prefixText = asText(address.prefix)
                    val typographyLocal = LocalSetiTypography
                    composerImpl.j(typographyLocal) as SetiTypography
                    SetiText(
                        prefixText,
                        androidx.compose.ui.draw.e_2.a(modifier, 0.6f),
                        null,
                        null,
                        0,
                        0,
                        0,
                        0,
                        null,
                        composerImpl,
                        0,
                        508,
                    )
                    // Box stacking the prompt under the address field.
                    val boxBaseModifier = androidx.compose.animation.p_2.a()
                    // The box policy comes from c_2.a with false, and the box's base modifier
                    // comes from p_2.a() rather than n_2.a.
                    val boxPolicy = g1.l_2.d(androidx.compose.ui.c_2.a, false)
                    val boxKeyHash = composerImpl.T.hashCode()
                    val boxLocals = composerImpl.l()
                    val boxModifier = androidx.compose.ui.a_2.c(composerImpl, boxBaseModifier)
                    composerImpl.a0()
                    if (composerImpl.S) {
                        composerImpl.k(createNode)
                    } else {
                        composerImpl.k0()
                    }
                    androidx.compose.runtime.y_2.z(composerImpl, boxPolicy, setMeasurePolicy)
                    androidx.compose.runtime.y_2.z(composerImpl, boxLocals, setLocals)
                    if (composerImpl.S || composerImpl.K() != boxKeyHash) {
                        B.a_2.x(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.y_2.z(composerImpl, boxModifier, setModifier)
                    // The prompt is composed only when the field value's a.b has length 0. Each
                    // branch is a W group with its own key and is closed by p(false).
                    if ((textState.value as androidx.compose.ui.text.input.a0_2).a.b.length == 0) {
                        composerImpl.W(-48546610)
                        val promptText = ResourceText(R.string.setting_local_ip_address_prompt)
                        composerImpl.j(typographyLocal) as SetiTypography
                        SetiText(
                            promptText,
                            androidx.compose.ui.draw.e_2.a(modifier, 0.2f),
                            null,
                            null,
                            0,
                            0,
                            0,
                            0,
                            null,
                            composerImpl,
                            0,
                            508,
                        )
                        composerImpl.p(false)
                    } else {
                        composerImpl.W(-48290984)
                        composerImpl.p(false)
                    }
                    val textColor: Long
                    // When errorState is true the color comes from LocalContentColor; otherwise it
                    // comes from SetiColors.textColor. The two W groups keep the branches apart
                    // and share the single p(false) after them.
                    if (errorState.value as Boolean) {
                        composerImpl.W(-278649199)
                        textColor = (composerImpl.j(LocalContentColor) as androidx.compose.ui.graphics.r_2).a
                    } else {
                        composerImpl.W(-278648273)
                        textColor = (composerImpl.j(colorsLocal) as SetiColors).textColor
                    }
                    composerImpl.p(false)
                    // textColor passes through m0_2.a. The style below takes its color from the
                    // returned state's current value rather than from textColor directly.
                    val textColorState = m0_2.a(textColor, null, composerImpl, 14)
                    val textValue = textState.value as androidx.compose.ui.text.input.a0_2
                    // The style starts from LocalContentTextStyle and supplies the state's color,
                    // with 0L or null for the remaining arguments.
                    val textStyle =
                        n2.l0_2.a(
                            composerImpl.j(LocalContentTextStyle) as n2.l0_2,
                            (textColorState.value as androidx.compose.ui.graphics.r_2).a,
                            0L,
                            null,
                            null,
                            0L,
                            0L,
                            null,
                            null,
                            16777214,
                        )
                    // The cursor brush uses the accent color, the same as the title.
                    val cursorBrush = p0_2((composerImpl.j(colorsLocal) as SetiColors).accent)
                    val keyboardOptions = androidx.compose.foundation.text.a1_2(0, 9, 123)
                    // submitCallback is onIpChanged itself; no separate submit callback is built.
                    val submitCallback = onIpChanged
                    val keyboardActionChanged = composerImpl.f(submitCallback) or composerImpl.f(textState)
                    var keyboardAction = composerImpl.K()
                    val empty = androidx.compose.runtime.l_2.a
                    // A new SubmitKeyboardAction is stored only when onIpChanged or textState
                    // changed, or when the slot holds l_2.a. Otherwise the stored one is reused.
                    if (keyboardActionChanged || keyboardAction === empty) {
                        keyboardAction = SubmitKeyboardAction(submitCallback, ipState, textState)
                        composerImpl.h0(keyboardAction)
                    }
                    val onKeyboardAction = keyboardAction as (Any?) -> Unit
                    val keyboardActions =
                        z0_2(onKeyboardAction, onKeyboardAction, onKeyboardAction, onKeyboardAction, onKeyboardAction, onKeyboardAction)
                    // The field is sized with IntrinsicSize.Min through b_2.o and given the small
                    // dimension through c_2.q. It is then attached to requester, the object that
                    // mode 0's effect calls requestFocus on.
                    val fieldModifier =
                        androidx.compose.ui.focus.b_2.k(
                            androidx.compose.foundation.layout.c_2.q(
                                androidx.compose.foundation.layout.b_2.o(modifier, IntrinsicSize.Min),
                                dimensions(composerImpl).small,
                                0.0f,
                                2,
                            ),
                            requester,
                        )
                    val valueChangeChanged = composerImpl.f(textState)
                    var onValueChange = composerImpl.K()
                    // The change handler n_2(textState, 6) is rebuilt only when textState changed
                    // or the slot holds l_2.a.
                    if (valueChangeChanged || onValueChange === empty) {
                        onValueChange = androidx.compose.foundation.text.n_2(textState, 6)
                        composerImpl.h0(onValueChange)
                    }
                    // The value comes from textState, which is the same state the prompt check
                    // reads and both submit actions receive.
                    androidx.compose.foundation.text.m_2.a(
                        textValue,
                        onValueChange as (Any?) -> Unit,
                        fieldModifier,
                        false,
                        textStyle,
                        keyboardOptions,
                        keyboardActions,
                        true,
                        1,
                        0,
                        null,
                        null,
                        null,
                        cursorBrush,
                        null,
                        composerImpl,
                        907542528,
                        0,
                        48152,
                    )
                    // Matches the box's a0(). The next p(true) matches the row's, and the last one
                    // matches the column's.
                    composerImpl.p(true)
                    val suffixText = asText(address.suffix)
                    composerImpl.j(typographyLocal) as SetiTypography
                    SetiText(
                        suffixText,
                        androidx.compose.ui.draw.e_2.a(modifier, 0.6f),
                        null,
                        null,
                        0,
                        0,
                        0,
                        0,
                        null,
                        composerImpl,
                        0,
                        508,
                    )
                    composerImpl.p(true)
                    // The submit and dismiss labels come from string resources, and the buttons
                    // are added after the row inside the column.
                    val submitText = ResourceText(R.string.setting_local_dialog_submit)
                    val dismissText = ResourceText(R.string.setting_local_dialog_dismiss)
                    // Rebuilt under the same conditions as the keyboard action;
                    // SubmitIpAddressAction receives onIpChanged, ipState, textState and 0.
                    val confirmChanged = composerImpl.f(submitCallback) or composerImpl.f(textState)
                    var confirmAction = composerImpl.K()
                    if (confirmChanged || confirmAction === empty) {
                        confirmAction = SubmitIpAddressAction(submitCallback, ipState, textState, 0)
                        composerImpl.h0(confirmAction)
                    }
                    val onConfirm = confirmAction as () -> Unit
                    val topPadding = dimensions(composerImpl).small
                    val bottomPadding = dimensions(composerImpl).large
                    // The padding arguments 0, small, medium and large go through b_2.n, and then
                    // HorizontalAlignElement with c_2.o is added.
                    val buttonsModifier =
                        androidx.compose.foundation.layout.b_2.n(
                            modifier,
                            0.0f,
                            topPadding,
                            dimensions(composerImpl).medium,
                            bottomPadding,
                            1,
                        )
                    val centerHorizontally = androidx.compose.ui.c_2.o
                    val alignedButtonsModifier = buttonsModifier.k(HorizontalAlignElement(centerHorizontally))
                    // onConfirm, built from onIpChanged, and onSubmit are passed in that order
                    // after the two labels. onSubmit is passed straight through and is never
                    // wrapped.
                    LocalStageIpAddressDialogButtons(submitText, dismissText, onConfirm, onSubmit, alignedButtonsModifier, composerImpl, 0)
                    composerImpl.p(true)
                } else {
                    composerImpl.Q()
                }
            }
            else -> {
                // Casts the slots back to the first constructor's argument types and passes
                // y_2.C(1) rather than the incoming changed value.
                LocalStageIpAddressDialog(
                    state as LocalStageDialogState,
                    onIpChanged,
                    onSubmit,
                    prefixSource as () -> Unit,
                    focusRequester as () -> Unit,
                    hasError as Function2<androidx.compose.runtime.m_2, Int, Unit>,
                    ipValueState as androidx.compose.ui.q_2,
                    composer,
                    androidx.compose.runtime.y_2.C(1),
                )
            }
        }
    }
}
