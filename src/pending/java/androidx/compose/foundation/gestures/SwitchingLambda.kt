/*
 * SwitchingLambda is a one-argument function object that stores five untyped captured values and
 * picks one of six bodies by the integer branch each time it is invoked. Each body casts the
 * captured values and the argument to the types it expects, so a branch paired with the wrong
 * captures fails with ClassCastException when invoked. Branch 0 returns a Boolean and every other
 * branch returns Unit. The bodies share no state with each other and act only through the captured
 * Ref holders, MutableState objects and callbacks they are given.
 */
package androidx.compose.foundation.gestures

import androidx.compose.foundation.text.b1_2
import androidx.compose.foundation.text.input.internal.b_2
import androidx.compose.foundation.text.input.internal.g_2
import androidx.compose.foundation.text.input.internal.m_2
import androidx.compose.foundation.text.input.internal.r_2
import androidx.compose.foundation.text.m1_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.c2_2
import androidx.compose.ui.platform.l0_2
import androidx.compose.ui.platform.x1_2
import androidx.compose.ui.platform.z0_2
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import com.evberio.shared.feature.devtools.model.DevToolSetting
import com.evberio.shared.library.trix.presentation.LinkCreated
import com.evberio.shared.library.trix.presentation.LinkUpdated
import devtools.DevToolSettingEntry
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.round
import settings.SettingsRepository

/**
 * Which captured values matter, and how they must be typed, depends entirely on branch.
 */
class SwitchingLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val branch: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (branch) {
            0 -> {
                val handler = first as r0_2
                // The Ref holders are shared by reference, so the values assigned here are seen by
                // the code that created them after the call returns.
                val uploadProgress = second as Ref.ObjectRef<p0_2>
                val result = third as Ref.FloatRef
                val transformedState = fourth as h1_2
                val hasBackgroundLocation = fifth as Ref.BooleanRef
                val insets = p1 as Float
                val progress = r0_2.d(handler.e)
                // When r0_2.d yields null, none of the three refs is touched and false is
                // returned.
                if (progress != null) {
                    handler.e(progress)
                    uploadProgress.element = uploadProgress.element.a(progress)
                    result.element =
                        transformedState.g(
                            transformedState.e(uploadProgress.element.a)
                        )
                    hasBackgroundLocation.element = !n0_2.a(
                        result.element - insets)
                }
                return progress != null
            }
            // Content is drawn first so the cursor line is painted over it; every early return
            // below still leaves the content drawn.
            1 -> {
                val state = first as g_2
                val transformation = second as OffsetMapping
                val value = third as TextFieldValue
                val layoutState = fourth as b1_2
                val baselineColor = fifth as Brush
                val scope = p1 as ContentDrawScope

                with(scope) {
                    drawContent()

                    val brushAlpha = state.c.h()

                    // Do not draw the cursor if it has 0 opacity
                    if (brushAlpha == 0f) return Unit

                    // The width is floored to whole pixels with a minimum of 1, so 2.7px gives 2
                    // and 0.4px gives 1.
                    val cursorWidth = floor(m1_2.a.toPx()).let { if (it < 1f) 1f else it }
                    val cursorRect =
                        value.selection.start
                            .run {
                                // The selection start is mapped into transformed-text offsets
                                // before being used to query the cursor rectangle.
                                transformation.originalToTransformed(this)
                            }
                            .run {
                                // If either lookup yields null, an empty rect at the origin is
                                // used, so the cursor is drawn at the left edge with zero height.
                                layoutState.d()?.a?.getCursorRect(this)
                                    ?: Rect(0f, 0f, 0f, 0f)
                            }
                    // Odd widths are centered on a half pixel so the line stays crisp
                    val cursorX =
                        cursorRect.left
                            .plus(cursorWidth / 2)
                            .coerceAtMost(size.width - cursorWidth / 2)
                            .coerceAtLeast(cursorWidth / 2)
                            .let {
                                // The centre is clamped to keep the whole line inside the canvas,
                                // with the lower bound winning if the canvas is narrower than the
                                // cursor. Odd widths snap to a half pixel: width 1 with left 10.2
                                // gives 10.7, floored to 10, then 10.5. Even widths round: width 2
                                // on a 100px canvas with left 99.6 gives 100.6, which is clamped
                                // to 99.
                                if (cursorWidth.toInt() % 2 == 1) floor(it) + 0.5f else round(it)
                            }

                    val topLeft = Offset(cursorX, cursorRect.top)
                    val bottomRight = Offset(cursorX, cursorRect.bottom)

                    // Draw the cursor:
                    drawLine(
                        baselineColor,
                        topLeft,
                        bottomRight,
                        cursorWidth,
                        alpha = brushAlpha
                    )
                }
                return Unit
            }
            2 -> {
                val state = first as TextFieldValue
                val options = second as b_2
                val rating = third as androidx.compose.ui.text.input.k_2
                val view = fourth as j_2
                val event = fifth as (Any?) -> Any?
                val model = p1 as r_2
                // Options.a may be null, in which case e, f and g on the model are all set to
                // null.
                val node = options.a as m_2?

                model.h = state
                model.i = rating
                model.c = view
                model.d = event
                model.e = node?.p
                model.f = node?.q
                model.g =
                    if (node != null) {
                        androidx.compose.ui.node.k_2.h(node, z0_2.s) as c2_2
                    } else {
                        null
                    }
                return Unit
            }
            3 -> {
                val state = first as MutableState<TextLayoutResult?>
                val clipboard = second as x1_2
                val action = third as (Any?) -> Any?
                val handler = fourth
                val data = fifth as MutableState<AnnotatedString>
                val insets = p1 as Offset

                // No layout result yet means a tap at this point does nothing.
                with(
                    state.value
                        ?: return Unit
                ) {
                    val offset = getOffsetForPosition(insets)
                    // Only the first annotation tagged SpannableTag at the tapped offset counts.
                    // Its item goes to the l0_2 call, and with no such annotation the fallback
                    // action receives the fourth captured value.
                    val annotation = data.value.getStringAnnotations(offset, offset).find {
                        it.tag == "SpannableTag"
                    }

                    if (annotation != null) {
                        (clipboard as l0_2).a(annotation.item)
                    } else {
                        action(handler)
                    }
                }
                return Unit
            }
            4 -> {
                val bool = first as DevToolSettingEntry
                val ctx = second as SettingsRepository
                val setting = third as MutableState<String?>
                val settings = fourth as MutableState<DevToolSettingEntry?>
                val serverResult = fifth as (Any?) -> Any?
                val ipAddress = p1 as String
                // The string is passed to ctx.resolve and the result is wrapped by withValue on
                // the entry.
                setting.value = null
                val result = bool.withValue(ctx.resolve(ipAddress))
                // A Logout requirement parks the result in settings state instead of applying it.
                // Every other outcome is handed to the callback, and both states are then cleared.
                if (result.requiredAction() == DevToolSetting.RequiredAction.Logout) {
                    setting.value = null
                    settings.value = result
                } else {
                    serverResult(result)
                    setting.value = null
                    settings.value = null
                }

                return Unit
            }
            else -> {
                // Runs for any branch value outside 0 to 4.
                val onDismissRequest = first as (Any?) -> Any?
                val action = second as () -> Any?
                val isBlocking = third as State<Boolean>
                val isSelected = fourth as State<Boolean>
                val state = fifth as MutableState<TextFieldValue>
                // Nothing happens unless isBlocking is true. The callback then gets LinkUpdated
                // when isSelected is true and LinkCreated otherwise, with the current text, and
                // only after that is action called.
                if (isBlocking.value) {
                    onDismissRequest(
                        if (isSelected.value)
                            LinkUpdated(state.value.text)
                        else LinkCreated(state.value.text)
                    )
                    action()
                }
                return Unit
            }
        }
    }

}
