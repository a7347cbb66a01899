/*
 * Serves as one delegate class that takes many roles, picked by the object stored in target: a
 * depth-sorted node set, a JSON value writer, a spring-animation vectorizer, a ContentInfo
 * wrapper, a Parcel reader, a Retrofit callback, a stream-to-file encoder, a network composition
 * fetcher and image memory-cache helpers. Each constructor fixes kind and target, and each method
 * casts target to the type its role needs, so calling a method on an instance built for another
 * role throws at the cast. kind is read only by toString and the two Retrofit callbacks. Parcel
 * readers consume the parcel in call order, so reads must follow the order in which the values
 * were written.
 */
package app.delegate

import android.content.ClipData
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.util.Base64
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.autofill.AutofillManager

import androidx.appcompat.widget.g1_2
import androidx.appcompat.widget.r3_2
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec
import androidx.compose.animation.core.o_2
import androidx.compose.animation.core.p_2
import androidx.compose.animation.core.v1_2
import androidx.compose.foundation.gestures.d0_2
import androidx.compose.foundation.lazy.layout.n0_2
import androidx.compose.foundation.lazy.q_2
import androidx.compose.foundation.lazy.x_2
import androidx.compose.runtime.u_2
import androidx.compose.ui.node.SortedSet
import androidx.constraintlayout.widget.w_2
import androidx.core.view.f_2

import animation.UniformSpringAnimations

import cache.BitmapMemoryCache
import cache.CacheKey
import cache.CachedBitmap
import cache.WeakBitmapEntry

import checks.Preconditions

import coil.decode.DataSource
import coil.intercept.d_2
import coil.size.Scale

import com.airbnb.lottie.network.FileExtension
import com.melvinia.beacon.internal.presentation.common.widget.refreshlayout.ViewDelegate
import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivity

import composition.CompositionLoader
import composition.LoadOutcome

import core.FloatSpecVectorizer
import core.ObjectJsonWriter

import dimension.PixelSide
import dimension.TargetSize

import encoder.DataEncoder
import encoder.EncodeOptions

import errors.Failures

import io.sentry.JsonSerializable
import io.sentry.OutboxSender
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.hints.h_2
import io.sentry.j3_2
import io.sentry.k3_2
import io.sentry.p0_2
import io.sentry.w0_2

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.URI
import java.util.Arrays
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicIntegerArray
import java.util.zip.ZipInputStream

import keys.KeyMaker

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.utils.DFS

import logging.DebugLog

import request.LoadOptions
import request.LoadRequest
import request.LoadSuccess

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

import scaling.ScaleMath

import toolbar.ToolbarMenuHost

import units.TextUnitTypes
import units.TextUnitValues

import zoom.ZoomAttacher

class TypedDelegate(_kind: Int, _type: Any?) : p_2, v1_2<o_2>, f_2, DFS.Neighbors<ClassDescriptor>, ViewDelegate, k3_2,
    DataEncoder<Any>, Callback<Any?>, g1_2, r3_2 {

    val kind: Int = _kind
    /**
     * Holds the role-specific object that every method casts; it is a var, so reassigning it
     * changes what later casts see.
     */
    var target: Any? = _type

    /**
     * extra is accepted but ignored; the instance is the same as one built from kind and target
     * alone.
     */
    constructor(_kind: Int, _type: Any?, extra: Any?) : this(_kind, _type)
    constructor(t: Any?, id: Int): this(id, t)
    /**
     * Builds the JSON-writer role with kind 18; writeValue's fallback branch needs this w_2
     * target.
     */
    constructor(size: Int) : this(18, w_2(size))
    /**
     * The marker byte only selects this overload; kind picks the initial target, e.g. kind 11
     * starts with AtomicInteger(0), kind 20 with a main-looper Handler, and kinds 21 and 24 with
     * null.
     */
    constructor(marker: Byte, _kind: Int): this(_kind, when(_kind)
    {
        9 -> h_2(11)

        11 -> AtomicInteger(0)

        20 -> Handler(Looper.getMainLooper())

        21 -> null

        24 -> null

        else -> SortedSet<androidx.compose.ui.node.d0_2>(androidx.compose.ui.node.k_2.a)
    })
    /**
     * Kind 2 holds one FloatSpringSpec per dimension of scale, which get(index) later returns by
     * position.
     */
    constructor(scale: o_2, density: Float, end: Float)
        : this(2, gradientTargets(scale, density, end))
    /**
     * Kind 3 wraps either a per-dimension spring set built from color, or, when color is null, a
     * single uniform spring whose spec uses threshold 0.01f; the forwarding methods a, b, i, o and
     * r then use this vectorizer.
     */
    constructor(temp: Float, alpha: Float, color: o_2?) :
        this(3, FloatSpecVectorizer(
            if (color != null) TypedDelegate(color, temp, alpha) else UniformSpringAnimations().also {
                it.spec = FloatSpringSpec(temp, alpha, 0.01f)
            }))
    /**
     * Rebuilds a Parcel from Base64 text so that readColor and readTextUnit can read it back value
     * by value.
     */
    constructor(data: String) :
        this(16, Parcel.obtain().also {
            val bytes: ByteArray = Base64.decode(data, Base64.DEFAULT)
            it.unmarshall(bytes, 0, bytes.size)
            // unmarshall leaves the position at the end of the data, so without this rewind the
            // first read would run past the data.
            it.setDataPosition(0)
        })
    /**
     * Kind 10 lets toString print the ContentInfoCompat wrapper, and c, e, f and getSource read
     * from this ContentInfo.
     */
    constructor(content: ContentInfo)
        : this(10, content)

    /**
     * Refuses nodes for which V() is false before touching the set, so the set only ever holds
     * nodes that passed that check.
     */
    fun remove(node: androidx.compose.ui.node.d0_2): Boolean {
        if (!node.V()) {
            Failures.illegalState("DepthSortedSet.remove called on an unattached node")
        }
        // Returns false when the node was not in the set.
        return (target as SortedSet<androidx.compose.ui.node.d0_2>).remove(node)
    }

    /**
     * Uses the same attachment check as remove; a duplicate add is left to SortedSet's own rules.
     */
    fun add(node: androidx.compose.ui.node.d0_2) {
        if (!node.V()) {
            Failures.illegalState("DepthSortedSet.add called on an unattached node")
        }
        (target as SortedSet<androidx.compose.ui.node.d0_2>).add(node)
    }

    @Throws(IOException::class)
    fun writeCollection(
        writer: ObjectJsonWriter,
        logger: p0_2,
        collection: Collection<*>
    ) {
        // Casts to the concrete stream writer because the array is opened by hand through its
        // fields instead of through the wrapper.
        val jsonWriter = writer.jsonWriter as io.sentry.vendor.gson.stream.b_2
        // Opens a JSON array directly on the underlying writer.
        jsonWriter.E()
        jsonWriter.g()
        // c is the current nesting depth and b the scope stack; when depth equals the stack length
        // the stack is full.
        val depth = jsonWriter.c
        val stack = jsonWriter.b
        if (depth == stack.size) {
            // Doubles the stack length, e.g. from 32 to 64, so the push below stays in bounds.
            jsonWriter.b = Arrays.copyOf(stack, depth * 2)
        }
        // Pushes scope 1, and the closing call below pops it with the pair 1 and 2.
        jsonWriter.b[jsonWriter.c++] = 1
        // Writes character code 91, the '[' that the closing call pairs with ']'.
        jsonWriter.a.write(91)
        collection.forEach { o ->
            writeValue(writer = writer, logger = logger, object1 = o)
        }
        // Closes the array even when the collection is empty, which gives [].
        jsonWriter.n(1, 2, ']')
    }

    @Throws(IOException::class)
    fun writeMap(writer: ObjectJsonWriter, logger: p0_2, map: Map<*, *>) {
        // Only String keys are written; entries with any other key type are dropped silently
        // rather than failing.
        writer.beginObject()
        for (k in map.keys) {
            if (k is String) {
                writer.name(k)
                writeValue(writer = writer, logger = logger, object1 = map[k])
            }
        }
        writer.endObject()
    }

    /**
     * Serializes any value by runtime type; the check order matters, since Char and String come
     * before the Collection, array, Map and enum checks, and Calendar is turned into a map before
     * writing.
     */
    @Throws(IOException::class)
    fun writeValue(
        writer: ObjectJsonWriter,
        logger: p0_2,
        object1: Any?
    ) {
        val jsonWriter = writer.jsonWriter as io.sentry.vendor.gson.stream.b_2
        // A null value becomes a JSON null through the raw writer.
        if (object1 == null) {
            jsonWriter.w()
        } else if (object1 is Char) {
            writer.value(object1.toString())
        } else if (object1 is String) {
            writer.value(object1)
        } else if (object1 is Boolean) {
            writer.value(object1)
        } else if (object1 is Number) {
            writer.value(object1 as Number?)
        } else if (object1 is Date) {
            // A Date that fails to format is logged and written as null, so the rest of the
            // document stays well formed.
            try {
                val dateAsIsoString: String = android.support.v4.media.session.b_2.B(object1)
                writer.value(dateAsIsoString)
            } catch (e: Exception) {
                logger.b(SentryLevel.ERROR, "Error when serializing Date", e)
                jsonWriter.w()
            }
        } else if (object1 is TimeZone) {
            // A TimeZone is written as its ID string, with the same log-and-null fallback used for
            // Date.
            try {
                val timeZoneAsString = (object1 as TimeZone?)!!.getID()
                writer.value(timeZoneAsString)
            } catch (e: Exception) {
                logger.b(SentryLevel.ERROR, "Error when serializing TimeZone", e)
                jsonWriter.w()
            }
        } else if (object1 is JsonSerializable) {
            (object1 as JsonSerializable).serialize(writer, logger)
        } else if (object1 is Collection<*>) {
            writeCollection(writer, logger, object1)
        } else if (object1.javaClass.isArray()) {
            // Arrays of any element type, primitive ones included, are copied element by element
            // through reflection into a List and then written as a JSON array.
            writeCollection(
                writer,
                logger,
                List(java.lang.reflect.Array.getLength(object1)) { java.lang.reflect.Array.get(object1, it) }
            )
        } else if (object1 is Map<*, *>) {
            writeMap(writer, logger, object1)
        } else if (object1 is Locale) {
            writer.value(object1.toString())
        } else if (object1 is AtomicIntegerArray) {
            // Copies the atomic array one slot at a time, e.g. [3, 7] becomes the list [3, 7] and
            // then the JSON array [3, 7].
            val list: MutableList<Int> = ArrayList(object1.length())
            for (i in 0 until object1.length()) {
                list.add(object1[i])
            }
            writeCollection(writer, logger, list)
        } else if (object1 is AtomicBoolean) {
            val value: Boolean = (object1 as AtomicBoolean?)!!.get()
            writer.value(value)
        } else if (object1 is URI) {
            val uri = object1
            writer.value(uri.toString())
        } else if (object1 is InetAddress) {
            writer.value((object1 as InetAddress?)!!.toString())
        } else if (object1 is UUID) {
            val uuid = object1
            writer.value(uuid.toString())
        } else if (object1 is Currency) {
            writer.value(object1.toString())
        } else if (object1 is Calendar) {
            // A Calendar is written as an object built from the map returned by
            // io.sentry.util.b_2.a.
            val map: Map<String, Any?> = io.sentry.util.b_2.a(object1)
            writeMap(writer, logger, map)
        } else if (object1.javaClass.isEnum()) {
            // An enum constant is written through toString, which gives its name unless the enum
            // overrides toString.
            writer.value(object1.toString())
        } else {
            try {
                // Unknown types are converted through the w_2 target and the result is written
                // again by recursion, so a converter that returns another unknown object is
                // converted once more.
                val obj = (target as w_2).i(logger, object1)
                writeValue(writer = writer, logger = logger, object1 = obj)
            } catch (e: Exception) {
                logger.b(SentryLevel.ERROR, "Failed serializing unknown object.", e)
                // When conversion fails, the placeholder string "[OBJECT]" is written in place of
                // the value.
                writer.value("[OBJECT]")
            }
        }
    }

    /**
     * The cast makes the call throw unless target is a FloatSpecVectorizer; when it is, the method
     * always reports false.
     */
    override fun a(): Boolean {
        target as FloatSpecVectorizer
        return false
    }

    override fun b(initialValue: o_2, targetValue: o_2, initialVelocity: o_2): Long {
        return (target as FloatSpecVectorizer).b(initialValue, targetValue, initialVelocity)
    }

    override fun c(): ContentInfo {
        return target as ContentInfo
    }

    /**
     * Zooming is applied only while below the maximum scale or when zooming out, e.g. at current 3
     * with max 3 a factor of 1.2 is skipped and 0.8 is applied.
     */
    fun onScale(scaleFactor: Float, focusX: Float, focusY: Float, dx: Float, dy: Float) {
        val attacher = target as ZoomAttacher
        if (attacher.currentScale() < attacher.maxScale || scaleFactor < 1.0f) {
            // The scale is posted before the translation, so dx and dy move the content after it
            // has been scaled about the focus point.
            attacher.matrix.postScale(scaleFactor, scaleFactor, focusX, focusY)
            attacher.matrix.postTranslate(dx, dy)
            attacher.applyMatrix()
        }
    }

    override fun e(): ClipData {
        return (target as ContentInfo).clip
    }

    override fun f(): Int {
        return (target as ContentInfo).flags
    }

    /**
     * Indexes the per-dimension spring array built by gradientTargets; an index outside the
     * dimension count throws.
     */
    override operator fun get(index: Int): FloatAnimationSpec {
        return (target as Array<FloatSpringSpec>)[index]
    }

    /**
     * Yields the class supertypes of current for a graph walk and drops supertypes whose
     * declaration is not a class.
     */
    override fun getNeighbors(current: ClassDescriptor): Iterable<ClassDescriptor> {
        val customizer = target as JvmBuiltInsCustomizer
        val descriptor: ClassifierDescriptor = current
        val supertypes = descriptor.typeConstructor.supertypes
        val neighbors = ArrayList<ClassDescriptor>()
        for (type: KotlinType in supertypes) {
            // Uses the original declaration, so substituted or copied descriptors map back to one
            // node.
            val original = type.constructor.declarationDescriptor?.original
            val classDescriptor = original as? ClassDescriptor
            var neighbor: ClassDescriptor? = null
            if (classDescriptor != null) {
                // A non-null result from customizer.a replaces the class; otherwise the class
                // itself is the neighbor.
                neighbor = customizer.a(classDescriptor) ?: classDescriptor
            }
            if (neighbor != null) {
                neighbors.add(neighbor)
            }
        }
        return neighbors
    }

    override fun getSource(): Int {
        return (target as ContentInfo).source
    }

    override fun i(initialValue: o_2, targetValue: o_2, initialVelocity: o_2): o_2 {
        return (target as FloatSpecVectorizer).i(initialValue, targetValue, initialVelocity)
    }

    override fun isReadyForPull(): Boolean {
        return (target as ConversationsActivity).v().b.canScroll()
    }

    /**
     * Kind 26 completes the h_2 future exceptionally; every other kind resumes the coroutine
     * continuation with the failure.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        when ((kind))
        {
            26 -> (target as retrofit2.h_2<Any?>).completeExceptionally(t)

            else -> (target as kotlinx.coroutines.h_2<Any?>).resumeWith(Result.failure(t))
        }
    }

    fun checkState() {
        target as u_2
    }

    /**
     * Copies the whole input stream into file and returns true only after the output closes
     * without error; the input stream is not closed here.
     */
    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        val stream = data as InputStream
        val arrayPool = target as androidx.compose.foundation.lazy.grid.l_2
        // Borrows a 64 KiB buffer from the pool, which gets it back in the finally block on every
        // path.
        val buffer = arrayPool.d(ByteArray::class.java, 65536) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = androidx.constraintlayout.compose.a_2.h(FileOutputStream(file), file)
            while (true) {
                val read = stream.read(buffer)
                // read returns -1 only at end of stream; a read of 0 bytes simply loops again.
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            output.close()
            // success is set only after close, so an error while flushing on close still makes the
            // method return false.
            success = true
        } catch (e: IOException) {
            // Errors are logged only when debug logging is on for the StreamEncoder tag, and are
            // otherwise swallowed with a false result.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            // Closes again on every path; after a successful close the second close should
            // normally do nothing, and any IOException from it is ignored.
            if (output != null) {
                try {
                    output.close()
                } catch (ignored: IOException) {
                }
            }
            arrayPool.i(buffer)
        }
        return success
    }

    override fun o(playTimeNanos: Long, initialValue: o_2, targetValue: o_2, initialVelocity: o_2): o_2 {
        return (target as FloatSpecVectorizer).o(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    /**
     * Forwards the item to the host's window callback with feature id 0 and returns its result.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return (target as ToolbarMenuHost).windowCallback.onMenuItemSelected(0, item)
    }

    /**
     * Builds an outbox-directory watcher that sends envelopes through an OutboxSender configured
     * from options; it returns null when there is no usable path.
     */
    override fun p(scopes: w0_2, options: SentryOptions): j3_2? {
        Preconditions.requireNonNull(scopes, "Scopes are required")
        Preconditions.requireNonNull(options, "SentryOptions is required")
        val outboxPath = (target as io.sentry.android.core.k_2).a.outboxPath
        // Both a non-null outbox path and a passing k3_2.s check on it are needed; when the check
        // fails, the error below is logged even though a path is set.
        if (outboxPath != null && k3_2.s(options.logger, outboxPath)) {
            val sender = OutboxSender(
                scopes, options.envelopeReader, options.serializer, options.logger,
                options.flushTimeoutMillis, options.maxQueueSize
            )
            val logger = options.logger
            val file = File(outboxPath)
            return j3_2(logger, outboxPath, sender, file)
        }
        options.logger.d(SentryLevel.ERROR, "No outbox dir path is defined in options.")
        return null
    }

    /**
     * Kind 26 completes the h_2 future with the raw response, whatever its status code.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when ((kind))
        {
            26 -> (target as retrofit2.h_2<Any?>).complete(response)

            else -> {
                val continuation = target as kotlinx.coroutines.h_2<Any?>
                // A 2xx response resumes with the body, which may be null; any other code resumes
                // with an HttpException that carries the response.
                if (response.isSuccessful) {
                    continuation.resumeWith(Result.success(response.body()))
                } else {
                    continuation.resumeWith(Result.failure(HttpException(response)))
                }
            }
        }
    }

    override fun r(playTimeNanos: Long, initialValue: o_2, targetValue: o_2, initialVelocity: o_2): o_2 {
        return (target as FloatSpecVectorizer).r(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    /**
     * Reads one packed color long and renumbers its color space id.
     */
    fun readColor(): Long {
        val packed = (target as Parcel).readLong()
        // The low six bits hold the color space id; ids from 16 on are shifted by one.
        val colorSpaceId = 0x3fL and packed
        // Ids below 16 are returned unchanged, e.g. id 5 keeps the packed value as it is.
        if (colorSpaceId < 16L) {
            return packed
        }
        // Clears the id bits and writes id plus one, e.g. id 16 becomes 17 with every other bit
        // kept.
        return packed and 0x3fL.inv() or (colorSpaceId + 1L)
    }

    override fun toString(): String {
        return when ((kind))
        {
            8 -> (target as SortedSet<*>).toString()

            // Kind 10 prints the wrapped ContentInfo inside a ContentInfoCompat label.
            10 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"

            else -> super.toString()
        }
    }

    /**
     * Reads a type byte and then, when that type is known, a float, and packs them into one long.
     */
    fun readTextUnit(): Long {
        val parcel = target as Parcel
        val typeByte = parcel.readByte()
        // Byte 1 maps to 4294967296 and byte 2 to 8589934592; any other byte maps to 0.
        val type: Long = when (typeByte.toInt()) {
            1 -> 4294967296L
            2 -> 8589934592L
            else -> 0L
        }
        // Type 0 returns UNSPECIFIED without reading the float, so the parcel position moves past
        // the type byte only.
        if (TextUnitTypes.equal(type, 0L)) {
            return TextUnitValues.UNSPECIFIED
        }
        return Preconditions.packTextUnit(parcel.readFloat(), type)
    }

    /**
     * Parses a downloaded composition as a ZIP or as JSON, and caches the file only when a
     * cacheKey is given.
     */
    @Throws(IOException::class)
    fun fetchComposition(url: String, stream: InputStream, contentType: String?, cacheKey: String?): LoadOutcome {
        val cache = target as NetworkFileCache
        val extension: FileExtension
        val result: LoadOutcome
        // A null content type counts as JSON; ZIP is chosen when the type contains application/zip
        // or the URL path before any '?' ends in .lottie, e.g. "a/b.lottie?v=2".
        if (!(contentType ?: "application/json").contains("application/zip")
            && !url.split("?")[0].endsWith(".lottie")) {
            DebugLog.trace()
            extension = FileExtension.JSON
            // Without a cacheKey the stream is parsed directly and the parser gets a null key, so
            // nothing is written to disk.
            if (cacheKey == null) {
                result = CompositionLoader.fromJsonStream(stream, null)
            } else {
                // With a cacheKey the stream is first written to a temp file and parsed from that
                // file, and the url is passed as the parser's key.
                val absolutePath = cache.writeTempFile(url, stream, extension).absolutePath
                val file = File(absolutePath)
                result = CompositionLoader.fromJsonStream(
                    android.support.v4.media.session.b_2.k(file, FileInputStream(file)), url
                )
            }
        } else {
            DebugLog.trace()
            extension = FileExtension.ZIP
            if (cacheKey == null) {
                result = CompositionLoader.fromZipStream(ZipInputStream(stream), null)
            } else {
                val file = cache.writeTempFile(url, stream, extension)
                val input = android.support.v4.media.session.b_2.k(file, FileInputStream(file))
                result = CompositionLoader.fromZipStream(ZipInputStream(input), url)
            }
        }
        // The temp file is promoted only after a successful parse; a failed parse leaves it under
        // its temp name.
        if (cacheKey != null && result.value != null) {
            val fileName = NetworkFileCache.fileNameFor(url, extension, true)
            val directory = cache.cacheDirectory()
            val tempFile = File(directory, fileName)
            // The final name is the temp file's path with ".temp" removed.
            val finalPath = tempFile.absolutePath.replace(".temp", "")
            val finalFile = File(finalPath)
            val renamed = tempFile.renameTo(finalFile)
            finalFile.toString()
            DebugLog.trace()
            // A failed rename only logs a warning; the parsed result is returned either way.
            if (!renamed) {
                DebugLog.warn(
                    "Unable to rename cache file " + tempFile.absolutePath + " to " + finalFile.absolutePath + "."
                )
            }
        }
        return result
    }

    /**
     * Returns a memory-cached bitmap only when reads are enabled and the cached entry suits the
     * request's size, scale and hardware setting; otherwise it returns null.
     */
    fun readFromMemoryCache(request: LoadRequest, key: CacheKey, size: TargetSize, scale: Scale): CachedBitmap? {
        if (request.memoryCachePolicy.readEnabled) {
            val memoryCache = (target as coil.i_2).c.value as BitmapMemoryCache?
            var cached: CachedBitmap? = null
            if (memoryCache != null) {
                // The strong cache is checked first, and the weak cache only on a strong miss.
                cached = memoryCache.strongCache.get(key)
                if (cached == null) {
                    val weakCache = memoryCache.weakCache
                    // The weak map and its read counter are shared, so they are read and updated
                    // under the weak cache's lock.
                    synchronized(weakCache) {
                        val entries = (weakCache.c as LinkedHashMap<*, *>)[key] as ArrayList<*>?
                        if (entries != null) {
                            val count = entries.size
                            for (i in 0 until count) {
                                val entry = entries[i] as WeakBitmapEntry
                                // Skips entries whose bitmap has been collected and takes the
                                // first entry still alive.
                                val bitmap = entry.bitmap.get() as Bitmap?
                                val candidate = if (bitmap != null) CachedBitmap(bitmap, entry.extras) else null
                                if (candidate != null) {
                                    cached = candidate
                                    break
                                }
                            }
                            // Prunes cleared references every few reads.
                            if (weakCache.b++ >= 10) {
                                weakCache.b()
                            }
                        }
                    }
                }
            }
            val hit = cached
            if (hit != null) {
                val bitmap = hit.bitmap
                // A bitmap with a null config is treated as ARGB_8888, so it never counts as
                // hardware.
                val config = bitmap.config ?: Bitmap.Config.ARGB_8888
                var valid = false
                // Hardware bitmaps are reused only when the request allows them.
                if (config != Bitmap.Config.HARDWARE || request.allowHardware) {
                    val sampled = hit.extras["coil#is_sampled"] as? Boolean ?: false
                    // For ORIGINAL size only an unsampled bitmap is accepted, since a sampled one
                    // is smaller than its source.
                    if (size == TargetSize.ORIGINAL) {
                        if (!sampled) {
                            valid = true
                        }
                    } else {
                        // When the key recorded a transformation size, the match must be exact
                        // against size's string form, which is the same value newCacheKey stores.
                        val transformationSize = key.extras["coil#transformation_size"] as String?
                        if (transformationSize != null) {
                            valid = transformationSize == size.toString()
                        } else {
                            val width = bitmap.width
                            val height = bitmap.height
                            val widthSide = size.width
                            // A side that is not in pixels counts as Int.MAX_VALUE, which the
                            // exact check treats as unbounded.
                            val widthPx = if (widthSide is PixelSide) widthSide.px else Int.MAX_VALUE
                            val heightSide = size.height
                            val heightPx = if (heightSide is PixelSide) heightSide.px else Int.MAX_VALUE
                            val multiplier = ScaleMath.sizeMultiplier(width, height, widthPx, heightPx, scale)
                            val inexact = coil.util.d_2.a(request)
                            if (inexact) {
                                // For an inexact request the multiplier is capped at 1 and either
                                // scaled side may be within 1px, e.g. width 200, multiplier 0.5
                                // and target 100 gives |100 - 100| = 0, so the bitmap is accepted.
                                val clamped = if (multiplier > 1.0) 1.0 else multiplier
                                if (Math.abs(widthPx - width * clamped) <= 1.0
                                    || Math.abs(heightPx - clamped * height) <= 1.0) {
                                    valid = true
                                }
                            } else if ((widthPx == Int.MIN_VALUE || widthPx == Int.MAX_VALUE
                                    || Math.abs(widthPx - width) <= 1) && (heightPx == Int.MIN_VALUE
                                    || heightPx == Int.MAX_VALUE || Math.abs(heightPx - height) <= 1)) {
                                valid = true
                            }
                            // This check can still accept the bitmap after the tests above: a
                            // multiplier of exactly 1, or any inexact request, is accepted unless
                            // the multiplier is above 1 and the bitmap was sampled.
                            if ((multiplier == 1.0 || inexact) && (!(multiplier > 1.0) || !sampled)) {
                                valid = true
                            }
                        }
                    }
                }
                if (valid) {
                    return hit
                }
            }
        }
        return null
    }

    /**
     * Returns the request's own memory key when it has one; otherwise it derives a key from the
     * first matching keyer, or returns null so that memory caching is skipped.
     */
    fun newCacheKey(request: LoadRequest, data: Any, options: LoadOptions, listener: coil.e_2): CacheKey? {
        val memoryCacheKey = request.memoryCacheKey
        val transformations = request.transformations as List<*>
        if (memoryCacheKey != null) {
            return memoryCacheKey
        }
        val keyers = (target as coil.i_2).f.c as List<*>
        var cacheKey: String? = null
        // Keyers are tried in list order, and only those registered for a class assignable from
        // the data's class are called.
        for (i in 0 until keyers.size) {
            val pair = keyers[i] as Pair<*, *>
            val keyer = pair.component1() as KeyMaker
            if ((pair.component2() as Class<*>).isAssignableFrom(data.javaClass)) {
                cacheKey = keyer.key(data, options)
                // A keyer that returns null does not stop the search, and a later matching keyer
                // may still produce the key.
                if (cacheKey != null) {
                    break
                }
            }
        }
        if (cacheKey == null) {
            return null
        }
        val parameterEntries = request.parameters.entryMap as Map<*, *>
        val extras: Map<String, String>
        if (parameterEntries.isEmpty()) {
            extras = emptyMap()
        } else {
            extras = LinkedHashMap()
            val iterator = parameterEntries.entries.iterator()
            if (iterator.hasNext()) {
                iterator.next().value!!
                throw ClassCastException()
            }
        }
        // With no transformations and no extras the key carries an empty extras map.
        if (transformations.isEmpty() && extras.isEmpty()) {
            return CacheKey(cacheKey, emptyMap())
        }
        val keyExtras = extras.toMutableMap()
        if (!transformations.isEmpty()) {
            if (transformations.size > 0) {
                transformations[0]!!
                throw ClassCastException()
            }
            // Records the target size so that readFromMemoryCache can require an exact size match
            // for transformed results.
            keyExtras["coil#transformation_size"] = options.size.toString()
        }
        return CacheKey(cacheKey, keyExtras)
    }

    fun notifyVisibilityChanged(bound: View, virtualId: Int, wom: Boolean) {
        return (target as AutofillManager).notifyViewVisibilityChanged(bound, virtualId, wom)
    }

    companion object {
        /**
         * Makes one spring per dimension of scale, each with the shared density and end values and
         * scale.a(i) as its third argument.
         */
        private fun gradientTargets(scale: o_2, density: Float, end: Float): Array<FloatSpringSpec> {
            return Array(scale.b()) {
                FloatSpringSpec(density, end, scale.a(it))
            }
        }

        /**
         * Reads the current q_2 value inside a snapshot and builds the item for index from it.
         */
        @JvmStatic
        fun createItem(delegate: TypedDelegate, index: Int): n0_2 {
            val provider = delegate.target as x_2
            val snapshot = h_2.k()
            val observer = snapshot?.e()
            // Enters the snapshot before reading provider.f, and the finally block restores the
            // previous snapshot even when the read throws.
            val previous = h_2.l(snapshot)
            val value: q_2
            try {
                value = provider.f.value as q_2
            } finally {
                h_2.n(snapshot, previous, observer)
            }
            return provider.p.a(index, value.j, provider.d, d0_2(index, value))
        }

        @JvmStatic
        fun buildMemoryCacheResult(
            chain: coil.intercept.c_2,
            request: LoadRequest,
            interceptorCache: CacheKey,
            cacheValue: CachedBitmap
        ): LoadSuccess {
            // Wraps the cached bitmap as a drawable from MEMORY_CACHE; the disk key and the
            // sampled flag come from the cached extras and default to null and false, and the last
            // flag is read only when chain is a d_2.
            return LoadSuccess(
                BitmapDrawable(request.context.resources, cacheValue.bitmap),
                request, DataSource.MEMORY_CACHE, interceptorCache,
                cacheValue.extras["coil#disk_cache_key"] as? String,
                cacheValue.extras["coil#is_sampled"] as? Boolean ?: false,
                (chain as? d_2)?.g ?: false
            )
        }
    }
}
