/*
 * Draws the link editor shown from the Trix toolbar and, in its non-zero variant, wraps that
 * editor in a dialog surface sized from TrixToolbarDimens.linkDialogMaxWidth. The editor finds the
 * HREF button in state and seeds an editable text holder from its link. From that holder it
 * derives Boolean holders that choose the title, the error text, whether a remove button appears
 * and the value given to the primary button. Keyboard submit, confirm and remove all run through
 * lambdas that capture onLinkDismiss and onDismiss, rebuilt whenever either callback is reported
 * changed. Remembered objects are read back from the composer in a fixed order, and the cast after
 * each read relies on that order.
 */
package com.evberio.shared.library.trix.ui

import androidx.compose.animation.core.h0_2
import androidx.compose.foundation.gestures.q0_2
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.text.z0_2
import androidx.compose.runtime.a1_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.r2_2
import androidx.compose.runtime.r_2
import androidx.compose.runtime.y_2
import androidx.compose.ui.text.input.a0_2

import com.evberio.hey.AlignmentLambda
import com.evberio.hey.library.origin.feature.search.DerivedStateLambda
import com.evberio.shared.library.seti.component.SetiComponents
import com.evberio.shared.library.trix.R
import com.evberio.shared.library.trix.presentation.TrixAttribute
import com.evberio.shared.library.trix.presentation.TrixLinkButton
import com.evberio.shared.library.trix.presentation.TrixToolbarState

import g1.t0

import kotlin.Unit

import lambdas.CapturingLambda

import oe.k_2
import oe.n_2

import text.ResourceText

import theme.SetiSpacing
import theme.SetiTheme
import theme.SetiTypography

/**
 * Variant 0 draws the link dialog's content; any other variant wraps that content in the dialog surface.
 */
class TrixToolbarContent(
    @JvmField val variant: Int,
    @JvmField val state: TrixToolbarState,
    @JvmField val onDismiss: oe.a_2,
    @JvmField val onLinkDismiss: k_2
) : n_2 {
    /**
     * Both variants cast composerArg to r_2 and changedArg to Int, so any other argument types
     * throw a ClassCastException; the result is Unit in every case.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val emptyModifier = androidx.compose.ui.n_2.a
        when (variant) {
            0 -> {
                val composer = composerArg as r_2
                val changed = changedArg as Int
                // The body runs only when composer.N accepts the low bits of changed; with changed
                // = 2, for example, changed and 3 equals 2 and the second argument is false. When
                // N returns false, composer.Q() is called instead.
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    val localSpacing = SetiTheme.LocalSpacing
                    // The column modifier is built from the inside out: emptyModifier, then
                    // j1.h_2.b of the small spacing, then the large spacing, then 1.0f and 3;
                    // reordering the nesting changes which step applies first.
                    val columnModifier = androidx.compose.foundation.layout.c_2.r(
                        androidx.compose.foundation.layout.c_2.c(
                            androidx.compose.foundation.layout.b_2.j(
                                androidx.compose.ui.draw.e_2.b(
                                    emptyModifier,
                                    j1.h_2.b((composer.j(localSpacing) as SetiSpacing).small)
                                ),
                                (composer.j(localSpacing) as SetiSpacing).large
                            ),
                            1.0f
                        ),
                        3
                    )
                    // The column's policy, hash, locals and materialized modifier are all gathered
                    // before composer.a0(), because the writes that follow use them.
                    val columnPolicy = g1.r_2.a(g1.i_2.c, androidx.compose.ui.c_2.m, composer, 0)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnMaterialized = androidx.compose.ui.a_2.c(composer, columnModifier)
                    val columnFactory = androidx.compose.ui.node.f_2.b
                    composer.a0()
                    // When composer.S is true a node is created through columnFactory; otherwise
                    // composer.k0() is called, and in both cases the y_2.z writes below follow.
                    if (composer.S) {
                        composer.k(columnFactory)
                    } else {
                        composer.k0()
                    }
                    y_2.z(composer, columnPolicy, androidx.compose.ui.node.f_2.e)
                    y_2.z(composer, columnLocals, androidx.compose.ui.node.f_2.d)
                    val setColumnHash = androidx.compose.ui.node.f_2.f
                    // The hash is written only when composer.S is true or the value read back
                    // differs from columnHash, so an unchanged hash causes no write.
                    if (composer.S || composer.K() != columnHash) {
                        B.a_2.x(columnHash, composer, columnHash, setColumnHash)
                    }
                    y_2.z(composer, columnMaterialized, androidx.compose.ui.node.f_2.c)

                    // state.buttons must contain a button whose attribute is TrixAttribute.HREF,
                    // and that button must be a TrixLinkButton; if none matches, firstOrNull
                    // returns null and the cast to the non-null type throws.
                    val linkButton = state.buttons.firstOrNull { it.attribute == TrixAttribute.HREF } as TrixLinkButton

                    // Each remembered object below is read with composer.K() and built only when
                    // the read equals l_2.a, after which composer.h0 stores it.
                    var textState = composer.K()
                    val empty = l_2.a
                    if (textState == empty) {
                        val link = linkButton.link ?: ""
                        // The text holder starts from the button's link, or from an empty string
                        // when link is null. Both numbers passed to n2.c0_2.b are its length, so a
                        // 12-character link gives 12 and 12.
                        textState = y_2.t(a0_2(4, link, n2.c0_2.b(link.length, link.length)))
                        composer.h0(textState)
                    }
                    val linkText = textState as a1_2
                    var validState = composer.K()
                    if (validState == empty) {
                        // isValid is derived from linkText, showEditLinkView from linkButton, and
                        // hasErrorMessage from both isValid and linkText. Each is built once, so
                        // it keeps referring to the holders captured on the first run.
                        validState = y_2.p(androidx.compose.foundation.lazy.k_2(linkText, 19))
                        composer.h0(validState)
                    }
                    val isValid = validState as r2_2
                    var editingState = composer.K()
                    if (editingState == empty) {
                        editingState = y_2.p(DerivedStateLambda(linkButton, 8))
                        composer.h0(editingState)
                    }
                    val showEditLinkView = editingState as r2_2
                    var errorState = composer.K()
                    if (errorState == empty) {
                        errorState = y_2.p(CapturingLambda(28, isValid, linkText))
                        composer.h0(errorState)
                    }
                    val hasErrorMessage = errorState as r2_2
                    var requester = composer.K()
                    if (requester == empty) {
                        requester = androidx.compose.ui.focus.m_2()
                        composer.h0(requester)
                    }
                    val focusRequester = requester as androidx.compose.ui.focus.m_2
                    var focusEffect = composer.K()
                    if (focusEffect == empty) {
                        focusEffect = `TrixToolbarComposableKt$TrixLinkDialog$1$1$1$1$1`(focusRequester, null)
                        composer.h0(focusEffect)
                    }
                    // The effect key is the constant Unit, which is equal on every call, and the
                    // effect object passed is the one stored on the first run.
                    y_2.f(composer, Unit, focusEffect as n_2)

                    // The title switches between the edit and create strings according to
                    // showEditLinkView's current Boolean value.
                    val title = if (showEditLinkView.value as Boolean) {
                        ResourceText(R.string.trix_link_edit_title)
                    } else {
                        ResourceText(R.string.trix_link_create_title)
                    }
                    SetiComponents.text(
                        title,
                        null,
                        null,
                        (composer.j(SetiTheme.LocalTypography) as SetiTypography).title,
                        0,
                        0,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        502
                    )

                    val intrinsicHeight = androidx.compose.foundation.layout.b_2.f(IntrinsicSize.Min)
                    val spacing = SetiTheme.LocalSpacing
                    // fieldModifier starts from IntrinsicSize.Min, adds the medium spacing, then
                    // attaches focusRequester, so the focus effect and the field share one
                    // requester instance.
                    val fieldModifier = androidx.compose.ui.focus.b_2.k(
                        androidx.compose.foundation.layout.b_2.l(
                            intrinsicHeight,
                            0.0f,
                            (composer.j(spacing) as SetiSpacing).medium,
                            1
                        ),
                        focusRequester
                    )
                    val value = linkText.value as a0_2
                    val placeholder = ResourceText(R.string.trix_link_hint)
                    // The error string is passed only while hasErrorMessage is true; otherwise
                    // null is passed and the field gets no error text.
                    val error = if (hasErrorMessage.value as Boolean) {
                        ResourceText(R.string.trix_link_error)
                    } else {
                        null
                    }
                    val keyboardOptions = androidx.compose.foundation.text.a1_2(0, 5, 112)
                    val onLinkDismiss = this.onLinkDismiss
                    val onDismiss = this.onDismiss
                    // submit is rebuilt on the first run or when composer.f reports either
                    // callback changed. isValid, showEditLinkView and linkText are the same holder
                    // objects on every run, so they need no check.
                    val submitChanged = composer.f(onLinkDismiss) or composer.f(onDismiss)
                    var submit = composer.K()
                    if (submitChanged || submit == empty) {
                        submit = q0_2(onLinkDismiss, onDismiss, isValid, showEditLinkView, linkText, 5)
                        composer.h0(submit)
                    }
                    val onSubmit = submit as k_2
                    // The one onSubmit lambda fills all six action slots, so every keyboard action
                    // follows the same path.
                    val keyboardActions = z0_2(onSubmit, onSubmit, onSubmit, onSubmit, onSubmit, onSubmit)
                    var valueChange = composer.K()
                    if (valueChange == empty) {
                        // The value-change handler captures only linkText, so it is built once and
                        // never rebuilt.
                        valueChange = androidx.compose.foundation.text.n_2(linkText, 9)
                        composer.h0(valueChange)
                    }
                    SetiComponents.textField(
                        value,
                        valueChange as k_2,
                        placeholder,
                        fieldModifier,
                        error,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        keyboardOptions,
                        keyboardActions,
                        1,
                        null,
                        composer,
                        48
                    )

                    // buttonSpacing is the small spacing and becomes the gap in the row
                    // arrangement, together with true and AlignmentLambda(26).
                    val buttonSpacing = (composer.j(spacing) as SetiSpacing).small
                    val arrangement = g1.g_2(buttonSpacing, true, AlignmentLambda(26))
                    val rowModifier = androidx.compose.foundation.layout.b_2.n(
                        androidx.compose.foundation.layout.c_2.c(emptyModifier, 1.0f),
                        0.0f,
                        (composer.j(spacing) as SetiSpacing).medium,
                        0.0f,
                        0.0f,
                        13
                    )
                    // The row is set up the same way as the column: gather the policy, hash,
                    // locals and modifier, then create a node or call k0, then write each value,
                    // writing the hash only when S is true or it differs.
                    val rowPolicy = t0.a(arrangement, androidx.compose.ui.c_2.j, composer, 0)
                    val rowHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowMaterialized = androidx.compose.ui.a_2.c(composer, rowModifier)
                    val rowFactory = androidx.compose.ui.node.f_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(rowFactory)
                    } else {
                        composer.k0()
                    }
                    y_2.z(composer, rowPolicy, androidx.compose.ui.node.f_2.e)
                    y_2.z(composer, rowLocals, androidx.compose.ui.node.f_2.d)
                    val setRowHash = androidx.compose.ui.node.f_2.f
                    if (composer.S || composer.K() != rowHash) {
                        B.a_2.x(rowHash, composer, rowHash, setRowHash)
                    }
                    y_2.z(composer, rowMaterialized, androidx.compose.ui.node.f_2.c)

                    // The remove button is emitted only while showEditLinkView is true. Each
                    // branch pairs a composer.W call, carrying its own number, with
                    // composer.p(false), so the calls stay paired whichever branch runs.
                    if (showEditLinkView.value as Boolean) {
                        composer.W(725723608)
                        val removeChanged = composer.f(onLinkDismiss) or composer.f(onDismiss)
                        var remove = composer.K()
                        if (removeChanged || remove == empty) {
                            // remove captures only the two callbacks and is rebuilt under the same
                            // condition as submit.
                            remove = CapturingLambda(29, onLinkDismiss, onDismiss)
                            composer.h0(remove)
                        }
                        SetiComponents.secondaryButton(
                            remove as oe.a_2,
                            null,
                            null,
                            null,
                            null,
                            null,
                            false,
                            TrixToolbarComposableSingletons.removeLinkContent,
                            composer,
                            100663296
                        )
                        composer.p(false)
                    } else {
                        composer.W(726033050)
                        composer.p(false)
                    }
                    // confirm is rebuilt under the same condition as submit. It also captures
                    // showEditLinkView and linkText, so it reads their values at the moment it is
                    // invoked.
                    val confirmChanged = composer.f(onLinkDismiss) or composer.f(onDismiss)
                    var confirm = composer.K()
                    if (confirmChanged || confirm == empty) {
                        val onConfirm = h0_2(onLinkDismiss, onDismiss, showEditLinkView, linkText, 4)
                        composer.h0(onConfirm)
                        confirm = onConfirm
                    }
                    // The primary button receives isValid's Boolean as read during this call, so
                    // it follows each change to the link text.
                    SetiComponents.primaryButton(
                        confirm as oe.a_2,
                        null,
                        null,
                        null,
                        null,
                        null,
                        isValid.value as Boolean,
                        composer,
                        100663296
                    )
                    // These two composer.p(true) calls pair with the composer.a0() calls made for
                    // the row and then the column, closing them in that order.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
            else -> {
                val composer = composerArg as r_2
                val changed = changedArg as Int
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    // The surface modifier passes TrixToolbarDimens.linkDialogMaxWidth to c_2.q
                    // and then 0.8f to c_2.c. Its content is a new TrixToolbarContent with variant
                    // 0 and the same state and callbacks, so the editor above is drawn inside the
                    // surface.
                    SetiComponents.dialogSurface(
                        androidx.compose.foundation.layout.c_2.c(
                            androidx.compose.foundation.layout.c_2.q(
                                emptyModifier,
                                0.0f,
                                TrixToolbarDimens.linkDialogMaxWidth,
                                1
                            ),
                            0.8f
                        ),
                        null,
                        null,
                        0.0f,
                        y1.a_2.d(1614329122, TrixToolbarContent(0, state, onDismiss, onLinkDismiss), composer),
                        composer,
                        24576
                    )
                } else {
                    composer.Q()
                }
            }
        }
        return Unit
    }
}
