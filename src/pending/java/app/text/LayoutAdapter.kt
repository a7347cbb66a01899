/*
 * Each constructor fixes which object layout holds, and each method casts layout to the one type
 * it needs, so only methods that match an instance's role may be called. The line queries read a
 * LayoutHolder's text layout. The menu callbacks drive WindowCallbacks, and the print methods
 * write into a w_2 through its d, b and c members. recycle runs tasks or posts them through a
 * main-thread Handler, and isRtl scans text with a DirectionCheck. useFallbackForMultiLine is the
 * only mutable flag the methods share, and its meaning depends on the role.
 */
package app.text

import android.os.Handler
import android.os.Looper
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.constraintlayout.widget.w_2
import app.ui.descriptors.WindowCallbacks
import app.util.roundFloatToInt
import io.sentry.android.replay.util.b_2
import kotlinx.serialization.json.internal.a0_2
import logging.LogProvider
import tasks.MessageCallback
import tasks.Task2
import textlayout.LayoutHolder
import textlayout.LayoutUtils
import textlayout.LineSpan

/**
 * One class for several roles; [kind] tells which one an instance plays
 * and [layout] holds the object that role works on.
 */
open class LayoutAdapter : b_2, MenuPresenter.Callback {
    /**
     * The constructors set 0 for DirectionCheck, 1 for a generic object, 2 for Handler, 3 for
     * strings, 4 for LayoutHolder and 5 for the writer; only toString reads it.
     */
    @JvmField
    var kind: Int

    /**
     * A method called on an instance built for another role throws when it casts this.
     */
    @JvmField
    val layout: Any?

    @JvmField
    var useFallbackForMultiLine: Boolean = false

    constructor(layout: Any?, kind: Int) {
        this.kind = kind
        this.layout = layout
    }

    /**
     * recycle posts its deferred tasks to this Handler, which is bound to the main looper.
     */
    constructor() {
        kind = 2
        layout = Handler(Looper.getMainLooper(), MessageCallback())
    }

    constructor(writer: w_2?) {
        kind = 5
        layout = writer
        useFallbackForMultiLine = true
    }

    constructor(layout: LayoutHolder, useFallbackForMultiLine: Boolean) {
        kind = 4
        this.layout = layout
        this.useFallbackForMultiLine = useFallbackForMultiLine
    }

    constructor(useFallbackForMultiLine: Boolean, values: Array<String>?) {
        kind = 3
        this.useFallbackForMultiLine = useFallbackForMultiLine
        layout = values
    }

    /**
     * Delegates to the (Any?, Int) constructor, which gives kind 0, and then stores the fallback
     * direction.
     */
    constructor(directionCheck: DirectionCheck?, defaultIsRtl: Boolean) : this(directionCheck, 0) {
        useFallbackForMultiLine = defaultIsRtl
    }

    constructor(layout: Any?, useFallbackForMultiLine: Boolean) {
        kind = 1
        this.layout = layout
        this.useFallbackForMultiLine = useFallbackForMultiLine
    }

    override fun a(line: Int): Int {
        return (layout as LayoutHolder).textLayout.getLineTop(line).roundFloatToInt()
    }

    override fun b(line: Int, offset: Int): Float {
        val holder = layout as LayoutHolder
        val position = holder.getHorizontalPosition(offset, true)
        // With the flag off and exactly one line, the position becomes relative to the line's left
        // edge; for example, position 120 with line left 20 gives 100.
        return if (!useFallbackForMultiLine && i() == 1) {
            position - holder.getLineLeft(line)
        } else {
            position
        }
    }

    fun isDefaultRtl(): Boolean {
        return useFallbackForMultiLine
    }

    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        (layout as WindowCallbacks).windowCallback.onMenuOpened(108, subMenu)
        return true
    }

    override fun e(line: Int): Int {
        return (layout as LayoutHolder).getLineStart(line)
    }

    fun isRtl(text: CharSequence?, length: Int): Boolean {
        // length must not exceed the text; for example, "abc" with length 4 gives 3 - 4 < 0 and
        // throws.
        if (text == null || length < 0 || text.length - length < 0) {
            throw IllegalArgumentException()
        }
        // Without a DirectionCheck, no scan is made and the stored default is returned.
        if ((layout as DirectionCheck?) == null) {
            return isDefaultRtl()
        }
        // 0: right-to-left found, 1: left-to-right found, 2: not known yet
        var state = 2
        var index = 0
        // The scan stops at the first strong character. For "123 abc", the digits and the space
        // leave state at 2, and 'a' sets 1, so the result is false.
        while (index < length && state == 2) {
            val directionality = Character.getDirectionality(text[index])
            val heuristic = DirectionHeuristics.defaultHeuristic
            state = when (directionality) {
                Character.DIRECTIONALITY_LEFT_TO_RIGHT,
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING,
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE -> 1
                Character.DIRECTIONALITY_RIGHT_TO_LEFT,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE -> 0
                else -> 2
            }
            index++
        }
        // If no strong character appears within length, the answer falls back to the stored
        // default.
        return when (state) {
            0 -> true
            1 -> false
            else -> isDefaultRtl()
        }
    }

    fun markNotFirst() {
        useFallbackForMultiLine = false
    }

    /**
     * The byte is widened to Long and passed to m as decimal text; printShort and printInt do the
     * same.
     */
    fun printByte(value: Byte) {
        (layout as w_2).m(value.toLong().toString())
    }

    override fun i(): Int {
        return (layout as LayoutHolder).textLayout.lineCount
    }

    override fun j(): Int? {
        return null
    }

    override fun k(line: Int): Int {
        return (layout as LayoutHolder).textLayout.getLineEnd(line, true)
    }

    override fun l(line: Int): Int {
        val textLayout = (layout as LayoutHolder).textLayout
        textLayout.requireLineIndexInRange(line)
        val lineSpans = textLayout.paragraphInfoList
        val paragraphIndex = LayoutUtils.findParagraphByLineIndex(line, lineSpans)
        var localLine = line
        for (index in 0 until paragraphIndex) {
            localLine -= (lineSpans[index] as LineSpan).paragraph.androidTextLayout.layout.lineCount
        }
        val androidLayout = (lineSpans[paragraphIndex] as LineSpan)
            .paragraph.androidTextLayout.layout
        val level = LogProvider.level
        // Reports 1 when that line has any ellipsized characters, and 0 otherwise.
        return if (androidLayout.getEllipsisCount(localLine) > 0) {
            1
        } else {
            0
        }
    }

    fun printChar(value: Char) {
        val writer = layout as w_2
        // Calls d with the current end and 1, then stores the character at b and advances b.
        writer.d(writer.b, 1)
        (writer.c as CharArray)[writer.b++] = value
    }

    fun printInt(value: Int) {
        (layout as w_2).m(value.toLong().toString())
    }

    override fun o(line: Int): Int {
        return (layout as LayoutHolder).textLayout.getLineBottom(line).roundFloatToInt()
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        val callbacks = layout as WindowCallbacks
        // The flag is true while dismissal runs, so a call that arrives during dismissPopupMenus
        // returns at once instead of closing the panel again.
        if (useFallbackForMultiLine) {
            return
        }
        useFallbackForMultiLine = true
        callbacks.toolbarWrapper.toolbar.dismissPopupMenus()
        callbacks.windowCallback.onPanelClosed(108, menu)
        useFallbackForMultiLine = false
    }

    fun printLong(value: Long) {
        (layout as w_2).m(value.toString())
    }

    fun printString(v: String) {
        (layout as w_2).m(v)
    }

    fun printShort(value: Short) {
        (layout as w_2).m(value.toLong().toString())
    }

    /**
     * Writes the value in double quotes, escaping the characters marked in the escape table.
     */
    fun printQuoted(value: String) {
        val writer = layout as w_2
        // Room is requested for the value plus the two quotes.
        writer.d(writer.b, value.length + 2)
        val array = writer.c as CharArray
        val quoteIndex = writer.b
        val start = quoteIndex + 1
        array[quoteIndex] = '"'
        val length = value.length
        // The whole value is copied after the opening quote first; the scan below rewrites it only
        // if it finds a marked character.
        value.toCharArray(array, start, 0, length)
        val end = length + start
        for (index in start until end) {
            val ch = array[index]
            val markers = a0_2.b
            if (ch.code < markers.size && markers[ch.code].toInt() != 0) {
                // Escaping needed: write the rest of the value again from this character on
                var position = index
                // Restarts at the first marked character's offset within value, overwriting the
                // optimistic copy from that position on.
                for (charIndex in index - start until value.length) {
                    // d is called with 2 before every character, which covers a backslash pair;
                    // table escapes get their own d call with their length.
                    writer.d(position, 2)
                    val current = value[charIndex]
                    val escapeMarkers = a0_2.b
                    if (current.code < escapeMarkers.size) {
                        val marker = escapeMarkers[current.code]
                        if (marker.toInt() != 0) {
                            if (marker.toInt() == 1) {
                                val escape = a0_2.a[current.code]!!
                                writer.d(position, escape.length)
                                escape.toCharArray(writer.c as CharArray, position, 0, escape.length)
                                position += escape.length
                                writer.b = position
                                continue
                            }
                            val buffer = writer.c as CharArray
                            buffer[position] = '\\'
                            // Any marker other than 1 is itself the character written after the
                            // backslash.
                            buffer[position + 1] = marker.toInt().toChar()
                            position += 2
                            writer.b = position
                            continue
                        }
                    }
                    (writer.c as CharArray)[position++] = current
                }
                writer.d(position, 1)
                (writer.c as CharArray)[position] = '"'
                writer.b = position + 1
                return
            }
        }
        // With no escapes, the closing quote follows the copy. For "ab" with b at 10, the
        // characters fill 10 to 12, the quote goes at 13 and b becomes 14.
        array[end] = '"'
        writer.b = end + 1
    }

    /**
     * Runs the task at once unless one is already running or the next frame is asked for;
     * otherwise posts it to the main thread.
     */
    @Synchronized
    fun recycle(task: Task2?, forceNextFrame: Boolean) {
        // The flag marks a task as running. A nested call, or one made while a task is running, is
        // posted instead of run. If run throws, the flag stays true, so every later call is
        // posted.
        if (!useFallbackForMultiLine && !forceNextFrame) {
            useFallbackForMultiLine = true
            // A null task throws here, though it would be passed through unchanged on the posted
            // path.
            task!!.run()
            useFallbackForMultiLine = false
        } else {
            (layout as Handler).obtainMessage(1, task).sendToTarget()
        }
    }

    override fun toString(): String {
        return when (kind) {
            // For kind 1, a set flag prints FALL_THROUGH; otherwise the held object's text is
            // printed, or "null" when it is null.
            1 -> if (useFallbackForMultiLine) "FALL_THROUGH" else layout.toString()
            else -> super.toString()
        }
    }

    /**
     * Both indent hooks do nothing, so printed output carries no indentation.
     */
    fun beginIndent() {}

    fun endIndent() {}
}
