/*
 * Collects unrelated top-level helpers: numeric rounding and argument checks, string, URL and
 * parameter decoding, a UTF-8 decoder that works by hand, Android view and RecyclerView setup,
 * Compose value formatting and typeface synthesis, and sampling helpers. No mutable state is kept
 * at file level, and each function can be called in any order. The few internal links are
 * setVisibleOrGone relying on visible() and gone(), withSampleRand drawing through sampleRand, and
 * traverseViewHierarchy recursing into itself for each child view. GlideModuleBase at the end
 * supplies empty hooks for subclasses.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.database.SQLException
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorInt
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.q_2
import androidx.compose.ui.node.Owner
import androidx.datastore.preferences.protobuf.x1_2
import androidx.lifecycle.g1_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.z0_2
import bytes.ByteWriter
import com.evberio.hey.library.origin.feature.bridge.ClickActionListener
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.heyshared.library.models.auth.Identity
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.Logger
import com.google.android.material.snackbar.Snackbar
import common.ClassMessages
import common.ClickThrottle
import composeutils.ComposeUtils
import http.Parameters
import http.ParametersBuilder
import http.ParametersImpl
import http.UrlDecoding
import io.sentry.SentryLevel
import io.sentry.android.replay.p_2
import io.sentry.android.replay.viewhierarchy.d_2
import io.sentry.t4_2
import java.io.IOException
import java.lang.reflect.Modifier
import java.net.URLDecoder
import kotlin.reflect.KVariance
import logformat.LogFormat
import org.apache.commons.validator.routines.EmailValidator
import reflection.KotlinType
import reflection.TypeProjection
import sqlite.SqlConnection
import windowsize.WidthSizeClasses

fun longEquals(value: Long, other: Long): Boolean = value == other

/**
 * Prepares the statement and steps it exactly once inside use, so the statement is closed even if
 * step throws; a query returning rows only advances to its first row.
 */
fun SqlConnection.execSQL(sql: String) {
    prepare(sql).use { it.step() }
}

/**
 * Compiles the pattern on every call with IGNORE_CASE and returns capture group 1 of the first
 * match, or null when nothing matches or that group took no part in the match. Example: "Id=42"
 * with "ID=(\d+)" gives "42".
 */
fun String.extractRegexGroup(regex: String): String? {
    return Regex(regex, RegexOption.IGNORE_CASE).find(this)?.groups?.get(1)?.value
}

// The viewport size is packed as width in the high 32 bits and height in the low 32 bits.
fun mainAxisViewportSize(layoutInfo: q_2): Int {
    // A vertical orientation takes the low half (height); any other orientation takes the high
    // half (width), shifted down before narrowing to Int.
    return if (layoutInfo.o == Orientation.Vertical) {
        (layoutInfo.e() and 0xffffffffL).toInt()
    } else {
        (layoutInfo.e() shr 32).toInt()
    }
}

/**
 * Assigns the layout manager, then the animator, then the adapter. The default manager is built
 * from the view's own context, and passing null for itemAnimator turns item animations off.
 */
fun RecyclerView.setupRecyclerView(
    listAdapter: z0_2,
    manager: LinearLayoutManager = LinearLayoutManager(context),
    itemAnimator: androidx.recyclerview.widget.q_2? = androidx.recyclerview.widget.q_2(),
) {
    layoutManager = manager
    this.itemAnimator = itemAnimator
    adapter = listAdapter
}

fun invariantProjection(type: KotlinType): TypeProjection = TypeProjection(KVariance.INVARIANT, type)

/**
 * False for a null receiver; otherwise the scheme must be exactly "content" and the authority
 * exactly "media", compared case-sensitively.
 */
fun Uri?.isMediaStoreUri(): Boolean = this != null && "content" == this.scheme && "media" == this.authority

fun isValidEmail(email: String?): Boolean = EmailValidator.getInstance(false, true).isValid(email)

/**
 * A null rate is accepted or rejected solely by allowNull; otherwise NaN fails and the range is
 * inclusive, so 0.0 and 1.0 pass while 1.0001 fails.
 */
fun isValidSampleRate(rate: Double?, allowNull: Boolean): Boolean {
    if (rate == null) {
        return allowNull
    }
    return !rate.isNaN() && rate >= 0.0 && rate <= 1.0
}

/**
 * Keeps only the text after the last '/' and then cuts at the first '?', '#' and '@' in that
 * order. Example: "a/b@c?d" becomes "b@c?d", then "b@c", then "b". With no '/' the index is -1, so
 * the whole string is scanned.
 */
fun String.extractHost(): String {
    val lastIndex = lastIndexOf('/')
    return substring(lastIndex + 1).substringBefore("?").substringBefore("#").substringBefore("@")
}

/**
 * Clamps before rounding so the Long from Math.round narrows to Int without wrapping: 3e10 returns
 * Int.MAX_VALUE, -3e10 returns Int.MIN_VALUE, and 2.5 rounds half up to 3.
 */
fun roundDoubleToInt(value: Double): Int {
    if (value.isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    if (value > Int.MAX_VALUE) {
        return Int.MAX_VALUE
    }
    if (value < Int.MIN_VALUE) {
        return Int.MIN_VALUE
    }
    return Math.round(value).toInt()
}

/**
 * Math.round(Float) already returns an Int, so there is no clamping step here; only NaN is
 * rejected.
 */
fun roundFloatToInt(value: Float): Int {
    if (value.isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    return Math.round(value)
}

/**
 * Same NaN guard as the Int variants; the Long result of Math.round is returned directly.
 */
fun roundDoubleToLong(value: Double): Long {
    if (value.isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    return Math.round(value)
}

/**
 * If any email of the identity's users matches the creator's, the label starts from "Me" and lists
 * entries whose emails are not the identity's, joined by ", "; x1_2.f receives the prefix, the "
 * -> names" suffix and whether any names remained. Otherwise fromEntry is used, falling back to
 * the creator's name. A null identity gives an empty email list, so it always takes the second
 * path.
 */
fun getPostingFromLabel(posting: Posting, identity: Identity?): String {
    val creator = posting.creator
    val identityEmails = identity?.users?.map { it.profile.email } ?: emptyList()
    if (identityEmails.contains(creator.email)) {
        val postings = posting.entries.filter { !identityEmails.contains(it.email) }
            .joinToString(", ") { it.name }
        val hasPostings = postings.isNotBlank()
        return x1_2.f("Me", " -> $postings", hasPostings)
    }
    return posting.fromEntry ?: creator.name
}

// Bit 1 of synthesis allows weight synthesis, bit 2 allows style synthesis.
fun synthesizeTypeface(
    synthesis: Int,
    typeface: Any,
    font: androidx.compose.ui.text.font.x_2,
    requestedWeight: androidx.compose.ui.text.font.s_2,
    requestedStyle: Int,
): Any {
    // Anything other than a platform Typeface is returned untouched.
    if (typeface !is Typeface) {
        return typeface
    }
    val synthesizeWeight: Boolean
    // Weight is only synthesized upward: requestedWeight must compare at or above the s_2.g
    // threshold while font.b compares below it. A light font asked to be bold qualifies, but a
    // bold font asked to be light does not.
    if ((synthesis and 1) != 0 && font.b != requestedWeight) {
        androidx.compose.ui.text.font.s_2.b
        val boldThreshold = androidx.compose.ui.text.font.s_2.g
        synthesizeWeight = requestedWeight.a(boldThreshold) >= 0 && font.b.a(boldThreshold) < 0
    } else {
        synthesizeWeight = false
    }
    // Style synthesis needs bit 2 set and a requestedStyle that differs from font.c; when neither
    // kind applies, the original typeface is returned.
    val synthesizeStyle = (synthesis and 2) != 0 && requestedStyle != font.c
    if (!synthesizeStyle && !synthesizeWeight) {
        return typeface
    }
    // For each aspect not synthesized, the font's own value is kept, so Typeface.create always
    // gets a full weight and italic pair; a style value of 1 counts as italic.
    val weight = if (synthesizeWeight) requestedWeight.a else font.b.a
    val italic = if (synthesizeStyle) requestedStyle == 1 else font.c == 1
    return Typeface.create(typeface, weight, italic)
}

/**
 * Always throws. The message is "Error code: 5, message: busy" when a message is given, and just
 * "Error code: 5" when it is null.
 */
fun throwSQLiteException(errorCode: Int, message: String?) {
    val builder = StringBuilder()
    builder.append("Error code: $errorCode")
    if (message != null) {
        builder.append(", message: $message")
    }
    val text = builder.toString()
    throw SQLException(text)
}

fun activityAnimationResId(context: Context, attribute: Int): Int {
    // Reads a single attribute from the platform Animation_Activity style; -1 comes back when the
    // style does not define it, and the TypedArray is recycled before returning.
    val array = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attribute))
    val resourceId = array.getResourceId(0, -1)
    array.recycle()
    return resourceId
}

// The radii are packed as x in the high 32 bits and y in the low 32 bits.
fun cornerRadiusToString(packedValue: Long): String {
    // Both halves are reinterpreted as float bits, not converted numerically. Equal radii print
    // one circular value; because the comparison is on Float, a NaN half never equals the other,
    // so it prints as elliptical.
    val xBits = (packedValue shr 32).toInt()
    val x = Float.fromBits(xBits)
    val yBits = (packedValue and 0xffffffffL).toInt()
    if (x == Float.fromBits(yBits)) {
        return "CornerRadius.circular(" + ComposeUtils.formatOneDecimal(Float.fromBits(xBits)) + ")"
    }
    return "CornerRadius.elliptical(" + ComposeUtils.formatOneDecimal(Float.fromBits(xBits)) + ", " +
        ComposeUtils.formatOneDecimal(Float.fromBits(yBits)) + ")"
}

/**
 * Builds the tree under parentNode by recursion, and a view that is not a ViewGroup adds nothing.
 * A view whose class name contains "AndroidComposeView" is handed to
 * ComposeUtils.traverseComposeNode and the function returns. If that view is not an Owner or has
 * no root, its children are walked as plain views; if traversal throws, the error is logged first
 * and the same fallback runs.
 */
fun traverseViewHierarchy(view: View, parentNode: d_2, options: t4_2) {
    if (view is ViewGroup) {
        val name = view.javaClass.name
        if (name.contains("AndroidComposeView")) {
            try {
                val root = (view as? Owner)?.root
                if (root != null) {
                    ComposeUtils.traverseComposeNode(root, parentNode, true, options)
                    return
                }
            } catch (e: Throwable) {
                options.logger.a(
                    SentryLevel.ERROR,
                    e,
                    "Error traversing Compose tree. Most likely you're using an unsupported version of\nandroidx.compose.ui:ui. The minimum supported version is 1.5.0. If it's a newer\nversion, please open a github issue with the version you're using, so we can add\nsupport for it.",
                )
            }
        }
        // Each non-null child gets a node from a_2.p under parentNode, is recursed into
        // depth-first and is collected in order. The list is stored on parentNode.f only when the
        // group has children, so childless groups keep whatever f already held.
        if (view.childCount != 0) {
            val children = ArrayList<d_2>(view.childCount)
            for (index in 0 until view.childCount) {
                val child = view.getChildAt(index)
                if (child != null) {
                    view.indexOfChild(child)
                    val childNode = android.support.v4.media.a_2.p(child, parentNode, options)
                    children.add(childNode)
                    traverseViewHierarchy(child, childNode, options)
                }
            }
            parentNode.f = children
        }
    }
}

/**
 * URLDecoder.decode with a charset name declares UnsupportedEncodingException, an IOException,
 * which is what is caught here. On that path the error is logged only if the logger is enabled,
 * and the input comes back undecoded.
 */
fun decodeUrl(value: String): String {
    return try {
        URLDecoder.decode(value, "UTF-8")
    } catch (e: IOException) {
        val level = ClogLevel.E
        val logger = Logger.instance
        if (logger.isEnabled()) {
            val tag = LogFormat.tagOf(value)
            val entry = LogFormat.entryOf("Error decoding URL", e)
            logger.log(level, tag, entry.message, entry.throwable)
        }
        value
    }
}

/**
 * Passes the array's own length as the count, so the whole array is written.
 */
fun ByteWriter.writeAll(bytes: ByteArray) {
    write(bytes.size, bytes)
}

/**
 * Uses the system display density rather than any view's context and truncates toward zero: 300 px
 * at density 2.75 is 109.09, giving 109.
 */
fun pxToDp(px: Int): Int = (px / Resources.getSystem().displayMetrics.density).toInt()

// Clicks within a second of the previous one are ignored.
fun View.setThrottledClickListener(onClick: (View) -> Unit) {
    // A new ClickThrottle is created for each call, so throttling is per listener and restarts
    // whenever the listener is set again.
    val throttle = ClickThrottle(1000L)
    setOnClickListener(ClickActionListener(throttle, 3, onClick, this))
}

/**
 * visible() also resets alpha to 1, so showing a view undoes any earlier fade.
 */
fun View.setVisibleOrGone(visible: Boolean) {
    if (visible) {
        visible()
        return
    }
    gone()
}

fun addOnDrawListenerSafely(view: View?, listener: p_2) {
    // Does nothing for a null view or for an observer that is null or no longer alive.
    if (view != null && view.viewTreeObserver != null && view.viewTreeObserver.isAlive) {
        try {
            view.viewTreeObserver.addOnDrawListener(listener)
        } catch (e: IllegalStateException) {
            // The observer may die between the check and the call.
        }
    }
}

fun View.hideKeyboard() {
    // Hides the soft keyboard for the window this view is attached to, using its windowToken with
    // no flags.
    val systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    systemService.hideSoftInputFromWindow(windowToken, 0)
}

fun withSampleRand(decision: coil.b_2): coil.b_2 {
    // A decision that already carries a value in c is returned as is. Otherwise sampleRand is
    // called with no existing value, so it always draws, and a new b_2 is built with a, b, d and e
    // copied and the draw in the third slot.
    if (decision.c as Double? != null) {
        return decision
    }
    val rand = sampleRand(null, decision.b as Double?, decision.a as Boolean?)
    return coil.b_2(decision.a as Boolean?, decision.b as Double?, rand, decision.d as Boolean?, decision.e as Double?)
}

// Picks a random value that agrees with the sampling decision: below the rate when sampled, above it otherwise.
fun sampleRand(existing: Double?, sampleRate: Double?, sampled: Boolean?): Double {
    // An existing value wins without drawing. Example with rate 0.25 and a draw of 0.4: sampled
    // gives 0.25 × 0.4 = 0.1, below the rate; not sampled gives 0.75 × 0.4 + 0.25 = 0.55, at or
    // above it. If either the rate or the decision is null, the raw draw is returned.
    if (existing != null) {
        return existing
    }
    val random = io.sentry.util.g_2.a().nextDouble()
    if (sampleRate != null && sampled != null) {
        if (sampled) {
            return sampleRate * random
        }
        return (1.0 - sampleRate) * random + sampleRate
    }
    return random
}

/**
 * Size class 2 maps to 840 dp, 1 maps to 600 dp, and any other value, including 0, maps to 0.
 */
fun breakpointWidthDp(widthSizeClass: Int): Float {
    WidthSizeClasses.all
    return if (widthSizeClass == 2) 840f else if (widthSizeClass == 1) 600f else 0f
}

fun checkArgument(condition: Boolean, message: String?) {
    if (!condition) {
        throw IllegalArgumentException(message)
    }
}

fun checkNonNegative(value: Int) {
    if (value < 0) {
        throw IllegalArgumentException()
    }
}

/**
 * Throws NullPointerException with the given message for a null value; it returns Unit, so callers
 * still see the value as nullable afterwards.
 */
fun ensureNotNull(value: Any?, message: String?) {
    if (value == null) {
        throw NullPointerException(message)
    }
}

// Decodes UTF-8 bytes, replacing malformed or out-of-range sequences with U+FFFD.
fun decodeUtf8(bytes: ByteArray, beginIndex: Int, endIndex: Int): String {
    // The bounds check runs first, and beginIndex == endIndex returns an empty string. The output
    // array has one char per input byte, which is enough: one-byte, two-byte and three-byte input
    // each yield one char, a four-byte sequence yields two, and every replacement consumes at
    // least one byte.
    if (beginIndex < 0 || endIndex > bytes.size || beginIndex > endIndex) {
        throw IndexOutOfBoundsException("size=${bytes.size} beginIndex=$beginIndex endIndex=$endIndex")
    }
    val chars = CharArray(endIndex - beginIndex)
    var index = beginIndex
    var length = 0
    while (index < endIndex) {
        val b0 = bytes[index].toInt()
        var next: Int
        // Non-negative bytes are ASCII; the inner loop copies the whole ASCII run, with next as
        // the write position, and stops at the first byte with the high bit set.
        if (b0 >= 0) {
            next = length + 1
            chars[length] = b0.toChar()
            index++
            while (index < endIndex) {
                val b = bytes[index].toInt()
                if (b < 0) {
                    break
                }
                index++
                chars[next] = b.toChar()
                next++
            }
        } else {
            val consumed: Int
            // Bytes are sign-extended, so shr 5 == -2 holds exactly for lead bytes 0xC0–0xDF, shr
            // 4 == -2 for 0xE0–0xEF and shr 3 == -2 for 0xF0–0xF7. Continuation bytes and
            // 0xF8–0xFF get a single replacement and consume one byte.
            if (b0 shr 5 == -2) {
                // Two-byte sequence.
                val index1 = index + 1
                // A lead byte in the last position becomes U+FFFD and consumes only itself.
                if (endIndex <= index1) {
                    next = length + 1
                    chars[length] = '\uFFFD'
                    consumed = 1
                } else {
                    val b1 = bytes[index1].toInt()
                    // A valid continuation byte has top bits 10. Example: C3 A9 are -61 and -87 as
                    // Ints, and (-61 shl 6) xor (-87 xor 0xf80) leaves 0xE9, written as 'é'.
                    // Results below 128 are overlong and become U+FFFD, still consuming both
                    // bytes.
                    if ((b1 and 0xc0) == 128) {
                        val codePoint = (b0 shl 6) xor (b1 xor 0xf80)
                        if (codePoint < 128) {
                            next = length + 1
                            chars[length] = '\uFFFD'
                        } else {
                            next = length + 1
                            chars[length] = codePoint.toChar()
                        }
                        consumed = 2
                    } else {
                        next = length + 1
                        chars[length] = '\uFFFD'
                        consumed = 1
                    }
                }
            } else {
                if (b0 shr 4 != -2) {
                    val written: Int
                    if (b0 shr 3 == -2) {
                        // Four-byte sequence.
                        val index3 = index + 3
                        val fourConsumed: Int
                        // When fewer than four bytes remain, one U+FFFD is written, and the lead
                        // plus up to two valid continuation bytes after it are consumed together.
                        if (endIndex <= index3) {
                            written = length + 1
                            chars[length] = '\uFFFD'
                            val index1 = index + 1
                            if (endIndex <= index1 || (bytes[index1].toInt() and 0xc0) != 128) {
                                fourConsumed = 1
                            } else {
                                val index2 = index + 2
                                if (endIndex <= index2 || (bytes[index2].toInt() and 0xc0) != 128) {
                                    fourConsumed = 2
                                } else {
                                    fourConsumed = 3
                                }
                            }
                        } else {
                            val b1 = bytes[index + 1].toInt()
                            if ((b1 and 0xc0) != 128) {
                                written = length + 1
                                chars[length] = '\uFFFD'
                                fourConsumed = 1
                            } else {
                                val b2 = bytes[index + 2].toInt()
                                if ((b2 and 0xc0) != 128) {
                                    written = length + 1
                                    chars[length] = '\uFFFD'
                                    fourConsumed = 2
                                } else {
                                    val b3 = bytes[index3].toInt()
                                    if ((b3 and 0xc0) == 128) {
                                        // Example: F0 9F 98 80 gives 0x1F600. Values above
                                        // 0x10FFFF, in the surrogate range 0xD800–0xDFFF, or below
                                        // 0x10000 (overlong) become U+FFFD.
                                        val codePoint = (b0 shl 18) xor (b3 xor 0x381f80 xor (b2 shl 6) xor (b1 shl 12))
                                        if (codePoint > 1114111) {
                                            written = length + 1
                                            chars[length] = '\uFFFD'
                                        } else if (55296 <= codePoint && codePoint < 57344) {
                                            written = length + 1
                                            chars[length] = '\uFFFD'
                                        } else if (codePoint >= 65536) {
                                            // Code points from 0x10000 up are split into a UTF-16
                                            // surrogate pair: 0x1F600 gives (128512 ushr 10) +
                                            // 55232 = 0xD83D and (128512 and 0x3ff) + 56320 =
                                            // 0xDE00, and length advances by two.
                                            if (codePoint != 65533) {
                                                val lowIndex = length + 1
                                                chars[length] = ((codePoint ushr 10) + 55232).toChar()
                                                length += 2
                                                chars[lowIndex] = ((codePoint and 0x3ff) + 56320).toChar()
                                            } else {
                                                chars[length] = '\uFFFD'
                                                length++
                                            }
                                            written = length
                                        } else {
                                            written = length + 1
                                            chars[length] = '\uFFFD'
                                        }
                                        fourConsumed = 4
                                    } else {
                                        // A bad fourth byte consumes only the three bytes before
                                        // it, so the bad byte is decoded afresh as the next lead.
                                        written = length + 1
                                        chars[length] = '\uFFFD'
                                        fourConsumed = 3
                                    }
                                }
                            }
                        }
                        index += fourConsumed
                    } else {
                        written = length + 1
                        chars[length] = '\uFFFD'
                        index++
                    }
                    length = written
                    // The four-byte and invalid-lead paths update index and length themselves, so
                    // continue skips the shared index += consumed and length = next below.
                    continue
                }
                // Three-byte sequence.
                val index2 = index + 2
                // A truncated three-byte sequence writes one U+FFFD for the lead and, if present,
                // one valid continuation byte.
                if (endIndex <= index2) {
                    next = length + 1
                    chars[length] = '\uFFFD'
                    val index1 = index + 1
                    if (endIndex <= index1 || (bytes[index1].toInt() and 0xc0) != 128) {
                        consumed = 1
                    } else {
                        consumed = 2
                    }
                } else {
                    val b1 = bytes[index + 1].toInt()
                    if ((b1 and 0xc0) != 128) {
                        next = length + 1
                        chars[length] = '\uFFFD'
                        consumed = 1
                    } else {
                        val b2 = bytes[index2].toInt()
                        if ((b2 and 0xc0) == 128) {
                            // Example: E2 82 AC gives 0x20AC. Results below 0x800 are overlong,
                            // and surrogates 0xD800–0xDFFF are rejected; both become U+FFFD and
                            // consume all three bytes.
                            val codePoint = (b0 shl 12) xor (b2 xor -0x1e080 xor (b1 shl 6))
                            if (codePoint < 2048) {
                                next = length + 1
                                chars[length] = '\uFFFD'
                            } else if (55296 <= codePoint && codePoint < 57344) {
                                next = length + 1
                                chars[length] = '\uFFFD'
                            } else {
                                next = length + 1
                                chars[length] = codePoint.toChar()
                            }
                            consumed = 3
                        } else {
                            // A bad third byte consumes only the first two, leaving it to be read
                            // as a new lead.
                            next = length + 1
                            chars[length] = '\uFFFD'
                            consumed = 2
                        }
                    }
                }
            }
            index += consumed
        }
        length = next
    }
    // Only the filled prefix of chars becomes the string, since replacements and multi-byte
    // sequences leave it shorter than the byte count.
    return chars.concatToString(0, length)
}

fun createClientPlugin(
    name: String,
    createConfiguration: () -> Any,
    body: (Any?) -> Unit,
): io.ktor.client.plugins.api.c_2 {
    // Forwards the name, configuration factory and body unchanged to the c_2 constructor.
    return io.ktor.client.plugins.api.c_2(name, createConfiguration, body)
}

fun createViewModel(modelClass: Class<*>): g1_2 {
    // Requires a declared no-argument constructor that is public. A class without one, or a
    // failure to instantiate or access it, surfaces as RuntimeException whose message
    // ClassMessages.prefixed builds from "Cannot create an instance of ", with the cause attached
    // where there is one.
    val constructor = try {
        modelClass.getDeclaredConstructor()
    } catch (e: NoSuchMethodException) {
        throw RuntimeException(ClassMessages.prefixed(modelClass, "Cannot create an instance of "), e)
    }
    if (!Modifier.isPublic(constructor.modifiers)) {
        throw RuntimeException(ClassMessages.prefixed(modelClass, "Cannot create an instance of "))
    }
    try {
        val instance = constructor.newInstance()
        return instance as g1_2
    } catch (e: InstantiationException) {
        throw RuntimeException(ClassMessages.prefixed(modelClass, "Cannot create an instance of "), e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException(ClassMessages.prefixed(modelClass, "Cannot create an instance of "), e)
    }
}

@Suppress("UNCHECKED_CAST")
fun decodeParameters(parameters: ParametersBuilder): Parameters {
    // Fills a fresh builder by decoding every source key and each of its values with
    // UrlDecoding.decodeComponent. Keys use option value 15 and values use 11, and a key with no
    // values contributes an empty list. The resulting map is wrapped in ParametersImpl.
    val builder = ParametersBuilder(1)
    for (key in (parameters.values as Map<String, *>).keys) {
        val values = parameters.getAll(key) ?: emptyList()
        val decodedKey = UrlDecoding.decodeComponent(0, 0, 15, key)
        val decodedValues = values.map { UrlDecoding.decodeComponent(0, 0, 11, it) }
        builder.appendAll(decodedKey, decodedValues)
    }
    val decoded = builder.values as Map<String, List<String>>
    return ParametersImpl(decoded)
}

fun View.visible() {
    visibility = View.VISIBLE
    alpha = 1.0f
}

/**
 * Both hooks are open and empty, so a subclass overrides only the one it needs and inherits a
 * no-op for the other.
 */
abstract class GlideModuleBase {
    open fun registerComponents(context: Context, glide: com.bumptech.glide.b_2, registry: com.bumptech.glide.h_2) {}

    open fun applyOptions(context: Context, builder: com.bumptech.glide.e_2) {}
}
