/*
 * Runs one of many unrelated single-argument actions, chosen by the integer kind given at
 * construction, on an argument supplied at call time. The two captured values and the call
 * argument are cast to whatever types the selected branch expects, so a caller must pair each kind
 * with matching captured objects or the call fails with a ClassCastException. The branches cover
 * drawing paths, measuring and placing grid and layout children, styling text links, forwarding
 * values to callbacks and observable holders, a recomposer shutdown step, and database writes that
 * fall back from insert to update. No state is shared between instances, but some branches mutate
 * their captured objects, so repeated calls on one instance build on earlier calls.
 */
package app.conversations

import android.database.SQLException
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.collection.n0_2
import androidx.compose.animation.core.i0_2
import androidx.compose.foundation.interaction.j_2
import androidx.compose.foundation.interaction.l_2
import androidx.compose.foundation.interaction.m_2
import androidx.compose.foundation.lazy.grid.v_2
import androidx.compose.foundation.lazy.layout.y0_2
import androidx.compose.foundation.text.d1_2
import androidx.compose.foundation.text.e1_2
import androidx.compose.foundation.text.e2_2
import androidx.compose.foundation.text.f2_2
import androidx.compose.foundation.text.i1_2
import androidx.compose.foundation.text.r0_2
import androidx.compose.foundation.text.s1_2
import androidx.compose.material.p1_2
import androidx.compose.runtime.Recomposer.State
import androidx.compose.runtime.a1_2
import androidx.compose.runtime.u1_2
import androidx.compose.runtime.x_2
import androidx.compose.ui.graphics.d0_2
import androidx.compose.ui.graphics.k0_2
import androidx.compose.ui.graphics.n_2
import androidx.compose.ui.graphics.y_2
import androidx.compose.ui.layout.u0_2
import androidx.compose.ui.layout.v0_2
import androidx.compose.ui.node.f0_2
import androidx.compose.ui.node.t1_2
import androidx.compose.ui.text.input.a0_2

import callbacks.ActionFunction
import callbacks.ValueProvider

import com.evberio.hey.library.origin.feature.boxes.sync.RoomSyncStore
import com.evberio.hey.library.origin.feature.clearances.ClearanceStore
import com.evberio.hey.library.origin.feature.offline.OfflineResponseStore
import com.evberio.hey.library.origin.feature.stickies.cache.StickyCache
import com.evberio.hey.library.origin.models.database.OfflineResponse
import com.melvinia.beacon.internal.domain.model.ConversationPreviewApi

import database.Connection
import drawing.DrawDefaults
import entities.BoxSyncRecord
import entities.ClearanceRecord
import items.ListItem
import listing.IndexHolder
import menu.MenuDataConsumer
import persistence.UpsertHelper
import positioning.Anchor
import positioning.AnchoredPlacement
import positioning.Placement
import registry.StateRegistry
import registry.StateRegistryOwner
import richtext.AnnotatedRange
import richtext.LayoutResult
import richtext.LinkTarget

import java.util.ArrayList
import java.util.Date
import java.util.concurrent.CancellationException

import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.IntRef

import units.PackedConstraints
import units.PackedPosition

/**
 * Single-argument callback whose behaviour is selected by [kind];
 * [first] and [second] carry the values captured for that behaviour.
 */
@Suppress("UNCHECKED_CAST")
class DispatchingFunction(val kind: Int, val first: Any?, val second: Any?) : ActionFunction {

    // The text handler is not retained.
    constructor(textHandler: f2_2, range: AnnotatedRange, linkState: d1_2) : this(11, range, linkState)

    /**
     * Reorders its arguments so the callback becomes the first captured value; for example
     * DispatchingFunction(item, cb, 27) yields kind 27, first cb and second item.
     */
    constructor(second: Any?, callback: ActionFunction, kind: Int) : this(kind, callback, second)

    /**
     * The meaning of input depends on kind, and so does the result: most branches return Unit, but
     * kind 4 returns a list, 14 returns true, 15 returns an empty string, and kinds 5, 6, 7 and 10
     * return whatever their final call or constructor produces.
     */
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            // Ignores input and calls the captured callback with the captured preview.
            0 -> {
                (first as ActionFunction).invoke(second as ConversationPreviewApi)
                Unit
            }
            1 -> {
                // Input is the draw scope; the captured path is filled with the captured brush
                // after scope.a() runs.
                val path = first as androidx.compose.ui.graphics.h_2
                val brush = second as n_2
                val scope = input as f0_2
                scope.a()
                DrawDefaults.drawPath(scope, path, brush, 0.0f, null, 60)
                Unit
            }
            2 -> {
                // Same as kind 1, except that the path is read from the captured outline's b
                // field.
                val outline = first as d0_2
                val brush = second as n_2
                val scope = input as f0_2
                scope.a()
                DrawDefaults.drawPath(scope, outline.b, brush, 0.0f, null, 60)
                Unit
            }
            // Ignores input and hands the captured interaction to the captured m_2.
            3 -> {
                (first as m_2).b(second as j_2)
                Unit
            }
            // Input is a line index. Each item in the line is paired with constraints covering its
            // column span, and startSpan accumulates the columns already used. For example, spans
            // [2, 1] with a first item index of 5 give (5, a(0, 2)) and (6, a(2, 1)).
            4 -> {
                val line = (first as v_2).q(input as Int)
                val constraintsProvider = second as androidx.compose.foundation.lazy.grid.l_2
                var itemIndex = line.a
                val spans = line.b
                val result = ArrayList<Pair<Int, PackedConstraints>>(spans.size)
                var startSpan = 0
                for (i in 0 until spans.size) {
                    val span = (spans[i] as androidx.compose.foundation.lazy.grid.b_2).a.toInt()
                    result.add(Pair(itemIndex, PackedConstraints(constraintsProvider.a(startSpan, span))))
                    itemIndex++
                    startSpan += span
                }
                result
            }
            // Input is an item index. Its span is looked up and passed together with constraints
            // that start at column 0.
            5 -> {
                val constraintsProvider = first as androidx.compose.foundation.lazy.grid.l_2
                val lineProvider = second as androidx.compose.foundation.lazy.grid.k_2
                val index = input as Int
                val gridState = constraintsProvider.f as v_2
                val span = gridState.A(index)
                lineProvider.t(index, 0, span, constraintsProvider.a(0, span), lineProvider.e)
            }
            // Passes the captured value to holder.c.i and then returns a new i0_2 built from the
            // same holder and value.
            6 -> {
                val holder = first as y0_2
                holder.c.i(second)
                i0_2(4, holder, second)
            }
            // Builds a y0_2 from the captured registry and owner, with the input map as its
            // restored content.
            7 -> y0_2(first as StateRegistry, input as Map<*, *>, second as StateRegistryOwner)
            // Forwards the new value only when it differs from the captured previous one, so an
            // equal value produces no callback.
            8 -> {
                val otherPreviousValue = second as a0_2
                val newValue = input as a0_2
                if (otherPreviousValue != newValue) (first as ActionFunction).invoke(newValue)
                Unit
            }
            // r0_2.k may return null, and in that case nothing is placed. A child whose provider
            // is null is placed at packed position 0L.
            9 -> {
                val placeables = first as List<*>
                val delegateState = second as e1_2
                val scope = input as u0_2
                val positioned = r0_2.k(placeables, delegateState.a)
                if (positioned != null) {
                    for (i in 0 until positioned.size) {
                        val pair = positioned[i] as Pair<*, *>
                        val placeable = pair.component1() as v0_2
                        val positionProvider = pair.component2() as ValueProvider?
                        u0_2.h(scope, placeable, if (positionProvider != null) (positionProvider.invoke() as PackedPosition).packedValue else 0L)
                    }
                }
                Unit
            }
            10 -> s1_2(0, first as a1_2, second as l_2)
            // Input is the link handler. Styles are layered base, focused, hovered, pressed, each
            // merged onto the last non-null result. For example, with base set and only flag 2
            // raised, the result is base merged with null, then with hovered, then with null. With
            // no base and no flags, mergedStyle stays null.
            11 -> {
                val range = first as AnnotatedRange
                val interactionState = (second as d1_2).b
                val handler = input as i1_2
                val link = range.item as LinkTarget
                val baseStyle = link.styles()?.base

                // Flags 1, 2 and 4 of the interaction state add the focused, hovered and pressed styles.
                var focusedStyle = if ((interactionState.h() and 1) != 0) link.styles()?.focused else null
                if (baseStyle != null) focusedStyle = baseStyle.merge(focusedStyle)

                var hoveredStyle = if ((interactionState.h() and 2) != 0) link.styles()?.hovered else null
                if (focusedStyle != null) hoveredStyle = focusedStyle.merge(hoveredStyle)

                val pressedStyle = if ((interactionState.h() and 4) != 0) link.styles()?.pressed else null
                val mergedStyle = if (hoveredStyle != null) hoveredStyle.merge(pressedStyle) else pressedStyle

                // A fresh ref is created on each call, and the value built from it replaces
                // handler.b.
                val handledRef = BooleanRef()
                handler.b = handler.a.b(androidx.compose.foundation.gestures.j_2(handledRef, 4, range, mergedStyle))
                Unit
            }
            // Input is the graphics scope. A clip shape is set only when the handler's text equals
            // the text of the current layout result and part of the range is visible; otherwise
            // the scope is left untouched.
            12 -> {
                val textLayoutHandler = first as f2_2
                val range = second as AnnotatedRange
                val graphicsScope = input as y_2
                val text = textLayoutHandler.b
                val layoutState = textLayoutHandler.a
                val current = layoutState.value as LayoutResult?
                val layoutText = current?.input?.text

                var path: androidx.compose.ui.graphics.h_2? = null
                if (text == layoutText) {
                    val result = layoutState.value as LayoutResult?
                    if (result != null) {
                        val paragraphs = result.paragraphs
                        val visibleRange = f2_2.c(range, result)
                        if (visibleRange != null) {
                            val end = visibleRange.end
                            val start = visibleRange.start
                            val rangePath = result.pathForRange(start, end)
                            val startBounds = result.boundingBox(start)
                            // end is exclusive, so the last character's box is taken at end - 1.
                            val lastIndex = end - 1
                            val endBounds = result.boundingBox(lastIndex)
                            // When the range starts and ends on the same line, the path is shifted
                            // by the smaller of the two left edges; a range spanning several lines
                            // keeps x at 0.
                            val left = if (paragraphs.lineForOffset(start) == paragraphs.lineForOffset(lastIndex)) Math.min(endBounds.left, startBounds.left) else 0.0f
                            val top = startBounds.top
                            // Moves the path by the negated (left, top) corner, packed as two floats.
                            rangePath.g(((top.toRawBits().toLong() and 0xffffffffL) or (left.toRawBits().toLong() shl 32)) xor -0x7fffffff80000000L)
                            path = rangePath
                        }
                    }
                }

                // Clipping is switched on only together with a shape, so a null path never enables
                // it.
                val shape = if (path != null) e2_2(path) else null
                if (shape != null) {
                    val shapeScope = graphicsScope as k0_2
                    shapeScope.l(shape)
                    shapeScope.c(true)
                }
                Unit
            }
            // Places the fixed-position children first, then the children whose position comes
            // from a provider, defaulting to 0L when the provider is null. Either list may be
            // null, and a null list is skipped.
            13 -> {
                val placed = first as List<*>?
                val deferred = second as List<*>?
                val scope = input as u0_2
                if (placed != null) {
                    for (i in 0 until placed.size) {
                        val pair = placed[i] as Pair<*, *>
                        u0_2.h(scope, pair.component1() as v0_2, (pair.component2() as PackedPosition).packedValue)
                    }
                }
                if (deferred != null) {
                    for (i in 0 until deferred.size) {
                        val pair = deferred[i] as Pair<*, *>
                        val placeable = pair.component1() as v0_2
                        val positionProvider = pair.component2() as ValueProvider?
                        u0_2.h(scope, placeable, if (positionProvider != null) (positionProvider.invoke() as PackedPosition).packedValue else 0L)
                    }
                }
                Unit
            }
            // Throws for any node that is not the text context menu data node. Every node that
            // passes the check is handed to the consumer, and the branch then returns true.
            14 -> {
                val consumer = second as MenuDataConsumer
                val node = input as t1_2
                if (node !is androidx.compose.foundation.text.contextmenu.modifier.a_2) {
                    throw IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
                }
                consumer.invoke(node.o)
                true
            }
            // Called once per match. The -1 sentinel makes firstStart keep only the first match's
            // a value, while lastEnd is overwritten each time with the b value plus one. For
            // example, matches with (a=2, b=4) then (a=7, b=9) leave firstStart at 2 and lastEnd
            // at 10.
            15 -> {
                val firstStart = first as IntRef
                val lastEnd = second as IntRef
                val match = input as kotlin.text.h_2
                if (firstStart.element == -1) {
                    firstStart.element = (match as kotlin.text.j_2).b().a
                }
                lastEnd.element = (match as kotlin.text.j_2).b().b + 1
                ""
            }
            // Stores the captured anchor and the input placement together in the holder's value.
            16 -> {
                val holder = first as p1_2
                val anchor = second as Anchor
                val placement = input as Placement
                holder.a.value = AnchoredPlacement(anchor, placement)
                Unit
            }
            // Hands input to the composition's A method, then to the optional n0_2 set, which is
            // skipped when null.
            17 -> {
                val composition = first as x_2
                val observed = second as n0_2<Any?>?
                composition.A(input)
                observed?.d(input)
                Unit
            }
            // Runs under the recomposer's lock. Both throwables go to d_2.d only when both are
            // non-null and the input is not a CancellationException. The cause is stored and the
            // state becomes ShutDown in every case.
            18 -> {
                val recomposer = first as u1_2
                val cause = second as Throwable?
                val error = input as Throwable?
                synchronized(recomposer.b) {
                    if (cause != null && error != null) {
                        val suppressed = if (error is CancellationException) null else error
                        if (suppressed != null) {
                            com.bumptech.glide.d_2.d(cause, suppressed)
                        }
                    }
                    recomposer.d = cause
                    recomposer.t.k(State.ShutDown)
                }
                Unit
            }
            // The first call always sets the value. Later calls set it only when the input differs
            // from the current value, so null over null or "a" over "a" is skipped.
            19 -> {
                val mutableLiveData = first as androidx.lifecycle.n0_2<Any?>
                val firstTime = second as BooleanRef
                val currentValue = mutableLiveData.d()

                if (firstTime.element || (currentValue == null && input != null) || (currentValue != null && currentValue != input)) {
                    firstTime.element = false
                    mutableLiveData.l(input)
                }
                Unit
            }
            // Maps input through the captured function and sets the result on the captured holder.
            20 -> {
                (second as androidx.lifecycle.n0_2<Any?>).l((first as ActionFunction).invoke(input))
                Unit
            }
            // A null input clears the image. A tint, when given, is applied to the drawable after
            // it is set.
            21 -> {
                val imageView = first as ImageView
                val tint = second as Int?
                val drawable: Drawable? = input as BitmapDrawable?
                imageView.setImageDrawable(drawable)
                if (tint != null) {
                    drawable?.setTint(tint)
                }
                Unit
            }
            // Tries an insert first. On SQLException the exception is passed to
            // UpsertHelper.checkConflict, and only if that returns normally is the record updated
            // instead.
            22 -> {
                val store = first as RoomSyncStore
                val record = second as BoxSyncRecord
                val connection = input as Connection
                val upsert = store.upsertAdapter
                try {
                    (upsert.insertAdapter as androidx.room.d_2<Any?>).g(connection, record)
                } catch (e: SQLException) {
                    UpsertHelper.checkConflict(e)
                    (upsert.updateAdapter as androidx.room.d_2<Any?>).e(connection, record)
                }
                Unit
            }
            // Same insert-then-update sequence as kind 22, applied to a clearance record.
            23 -> {
                val store = first as ClearanceStore
                val clearance = second as ClearanceRecord
                val connection = input as Connection
                val upsert = store.upsertAdapter
                try {
                    (upsert.insertAdapter as androidx.room.d_2<Any?>).g(connection, clearance)
                } catch (e: SQLException) {
                    UpsertHelper.checkConflict(e)
                    (upsert.updateAdapter as androidx.room.d_2<Any?>).e(connection, clearance)
                }
                Unit
            }
            // Deletes rows whose updated_at is strictly below the given time in epoch
            // milliseconds. The finally block closes the statement even when binding or stepping
            // throws.
            24 -> {
                val cleanBeforeTime = second as Date
                val connection = input as Connection

                val statement = connection.prepare("\n" +
                        "        DELETE FROM `offline_responses`\n" +
                        "        WHERE updated_at < ?\n        ")

                try {
                    statement.bindLong(1, cleanBeforeTime.time)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            // A plain insert with no update fallback, so an SQLException from it propagates to the
            // caller.
            25 -> {
                val store = first as OfflineResponseStore
                val offlineResponse = second as OfflineResponse
                val connection = input as Connection

                store.insertAdapter.g(connection, offlineResponse)
                Unit
            }
            // Each sticky goes through its own insert-then-update attempt. A null list writes
            // nothing.
            26 -> {
                val cache = first as StickyCache
                val stickies = second as List<*>?
                val connection = input as Connection
                val upsert = cache.upsertAdapter
                if (stickies != null) {
                    for (sticky in stickies) {
                        try {
                            (upsert.insertAdapter as androidx.room.d_2<Any?>).g(connection, sticky)
                        } catch (e: SQLException) {
                            UpsertHelper.checkConflict(e)
                            (upsert.updateAdapter as androidx.room.d_2<Any?>).e(connection, sticky)
                        }
                    }
                }
                Unit
            }
            // Resets the index to 0 before forwarding the item to the callback.
            27 -> {
                val indexHolder = second as IndexHolder
                val callback = first as ActionFunction
                val item = input as ListItem
                indexHolder.setIndex(0)
                callback.invoke(item)
                Unit
            }
            // Edits whose text is longer than 8000 characters are dropped, with neither the
            // callback nor the field state updated. Text of exactly 8000 characters is still
            // accepted.
            28 -> {
                val onTextChanged = first as ActionFunction
                val fieldState = second as a1_2<Any?>
                val newValue = input as a0_2
                val styledText = newValue.a
                if (styledText.text.length <= 8000) {
                    onTextChanged.invoke(styledText.text)
                    fieldState.value = newValue
                }
                Unit
            }
            else -> {
                (first as ActionFunction).invoke(second as ListItem)
                Unit
            }
        }
    }
}
