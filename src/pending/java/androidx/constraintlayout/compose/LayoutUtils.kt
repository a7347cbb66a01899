/*
 * Unrelated static helpers kept in the companion of an abstract ArticleFeedbackRating class, each
 * working only on its arguments. The helpers cover several areas: reading a little-endian table
 * out of a big-endian tagged directory in a mapped buffer, building ExtractedText from editor
 * state, attaching composition diagnostics to a throwable, and a composable with its remembered
 * provider helper e. Other helpers tokenize SVG-style path strings into PathCommand arrays (l,
 * which m turns into a Path), wrap file output streams for tracing, and build a translation
 * animator for a transition. The rest read named event fields from a reader, map models, and
 * format debug or resource names. Only l calls g and only a calls e; the nullable companion field
 * a starts as null.
 */
package androidx.constraintlayout.compose

import app.agents.AgentUi
import app.agents.AgentsUi
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Path
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.ExtractedText
import androidx.compose.foundation.lazy.layout.z_2
import androidx.compose.runtime.a1_2
import androidx.compose.runtime.i1_2
import androidx.compose.runtime.r1_2
import androidx.compose.runtime.r_2
import androidx.compose.runtime.s1_2
import androidx.compose.runtime.tooling.DiagnosticComposeException
import androidx.compose.runtime.u0_2
import androidx.compose.runtime.y_2
import androidx.compose.ui.text.input.a0_2
import androidx.core.viewtree.R
import androidx.transition.R as TransitionR
import androidx.transition.m0_2
import androidx.transition.o0_2
import androidx.transition.u_2
import com.evberio.hey.library.origin.feature.boxes.actions.BoxActionsPosting
import com.evberio.hey.library.origin.models.database.Posting
import com.melvinia.beacon.internal.domain.model.BeaconAgent
import common.FileStreamInit
import common.Source
import common.SourceRef
import feedback.ArticleFeedbackRating
import io.sentry.c1_2
import io.sentry.o3_2
import io.sentry.p0_2
import io.sentry.protocol.b0_2
import io.sentry.r3_2
import io.sentry.t1_2
import io.sentry.t4_2
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import kotlin.reflect.KCallable
import kotlin.reflect.KParameter
import lambdas.ComposableLambdas
import metadata.MetadataTable
import pathdata.PathCommand
import app.reflect2.MemberCaller
import shapes.CornerRect
import strings.QueryStringUtils
import support.Messages
import support.ProviderEffect
import textrange.TextRangeUtils

abstract class a_2 : ArticleFeedbackRating {
    companion object {
        @JvmField
        var a: androidx.compose.ui.graphics.vector.f_2? = null

        @JvmStatic
        @Throws(IOException::class)
        fun A(mappedBuffer: MappedByteBuffer): MetadataTable {
            // A duplicate shares the bytes but has its own position and order, so seeking and
            // switching endianness below leave the caller's buffer as it was.
            val buffer = mappedBuffer.duplicate()
            buffer.order(ByteOrder.BIG_ENDIAN)
            (buffer as Buffer).position(buffer.position() + 4)
            // Skips a 4-byte header field, then reads the directory size as an unsigned 16-bit
            // count; more than 100 entries is treated as unreadable.
            val tableCount = buffer.short.toInt() and 0xffff
            if (tableCount > 100) {
                throw IOException("Cannot read metadata.")
            }
            (buffer as Buffer).position(buffer.position() + 6)
            var entry = 0
            var index = 0
            var metaOffset: Long
            // Each directory record is 16 bytes: tag, 4 skipped bytes, unsigned 32-bit offset, 4
            // skipped bytes. The loop exits with metaOffset set on the first matching tag, or -1
            // once all records are read (at once when the count is 0).
            while (true) {
                if (index >= tableCount) {
                    metaOffset = -1L
                    break
                }
                val tag = buffer.int
                (buffer as Buffer).position(buffer.position() + 4)
                metaOffset = buffer.int.toLong() and 0xffffffffL
                (buffer as Buffer).position(buffer.position() + 4)
                // four-character table tag of the metadata table
                if (1835365473 == tag) {
                    break
                }
                index++
            }
            if (metaOffset != -1L) {
                // Moving by the difference puts the absolute position at metaOffset; 12 more bytes
                // are skipped before the unsigned entry count.
                val skip = (metaOffset - buffer.position()).toInt()
                (buffer as Buffer).position(buffer.position() + skip)
                (buffer as Buffer).position(buffer.position() + 12)
                val entryCount = buffer.int.toLong() and 0xffffffffL
                // Entries are 12 bytes: tag, offset relative to metaOffset, and a third int that
                // is read and dropped. Only the first entry with an accepted tag is used.
                while (entry < entryCount) {
                    val tag = buffer.int
                    val offset = buffer.int.toLong() and 0xffffffffL
                    buffer.int
                    // only the two accepted four-character entry tags are read
                    if (1164798569 != tag && 1701669481 != tag) {
                        entry++
                        continue
                    }
                    (buffer as Buffer).position((offset + metaOffset).toInt())
                    val table = MetadataTable()
                    // The table data is little-endian. The root sits at its own position plus the
                    // int stored there. The vtable sits at root minus the int stored at root. For
                    // example, position 200 holding 12 gives root 212; if 212 holds 8, the vtable
                    // starts at 204 and its size is the short there.
                    buffer.order(ByteOrder.LITTLE_ENDIAN)
                    val rootOffset = buffer.getInt(buffer.position())
                    val rootPosition = buffer.position() + rootOffset
                    table.buffer = buffer
                    table.position = rootPosition
                    val vtableStart = rootPosition - buffer.getInt(rootPosition)
                    table.vtableStart = vtableStart
                    table.vtableSize = (table.buffer as ByteBuffer).getShort(vtableStart).toInt()
                    return table
                }
            }
            // Reached when no directory tag matches or no entry in the found table has an accepted
            // tag.
            throw IOException("Cannot read metadata.")
        }

        @JvmStatic
        fun B(value: a0_2): ExtractedText {
            // Reports the whole text: startOffset 0, partialStartOffset -1 and partialEndOffset at
            // the full length mean no partial range.
            val extracted = ExtractedText()
            val text = value.a.b
            extracted.text = text
            extracted.startOffset = 0
            extracted.partialEndOffset = text.length
            extracted.partialStartOffset = -1
            val selection = value.b
            extracted.selectionStart = TextRangeUtils.start(selection)
            extracted.selectionEnd = TextRangeUtils.end(selection)
            // Sets ExtractedText.FLAG_SINGLE_LINE (1) only when the text has no newline.
            extracted.flags = if (!value.a.b.contains('\n')) 1 else 0
            return extracted
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun C(e: Throwable, diagnostics: () -> List<*>): Boolean {
            // Once a DiagnosticComposeException is already suppressed, diagnostics is not called
            // again, so at most one gets attached by this path.
            if (e.suppressedExceptions.any { it is DiagnosticComposeException }) {
                return false
            }
            var attached = false
            var suppressed: Throwable? = null
            // Returns true only when diagnostics yields a non-empty list. If diagnostics throws,
            // its exception is attached as suppressed instead and the result stays false.
            try {
                val frames = diagnostics()
                val empty = frames.isEmpty()
                attached = !empty
                if (!empty) {
                    suppressed = DiagnosticComposeException(frames as List<Nothing>)
                }
            } catch (t: Throwable) {
                suppressed = t
            }
            if (suppressed != null) {
                e.addSuppressed(suppressed)
            }
            return attached
        }

        @JvmStatic
        fun a(
            modifier: androidx.compose.ui.q_2,
            local: r1_2,
            content: androidx.compose.runtime.internal.a_2,
            composer: androidx.compose.runtime.m_2,
            changed: Int,
        ) {
            val menuContent = androidx.compose.foundation.text.contextmenu.internal.k_2.a
            val impl = composer as r_2
            impl.Y(-714464401)
            // bit flags recording which arguments changed since the last composition
            var dirty = if ((changed and 6) == 0) {
                (if (impl.f(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            // Each argument has a 3-bit slot in changed: bits 1-3 for modifier, then 4-6, 7-9 and
            // 10-12. A zero slot is filled with 4 or 2 from impl.f/impl.h, e.g. 32 or 16 for
            // local.
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (impl.f(local)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (impl.h(menuContent)) 256 else 128
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or if (impl.h(content)) 2048 else 1024
            }
            // Mask 0x493 keeps bit 0 and the low bit of each slot. It equals 1170 (2+16+128+1024)
            // only when every slot holds the 2 value and bit 0 is clear; then N gets false, and
            // when N returns false the else branch calls Q.
            if (impl.N(dirty and 1, (dirty and 0x493) != 1170)) {
                var remembered = impl.K()
                // When K returns the l_2.a value, an i1_2 holding null with policy u0_2.c is
                // created, passed to h0 and used from then on.
                if (remembered === androidx.compose.runtime.l_2.a) {
                    val policy = u0_2.c
                    val state = i1_2(null, policy)
                    impl.h0(state)
                    remembered = state
                }
                val menuState = remembered as a1_2
                // Shifting dirty right by 6 and masking with 0xe moves menuContent's slot (bits
                // 7-9) into bits 1-3, the slot e reads for its first argument.
                val provider = e(menuContent, impl, (dirty shr 6) and 0xe)
                y_2.a(
                    local.a(provider),
                    ComposableLambdas.remember(
                        274270255,
                        androidx.compose.foundation.text.contextmenu.provider.d_2(modifier, menuState, content, provider, 0),
                        impl,
                    ),
                    impl,
                    56,
                )
            } else {
                impl.Q()
            }
            val scope: s1_2? = impl.r()
            if (scope != null) {
                // The scope from r(), when present, receives a z_2 built from the original
                // arguments and the unmodified changed value.
                scope.d = z_2(modifier, local, content, changed)
            }
        }

        @JvmStatic
        fun b(left: Float, top: Float, right: Float, bottom: Float, cornerRadius: Long): CornerRect {
            // cornerRadius packs two float bit patterns, x in the high 32 bits and y in the low
            // 32. Rebuilding them with raw bits gives back the same long, and that value is used
            // for all four corners.
            val radiusX = Float.fromBits((cornerRadius shr 32).toInt())
            val radiusY = Float.fromBits((cornerRadius and 0xffffffffL).toInt())
            val radius = (radiusX.toRawBits().toLong() shl 32) or (0xffffffffL and radiusY.toRawBits().toLong())
            return CornerRect(left, top, right, bottom, radius, radius, radius, radius)
        }

        @JvmStatic
        fun c(agents: List<BeaconAgent>): AgentsUi {
            // Order is kept; a null agent name becomes an empty string.
            return AgentsUi(agents.map { agent -> AgentUi(agent.name ?: "", agent.initials, agent.image) })
        }

        @JvmStatic
        fun e(
            menuContent: androidx.compose.runtime.internal.a_2,
            composer: androidx.compose.runtime.m_2,
            changed: Int,
        ): androidx.compose.foundation.text.contextmenu.provider.c_2 {
            // && binds before ||. The provider is rebuilt when the slot equals 4, or when the slot
            // is 0 and f(menuContent) is true, or when K returns l_2.a. For example, slot 2 never
            // rebuilds once a value is stored.
            val invalid = ((changed and 0xe) xor 6) > 4 && (composer as r_2).f(menuContent) || (changed and 6) == 4
            val impl = composer as r_2
            var remembered = impl.K()
            val empty = androidx.compose.runtime.l_2.a
            if (invalid || remembered === empty) {
                remembered = androidx.compose.foundation.text.contextmenu.provider.c_2(menuContent)
                impl.h0(remembered)
            }
            val provider = remembered as androidx.compose.foundation.text.contextmenu.provider.c_2
            val providerChanged = impl.f(provider)
            var effect = impl.K()
            // A second remembered value holds the ProviderEffect, recreated whenever f reports the
            // provider changed or nothing was stored yet.
            if (providerChanged || effect === empty) {
                effect = ProviderEffect(provider, 16)
                impl.h0(effect)
            }
            y_2.d(provider, effect as ProviderEffect, impl)
            return provider
        }

        @JvmStatic
        fun f(size: Int, step: Int) {
            if (size <= 0 || step <= 0) {
                // If size and step are equal (both non-positive), a one-value message is used.
                // Otherwise both are named, even if one is positive: size 0 with step 3 mentions
                // both.
                val message = if (size != step) {
                    Messages.twoValues("Both size ", size, " and step ", step, " must be greater than zero.")
                } else {
                    Messages.oneValue(size, "size ", " must be greater than zero.")
                }
                throw IllegalArgumentException(message.toString())
            }
        }

        @JvmStatic
        fun g(source: FloatArray, newLength: Int): FloatArray {
            if (newLength < 0) {
                throw IllegalArgumentException()
            }
            val length = source.size
            if (length < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            // The result is truncated or zero-padded to newLength: a 5-element source gives its
            // first 3 for newLength 3, or 5 values plus 2 zeros for newLength 7.
            val count = Math.min(newLength, length)
            val copy = FloatArray(newLength)
            System.arraycopy(source, 0, copy, 0, count)
            return copy
        }

        @JvmStatic
        fun h(stream: FileOutputStream, file: File?): FileOutputStream {
            // With tracing off, the caller's stream comes back as is. Otherwise the parent comes
            // from j() or a() depending on io.sentry.util.f_2.a, the child is named "file.write",
            // and it is null when there is no parent.
            if (o3_2.c().i().isTracingEnabled) {
                val parent: c1_2? = if (io.sentry.util.f_2.a) {
                    o3_2.c().j()
                } else {
                    o3_2.c().a()
                }
                val span: c1_2? = parent?.i("file.write")
                val options: t4_2 = o3_2.c().i()
                val init = FileStreamInit(file, span, stream, options)
                return io.sentry.instrumentation.file.e_2(init)
            }
            return stream
        }

        @JvmStatic
        fun i(stream: FileOutputStream, file: File?, append: Boolean): FileOutputStream {
            // Same wrapping as h; the append flag takes no part in building the result.
            if (o3_2.c().i().isTracingEnabled) {
                val parent: c1_2? = if (io.sentry.util.f_2.a) {
                    o3_2.c().j()
                } else {
                    o3_2.c().a()
                }
                val span: c1_2? = parent?.i("file.write")
                val options: t4_2 = o3_2.c().i()
                val init = FileStreamInit(file, span, stream, options)
                return io.sentry.instrumentation.file.e_2(init)
            }
            return stream
        }

        @JvmStatic
        fun j(stream: FileOutputStream, descriptor: FileDescriptor): FileOutputStream {
            // Same wrapping as h, but no File is known, so null goes into FileStreamInit and the
            // descriptor is passed to the wrapper.
            if (o3_2.c().i().isTracingEnabled) {
                val parent: c1_2? = if (io.sentry.util.f_2.a) {
                    o3_2.c().j()
                } else {
                    o3_2.c().a()
                }
                val span: c1_2? = parent?.i("file.write")
                val options: t4_2 = o3_2.c().i()
                val init = FileStreamInit(null, span, stream, options)
                return io.sentry.instrumentation.file.e_2(init, descriptor)
            }
            return stream
        }

        @JvmStatic
        fun k(
            view: View,
            values: m0_2,
            viewX: Int,
            viewY: Int,
            startX: Float,
            startY: Float,
            endX: Float,
            endY: Float,
            interpolator: TimeInterpolator?,
            transition: u_2,
        ): ObjectAnimator? {
            var fromX = startX
            var fromY = startY
            val translationX = view.translationX
            val translationY = view.translationY
            // When the start view carries a transition_position tag, the start comes from it
            // instead: tag [150, 80] with viewX 100, viewY 50 and zero translation gives (50, 30).
            val position = values.b.getTag(TransitionR.id.transition_position) as IntArray?
            if (position != null) {
                fromX = position[0] - viewX + translationX
                fromY = position[1] - viewY + translationY
            }
            // The view is moved to the start before any check, so even the null result below
            // leaves it there.
            view.translationX = fromX
            view.translationY = fromY
            if (fromX == endX && fromY == endY) {
                return null
            }
            val animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, fromX, endX),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, fromY, endY),
            )
            // The listener gets the translation read before it was overwritten, and is registered
            // on both the transition and the animator.
            val listener = o0_2(view, values.b, translationX, translationY)
            transition.addListener(listener)
            animator.addListener(listener)
            animator.setInterpolator(interpolator)
            return animator
        }

        @JvmStatic
        fun l(pathData: String): Array<PathCommand> {
            val commands = ArrayList<PathCommand>()
            var start = 0
            // end starts at 1 so the character at 0 is taken as the first command letter.
            var end = 1
            while (end < pathData.length) {
                // advance to the next command letter, skipping exponent markers
                while (end < pathData.length) {
                    val ch = pathData[end]
                    // (c-90)*(c-65) <= 0 holds exactly for 'A'..'Z', and the second product for
                    // 'a'..'z'. 'e' and 'E' are excluded because they mark exponents, so "M1e2L3"
                    // splits only at 'L'.
                    if (((ch.code - 90) * (ch.code - 65) <= 0 || (ch.code - 122) * (ch.code - 97) <= 0) &&
                        ch != 'e' && ch != 'E'
                    ) {
                        break
                    }
                    end++
                }
                // Trims every character up to and including space, so control characters around a
                // segment are dropped too.
                val segment = pathData.substring(start, end).trim { it <= ' ' }
                if (segment.isNotEmpty()) {
                    val values: FloatArray
                    // z/Z closes the path and takes no numbers.
                    if (segment[0] != 'z' && segment[0] != 'Z') {
                        try {
                            // The segment length bounds the number count, so this array cannot
                            // overflow; g trims it to count afterwards.
                            val parsed = FloatArray(segment.length)
                            val length = segment.length
                            var count = 0
                            var numberStart = 1
                            while (numberStart < length) {
                                var afterExponent = false
                                var seenDot = false
                                var numberEnded = false
                                var nextStartsHere = false
                                var pos = numberStart
                                // A space or comma ends a number and is consumed. A '-' after the
                                // first character (unless right after e/E), or a second '.', ends
                                // the number and also starts the next one. "l-1-2.5.5" gives -1,
                                // -2.5 and .5.
                                while (pos < segment.length) {
                                    val ch = segment[pos]
                                    if (ch != ' ') {
                                        if (ch != 'E' && ch != 'e') {
                                            when (ch) {
                                                ',' -> {
                                                    afterExponent = false
                                                    numberEnded = true
                                                }
                                                '-' -> {
                                                    if (pos != numberStart && !afterExponent) {
                                                        afterExponent = false
                                                        numberEnded = true
                                                        nextStartsHere = true
                                                    } else {
                                                        afterExponent = false
                                                    }
                                                }
                                                '.' -> {
                                                    if (!seenDot) {
                                                        afterExponent = false
                                                        seenDot = true
                                                    } else {
                                                        afterExponent = false
                                                        numberEnded = true
                                                        nextStartsHere = true
                                                    }
                                                }
                                                else -> afterExponent = false
                                            }
                                        } else {
                                            afterExponent = true
                                        }
                                    } else {
                                        afterExponent = false
                                        numberEnded = true
                                    }
                                    if (numberEnded) {
                                        break
                                    }
                                    pos++
                                }
                                // Empty spans, such as a space right after a comma, add no value.
                                if (numberStart < pos) {
                                    parsed[count] = segment.substring(numberStart, pos).toFloat()
                                    count++
                                }
                                numberStart = if (nextStartsHere) pos else pos + 1
                            }
                            values = g(parsed, count)
                        } catch (e: NumberFormatException) {
                            throw RuntimeException(QueryStringUtils.concat("error in parsing \"", segment, "\""), e)
                        }
                    } else {
                        values = FloatArray(0)
                    }
                    val type = segment[0]
                    commands.add(PathCommand(type, values))
                }
                // The letter that stopped the scan starts the next segment; end moves past it
                // before scanning resumes.
                start = end
                end++
            }
            // Adds a final one-letter command with no values, e.g. the 'z' of "M1 1z", or a lone
            // "z". An empty string gives an empty array.
            if (end - start == 1 && start < pathData.length) {
                val type = pathData[start]
                val values = FloatArray(0)
                commands.add(PathCommand(type, values))
            }
            return commands.toTypedArray()
        }

        @JvmStatic
        fun m(pathData: String): Path {
            val path = Path()
            // l runs outside the try, so its own errors are not rewrapped; only failures while
            // applying commands get the whole path string in the message.
            val commands = l(pathData)
            try {
                PathCommand.applyAll(commands, path)
                return path
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing $pathData", e)
            }
        }

        @JvmStatic
        fun n(commands: Array<PathCommand>): Array<PathCommand> {
            // Builds a new array of the same size, passing each element through PathCommand's
            // one-argument constructor.
            return Array(commands.size) { index -> PathCommand(commands[index]) }
        }

        @JvmStatic
        fun o(posting: Posting): BoxActionsPosting {
            return BoxActionsPosting(
                posting.id,
                posting.accountId,
                posting.boxId,
                posting.topicId,
                posting.bucketId,
                posting.appUrl,
                posting.summary,
                posting.seen,
                posting.kind,
                posting.trashed,
            )
        }

        @JvmStatic
        fun p(event: r3_2, name: String, reader: t1_2, logger: p0_2): Boolean {
            // Returns true when name is one of the fourteen listed keys and the value was read
            // into event. For any other name it returns false without reading, leaving that field
            // to the caller.
            when (name) {
                "debug_meta" -> event.n = reader.C0(logger, io.sentry.clientreport.a_2(8)) as io.sentry.protocol.d_2
                "server_name" -> event.k = reader.E0()
                "contexts" -> {
                    val contexts: io.sentry.protocol.c_2 = io.sentry.clientreport.a_2.c(reader, logger)
                    event.b.k(contexts)
                }
                "environment" -> event.g_3 = reader.E0()
                "breadcrumbs" -> event.m = reader.Q(logger, io.sentry.e_2(0))
                "sdk" -> event.c = reader.C0(logger, io.sentry.clientreport.a_2(19)) as io.sentry.protocol.p_2
                "dist" -> event.l = reader.E0()
                "tags" -> event.e = com.bumptech.glide.c_2.p0(reader.B0() as Map<String, String>)
                "user" -> event.i = reader.C0(logger, io.sentry.clientreport.a_2(29)) as b0_2
                "extra" -> event.o = com.bumptech.glide.c_2.p0(reader.B0() as Map<String, Any>)
                "event_id" -> event.a = reader.C0(logger, io.sentry.clientreport.a_2(21)) as io.sentry.protocol.r_2
                "release" -> event.f = reader.E0()
                "request" -> event.d = reader.C0(logger, io.sentry.clientreport.a_2(17)) as io.sentry.protocol.l_2
                "platform" -> event.h = reader.E0()
                else -> return false
            }
            return true
        }

        @JvmStatic
        fun q(source: Source): SourceRef {
            return SourceRef(source.id, source.key)
        }

        @JvmStatic
        fun r(caller: MemberCaller): Int {
            return caller.parameterTypes.size
        }

        @JvmStatic
        fun s(): String {
            // Index 0 of a fresh Throwable's trace is this method, so index 1 is its caller,
            // giving a string like ".(Foo.kt:42) bar()".
            val element = Throwable().stackTrace[1]
            return ".(" + element.fileName + ":" + element.lineNumber + ") " + element.methodName + "()"
        }

        @JvmStatic
        fun t(): String {
            val element = Throwable().stackTrace[1]
            return ".(" + element.fileName + ":" + element.lineNumber + ")"
        }

        @JvmStatic
        fun u(context: Context, id: Int): String {
            return try {
                // -1 yields "UNKNOWN" without a lookup; an id that fails to resolve yields the id
                // with a "?" prefix via Messages.prefixed.
                if (id != -1) {
                    context.resources.getResourceEntryName(id)
                } else {
                    "UNKNOWN"
                }
            } catch (e: Exception) {
                Messages.prefixed(id, "?")
            }
        }

        @JvmStatic
        fun v(view: View): String {
            return try {
                // A view without a resolvable id, such as View.NO_ID, throws here and yields
                // "UNKNOWN".
                view.context.resources.getResourceEntryName(view.id)
            } catch (e: Exception) {
                "UNKNOWN"
            }
        }

        @JvmStatic
        fun w(view: View): ViewParent? {
            val parent = view.parent
            if (parent != null) {
                return parent
            }
            // A view with no parent falls back to a ViewParent stored under
            // view_tree_disjoint_parent; any other tag value gives null.
            val tag = view.getTag(R.id.view_tree_disjoint_parent)
            if (tag is ViewParent) {
                return tag
            }
            return null
        }

        @JvmStatic
        fun x(callable: KCallable<*>): ArrayList<KParameter> {
            // Keeps only VALUE parameters, dropping instance and extension receivers, in
            // declaration order.
            return callable.parameters.filterTo(ArrayList()) { it.kind == KParameter.Kind.VALUE }
        }

        @JvmStatic
        fun y(bits: Int, shift: Int): Int {
            // Reads a 5-bit field: bits 704 with shift 5 give 22.
            return (bits shr shift) and 0x1f
        }

        @JvmStatic
        fun z(rect: CornerRect): Boolean {
            val radius = rect.topLeftRadius
            // Compares raw bit patterns, so x and y must match exactly and all four corners must
            // hold the same long; 0f and -0f count as different.
            return (radius ushr 32) == (0xffffffffL and radius) &&
                radius == rect.topRightRadius &&
                radius == rect.bottomRightRadius &&
                radius == rect.bottomLeftRadius
        }
    }

    abstract fun d(): String
}
