/*
 * Runs one of ten two-argument behaviours chosen by the integer a, fixed at construction, and
 * reads the three captured values b, c and d as that behaviour's inputs. Case 0 moves a stored
 * offset by the change in a node position. Case 1 feeds a float change through a collector and
 * accumulates what came back. The remaining cases emit UI through the composer passed as the first
 * argument; the ones that lay out children open a node, set its policy, density, key hash and
 * modifier in that order, then close it with impl.p(true). Every call returns Unit.
 */
package androidx.compose.foundation.gestures

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material.e3_2
import androidx.compose.material.f3_2
import androidx.compose.material.g3_2
import androidx.compose.runtime.r2_2
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.platform.x1_2
import androidx.compose.ui.unit.LayoutDirection

import checks.Requirements
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmail
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmailComposables
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmailComposeLambda
import com.evberio.hey.library.origin.feature.stickies.list.StickiesListScreenKt
import com.evberio.hey.library.origin.feature.stickies.sticky.StickyComposableKt
import com.evberio.hey.library.origin.feature.stickies.sticky.StickyDragHandler
import com.evberio.heyshared.library.bridgecomponents.pickers.PickerComposablesKt
import com.evberio.heyshared.library.bridgecomponents.pickers.TimePickerUiState
import com.evberio.heyshared.library.resources.R
import com.evberio.shared.library.seti.component.SetiComponentKt
import functions.ActionFunction
import functions.BinaryFunction
import functions.Producer
import functions.TernaryFunction
import geometry.PackedOffset
import kotlin.jvm.internal.Ref
import lambdas.LambdaFactory
import layoutkit.Arrangements
import layoutkit.BoxMeasure
import layoutkit.ColumnPolicies
import layoutkit.ColumnScopeHolder
import layoutkit.InsetPadding
import layoutkit.RowPolicies
import layoutkit.RowScopeHolder
import layoutkit.SpacerKit
import app.lambdas.BeaconStrings
import richtext.StyledText
import setimodel.SetiEntry
import app.models.Sticky
import textunits.PreferenceReader
import theme.ThemeColors
import theme.ThemeLocals
import tracking.AuthTokenResult
import units.DensityProvider

/**
 * Several merged lambdas in one class; [a] selects which body [invoke] runs.
 */
class z_2(
    unused: Int,
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
) : BinaryFunction {
    /**
     * Takes the case selector as its second argument and passes 0 for the leading unused
     * parameter, so b, c and d keep the order the caller gave them.
     */
    constructor(b: Any?, a: Int, c: Any?, d: Any?) : this(0, a, b, c, d)

    /**
     * Fixes a to 7, so invoke always runs the time-picker case with these three values as b, c and
     * d.
     */
    constructor(timePicker: TimePickerUiState, producer: Producer, action: ActionFunction) : this(timePicker, 7, producer, action)

    /**
     * Fixes a to 3, so invoke always runs the case that collects this flow and wires the two
     * actions into the animated content.
     */
    constructor(flow: kotlinx.coroutines.flow.f_2, first: ActionFunction, second: ActionFunction) : this(flow, 3, first, second)

    override fun invoke(
        first: Any?,
        second: Any?,
    ): Any? {
        // Any selector outside 0 to 8 falls through to the final branch, which runs SetiRow, so an
        // unexpected value still composes something instead of failing.
        when (a) {
            0 -> {
                val chat = b as b0_2
                val lastPosition = c as Ref.LongRef
                val density = d as DensityProvider
                val pointer = first as androidx.compose.ui.input.pointer.p_2
                val change = second as PackedOffset
                // The current position comes from k_2.s(chat).P(0L) and is compared against the
                // previous one held in the shared LongRef.
                val position = androidx.compose.ui.node.k_2.s(chat).P(0L)
                // Only a real change moves chat.D. With a last position of (10,10) and a new one
                // of (15,12), the delta (5,2) is added to D; an unchanged position adds nothing.
                if (!PackedOffset.isSame(position, lastPosition.element)) {
                    val delta = PackedOffset.subtract(position, lastPosition.element)
                    chat.D = PackedOffset.add(chat.D, delta)
                }
                // Writing the new position back after the comparison means the next call measures
                // from here, so D sums each movement once instead of re-adding earlier ones.
                lastPosition.element = position
                // Runs after D is updated, so the recorded value already includes this call's
                // delta.
                AuthTokenResult.record(density, pointer, chat.D)
                val channel = chat.u
                // When chat.u is null, the packed change is dropped and not forwarded anywhere.
                if (channel != null) {
                    channel.c(q_2(change.packed))
                }
            }

            1 -> {
                val total = b as Ref.FloatRef
                val boxModel = c as h1_2
                val trix = d as s0_2
                val floatValue = first as Float
                // Only the part of floatValue not yet accumulated in total is sent. With total 30
                // and floatValue 50, the difference 20 is passed through boxModel.d and then
                // boxModel.h before it reaches the collector.
                val delta = boxModel.h(boxModel.d(floatValue - total.element))
                val collector = (trix as g1_2).a
                val consumed = boxModel.d(boxModel.g(collector.c(collector.k, delta, 1)))
                // The collector's result is converted back with g and then d and added to total,
                // so the next call sends only what is still outstanding. If the collector returns
                // zero, total stays where it was.
                total.element += consumed
            }

            2 -> {
                val modifier = b as androidx.compose.ui.q_2
                val state = c as androidx.compose.foundation.text.selection.o0_2
                val content = d as androidx.compose.runtime.internal.a_2
                val composer = first as androidx.compose.runtime.m_2
                // The second argument is ignored here, and the composer is forwarded with the
                // fixed value from y_2.C(385).
                androidx.compose.foundation.text.r0_2.e(modifier, state, content, composer, androidx.compose.runtime.y_2.C(385))
            }

            3 -> {
                val flow = b as kotlinx.coroutines.flow.f_2
                val firstAction = c as ActionFunction
                val secondAction = d as ActionFunction
                val composer = first as androidx.compose.runtime.m_2
                val intValue = second as Int
                // The two low bits of intValue decide whether impl.N is asked to run the body. For
                // example, 2 gives needsRun false and lowBit 0, while 3 gives needsRun true and
                // lowBit 1. When impl.N returns false, the case only calls impl.Q.
                val needsRun = (intValue and 3) != 2
                val lowBit = intValue and 1
                val impl = composer as androidx.compose.runtime.r_2
                if (impl.N(lowBit, needsRun)) {
                    // The flow is turned into an r2_2 whose value is read later as a nullable
                    // ParkedEmail; a null value leaves the box empty.
                    val parkedEmail: r2_2 = androidx.compose.runtime.y_2.k(flow, null, null, impl, 48, 2)
                    val background =
                        androidx.compose.foundation.h_2.d(
                            androidx.compose.foundation.layout.c_2.c(androidx.compose.ui.n_2.a, 1f),
                            com.bumptech.glide.c_2.M(impl, R.color.black),
                            androidx.compose.ui.graphics.x_2.a,
                        )
                    val measurePolicy = BoxMeasure.policyFor(androidx.compose.ui.c_2.a, false)
                    val hashCode = impl.T.hashCode()
                    val density = impl.l()
                    val modifierChain = androidx.compose.ui.a_2.c(impl, background)
                    val constructor = androidx.compose.ui.node.f_2.b
                    // impl.S selects between impl.k(constructor) and impl.k0(). This step has to
                    // come before the setters below, which write the policy, density and modifier
                    // onto the node it opened.
                    impl.a0()
                    if (impl.S) {
                        impl.k(constructor)
                    } else {
                        impl.k0()
                    }
                    androidx.compose.runtime.y_2.z(impl, measurePolicy, androidx.compose.ui.node.f_2.e)
                    androidx.compose.runtime.y_2.z(impl, density, androidx.compose.ui.node.f_2.d)
                    val setCompositeKeyHash = androidx.compose.ui.node.f_2.f
                    // The key hash is applied only for a newly created node, or when impl.K() no
                    // longer matches the current hash code.
                    if (impl.S || impl.K() != hashCode) {
                        BeaconStrings.applyKeyHash(hashCode, impl, hashCode, setCompositeKeyHash)
                    }
                    androidx.compose.runtime.y_2.z(impl, modifierChain, androidx.compose.ui.node.f_2.c)
                    // Each branch opens its own group key with impl.W and closes it with
                    // impl.p(false), so either path leaves the groups balanced before the box node
                    // is closed.
                    val parked = parkedEmail.value as ParkedEmail?
                    if (parked == null) {
                        impl.W(2071608681)
                        impl.p(false)
                    } else {
                        impl.W(2071608682)
                        // The content is visible only while the email is neither dismissed nor
                        // suppressed, and its lambda captures the email together with both
                        // actions.
                        androidx.compose.animation.m_2.c(
                            (!parked.dismissed && !parked.suppressed),
                            null,
                            androidx.compose.animation.y_2.b(null, 3).a(androidx.compose.animation.y_2.a(null, 15)),
                            androidx.compose.animation.y_2.e(null, 15),
                            null,
                            LambdaFactory.create(-228309768, ParkedEmailComposeLambda(parked, firstAction, secondAction, 0), impl),
                            impl,
                            200064,
                            18,
                        )
                        impl.p(false)
                    }
                    // Closes the box node opened above.
                    impl.p(true)
                } else {
                    impl.Q()
                }
            }

            4 -> {
                val title = b as Producer
                val text = c as String
                val label = d as String
                val composer = first as androidx.compose.runtime.m_2
                val intValue = second as Int
                val needsRun = (intValue and 3) != 2
                val lowBit = intValue and 1
                val impl = composer as androidx.compose.runtime.r_2
                if (impl.N(lowBit, needsRun)) {
                    val modifierBase = androidx.compose.ui.n_2.a
                    val column =
                        androidx.compose.foundation.layout.b_2.l(
                            androidx.compose.foundation.layout.b_2.n(androidx.compose.foundation.layout.c_2.c(modifierBase, 1f), 0f, 8f, 0f, 0f, 13),
                            16f,
                            0f,
                            2,
                        )
                    val alignment = androidx.compose.ui.c_2.k
                    // The outer node takes its policy from RowPolicies with alignment c_2.k. The
                    // nested node opened later takes its policy from ColumnPolicies instead.
                    val columnPolicy = RowPolicies.create(Arrangements.horizontalDefault, alignment, impl, 48)
                    val hashCode = impl.T.hashCode()
                    val density = impl.l()
                    val modifierChain = androidx.compose.ui.a_2.c(impl, column)
                    val constructor = androidx.compose.ui.node.f_2.b
                    impl.a0()
                    if (impl.S) {
                        impl.k(constructor)
                    } else {
                        impl.k0()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.f_2.e
                    androidx.compose.runtime.y_2.z(impl, columnPolicy, setMeasurePolicy)
                    val setDensity = androidx.compose.ui.node.f_2.d
                    androidx.compose.runtime.y_2.z(impl, density, setDensity)
                    val setCompositeKeyHash = androidx.compose.ui.node.f_2.f
                    if (impl.S || impl.K() != hashCode) {
                        BeaconStrings.applyKeyHash(hashCode, impl, hashCode, setCompositeKeyHash)
                    }
                    val setModifier = androidx.compose.ui.node.f_2.c
                    androidx.compose.runtime.y_2.z(impl, modifierChain, setModifier)
                    // ParkedEmailGlow is emitted first, so it is the leading child of the outer
                    // node.
                    ParkedEmailComposables.ParkedEmailGlow(null, null, 0, impl, 3072)
                    if (1f <= 0f) {
                        Requirements.fail("invalid weight; must be greater than zero")
                    }
                    // The nested node is given weight 1 with fill true and is then adjusted by
                    // b_2.k with 12f. This lets it take the space that ParkedEmailGlow and the
                    // trailing f1_2.a item leave over.
                    val weighted = androidx.compose.foundation.layout.b_2.k(LayoutWeightElement(1f, true), 12f, 4)
                    val rowPolicy = ColumnPolicies.create(Arrangements.verticalDefault, androidx.compose.ui.c_2.m, impl, 0)
                    val hashCode1 = impl.T.hashCode()
                    val density1 = impl.l()
                    val modifierChain1 = androidx.compose.ui.a_2.c(impl, weighted)
                    impl.a0()
                    if (impl.S) {
                        impl.k(constructor)
                    } else {
                        impl.k0()
                    }
                    androidx.compose.runtime.y_2.z(impl, rowPolicy, setMeasurePolicy)
                    androidx.compose.runtime.y_2.z(impl, density1, setDensity)
                    if (impl.S || impl.K() != hashCode1) {
                        BeaconStrings.applyKeyHash(hashCode1, impl, hashCode1, setCompositeKeyHash)
                    }
                    androidx.compose.runtime.y_2.z(impl, modifierChain1, setModifier)
                    // The text line uses the size scaled from 16 and the label below it uses the
                    // size scaled from 14, with a 2f spacer between them.
                    val grey = PreferenceReader.scaled(16)
                    val typography = g3_2.b
                    e3_2.b(text, null, 0L, grey, 0L, null, 0L, 2, false, 1, 0, null, (impl.j(typography) as f3_2).i, impl, 3072, 3120, 55286)
                    SpacerKit.spacer(impl, androidx.compose.foundation.layout.c_2.l(modifierBase, 2f))
                    val greyLight = PreferenceReader.scaled(14)
                    val textStyle = (impl.j(typography) as f3_2).i
                    val colors = androidx.compose.material.f0_2.a
                    val surface = (impl.j(colors) as androidx.compose.material.e0_2).b()
                    val accent = (impl.j(androidx.compose.material.m0_2.a) as androidx.compose.ui.graphics.r_2).a
                    // The factor passed to r_2.b with surface depends on two things. When the e0_2
                    // value's f() is true, the factor is 0.74 if x_2.s(accent) is above 0.5 and
                    // 0.6 otherwise; when f() is false, it is 0.74 only if that value is below
                    // 0.5. An exact 0.5 gives 0.6 either way.
                    val tint =
                        androidx.compose.ui.graphics.r_2.b(
                            if (
                                if ((impl.j(colors) as androidx.compose.material.e0_2).f()) {
                                    androidx.compose.ui.graphics.x_2.s(accent) > 0.5
                                } else {
                                    androidx.compose.ui.graphics.x_2.s(accent) < 0.5
                                }
                            ) {
                                0.74f
                            } else {
                                0.6f
                            },
                            surface,
                        )
                    e3_2.b(label, null, tint, greyLight, 0L, null, 0L, 2, false, 1, 0, null, textStyle, impl, 3072, 3120, 55282)
                    // Closes the nested node holding the two texts. f1_2.a then adds the title
                    // producer as the next child of the outer node, which the second impl.p(true)
                    // closes.
                    impl.p(true)
                    androidx.compose.material.f1_2.a(24576, impl, ParkedEmailComposables.dockContent, null, title, false)
                    impl.p(true)
                } else {
                    impl.Q()
                }
            }

            5 -> {
                val firstAction = b as Producer
                val secondAction = c as Producer
                val modifier = d as androidx.compose.ui.q_2
                val composer = first as androidx.compose.runtime.m_2
                // The composer is forwarded with y_2.C(385), and the second argument is unused.
                StickiesListScreenKt.ActionBar(firstAction, secondAction, modifier, composer, androidx.compose.runtime.y_2.C(385))
            }

            6 -> {
                val title = b as Sticky
                val firstAction = c as ActionFunction
                val secondAction = d as ActionFunction
                val composer = first as androidx.compose.runtime.m_2
                val intValue = second as Int
                val needsRun = (intValue and 3) != 2
                val lowBit = intValue and 1
                val impl = composer as androidx.compose.runtime.r_2
                if (impl.N(lowBit, needsRun)) {
                    val body = title.body
                    // The linkified text is rebuilt only when impl.f reports that the body
                    // changed, or when impl.K() yields the empty marker. Otherwise the earlier
                    // state object is reused, and a new one is handed to impl.h0.
                    val bodyChanged = impl.f(body)
                    var cachedText = impl.K()
                    val emptyMarker = androidx.compose.runtime.l_2.a
                    if (bodyChanged || cachedText == emptyMarker) {
                        cachedText =
                            androidx.compose.runtime.y_2.t(
                                StickyComposableKt.linkifyText(false, title.body, title.body.length, androidx.compose.ui.graphics.r_2.e),
                            )
                        impl.h0(cachedText)
                    }
                    val textState = cachedText as androidx.compose.runtime.a1_2
                    val context = impl.j(androidx.compose.ui.platform.z0_2.r) as x1_2
                    val stickyBounds: androidx.compose.runtime.a1_2
                    var cachedBounds = impl.K()
                    // The bounds state is created once with a null value and is not rebuilt when
                    // the inputs change. The drag handler and the text callback both receive this
                    // same object, so they share the bounds.
                    if (cachedBounds == emptyMarker) {
                        cachedBounds = androidx.compose.runtime.y_2.t(null)
                        impl.h0(cachedBounds)
                    }
                    stickyBounds = cachedBounds as androidx.compose.runtime.a1_2
                    val highlight = (impl.j(androidx.compose.material.f0_2.a) as androidx.compose.material.e0_2).c()
                    val padded = androidx.compose.foundation.layout.b_2.j(androidx.compose.ui.n_2.a, 16f)
                    val drag = Unit
                    val eventHandler: PointerInputEventHandler
                    val handlerChanged =
                        impl.f(firstAction) or impl.f(title) or impl.f(textState) or impl.h(context) or impl.f(secondAction)
                    var cachedHandler = impl.K()
                    if (handlerChanged || cachedHandler == emptyMarker) {
                        cachedHandler = StickyDragHandler(firstAction, title, stickyBounds, context, secondAction, textState)
                        impl.h0(cachedHandler)
                    }
                    eventHandler = cachedHandler as PointerInputEventHandler
                    // v_2.b receives Unit as its key, so the pointer input built here depends on
                    // the handler object passed in rather than on a changing key.
                    val draggable = androidx.compose.ui.input.pointer.v_2.b(padded, drag, eventHandler)
                    val value = textState.value as StyledText
                    val textStyle = (impl.j(g3_2.b) as f3_2).i
                    val textColor = (impl.j(ThemeLocals.colors) as ThemeColors).foreground
                    // The text callback depends on the text state, the sticky and the highlight
                    // colour, and is rebuilt when any of them changes or when the slot is empty.
                    val callbackChanged = impl.f(textState) or impl.f(title) or impl.e(highlight)
                    var cachedCallback = impl.K()
                    if (callbackChanged || cachedCallback == emptyMarker) {
                        val callback = androidx.compose.foundation.m_2(title, highlight, textState, stickyBounds, 2)
                        impl.h0(callback)
                        cachedCallback = callback
                    }
                    // The styled text is read from textState at this point, so a rebuilt linkified
                    // body shows up here on the next composition.
                    e3_2.c(value, draggable, textColor, 0L, 0L, 0L, 0, false, 0, 0, null, cachedCallback as ActionFunction, textStyle, impl, 0)
                } else {
                    impl.Q()
                }
            }

            7 -> {
                val timePicker = b as TimePickerUiState
                val producer = c as Producer
                val action = d as ActionFunction
                val composer = first as androidx.compose.runtime.m_2
                val intValue = second as Int
                val needsRun = (intValue and 3) != 2
                val lowBit = intValue and 1
                val impl = composer as androidx.compose.runtime.r_2
                if (impl.N(lowBit, needsRun)) {
                    // Forwards the three captured values with the base modifier n_2.a and 0 for
                    // the last argument.
                    PickerComposablesKt.TimePickerContent(timePicker, producer, action, androidx.compose.ui.n_2.a, impl, 0)
                } else {
                    impl.Q()
                }
            }

            8 -> {
                val content = b as TernaryFunction?
                val padding = c as InsetPadding
                val slot = d as androidx.compose.runtime.internal.a_2
                val composer = first as androidx.compose.runtime.m_2
                val intValue = second as Int
                val integer: Int = 0
                val needsRun = (intValue and 3) != 2
                val lowBit = intValue and 1
                val impl = composer as androidx.compose.runtime.r_2
                if (impl.N(lowBit, needsRun)) {
                    val layoutDirection = impl.j(androidx.compose.ui.platform.z0_2.n) as LayoutDirection
                    val scope = RowScopeHolder.instance
                    // The optional content is invoked in the row scope under its own group key.
                    // When content is null, an empty group with a different key is opened and
                    // closed instead.
                    if (content != null) {
                        impl.W(-1896105055)
                        content.invoke(scope, impl, integer)
                        impl.p(false)
                    } else {
                        impl.W(-1896058927)
                        impl.p(false)
                    }
                    val fill = true
                    val weighted = scope.expand(androidx.compose.ui.n_2.a, fill)
                    // Leading content replaces the start padding. With content present, start is
                    // 0f; without it, start is derived from padding and the layout direction. End
                    // padding is always taken from padding.
                    val start = if (content != null) 0f else androidx.compose.foundation.layout.b_2.e(padding, layoutDirection)
                    val end = androidx.compose.foundation.layout.b_2.d(padding, layoutDirection)
                    val padded = androidx.compose.foundation.layout.b_2.m(weighted, start, padding.top(), end, padding.bottom())
                    val rowPolicy = ColumnPolicies.create(Arrangements.verticalDefault, androidx.compose.ui.c_2.m, impl, 0)
                    val hashCode = impl.T.hashCode()
                    val density = impl.l()
                    val modifierChain = androidx.compose.ui.a_2.c(impl, padded)
                    val constructor = androidx.compose.ui.node.f_2.b
                    impl.a0()
                    if (impl.S) {
                        impl.k(constructor)
                    } else {
                        impl.k0()
                    }
                    androidx.compose.runtime.y_2.z(impl, rowPolicy, androidx.compose.ui.node.f_2.e)
                    androidx.compose.runtime.y_2.z(impl, density, androidx.compose.ui.node.f_2.d)
                    val setCompositeKeyHash = androidx.compose.ui.node.f_2.f
                    if (impl.S || impl.K() != hashCode) {
                        BeaconStrings.applyKeyHash(hashCode, impl, hashCode, setCompositeKeyHash)
                    }
                    androidx.compose.runtime.y_2.z(impl, modifierChain, androidx.compose.ui.node.f_2.c)
                    val integer1: Int = 6
                    // The slot composes inside the column node, receiving the column scope and the
                    // value 6.
                    slot.invoke(ColumnScopeHolder.instance, impl, integer1)
                    impl.p(true)
                    // After the column node is closed, an empty group is opened and closed under a
                    // fixed key.
                    impl.W(-1895396271)
                    impl.p(false)
                } else {
                    impl.Q()
                }
            }

            else -> {
                val modifier = b as androidx.compose.ui.q_2
                val firstEntry = c as SetiEntry
                val secondEntry = d as SetiEntry
                val composer = first as androidx.compose.runtime.m_2
                // Unlike the other forwarding cases, this one passes y_2.C(1), and it ignores the
                // second argument.
                SetiComponentKt.SetiRow(modifier, firstEntry, secondEntry, composer, androidx.compose.runtime.y_2.C(1))
            }
        }
        // Every branch ends here, so the result is Unit no matter which case ran.
        return Unit
    }
}
