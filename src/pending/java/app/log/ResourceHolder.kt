/*
 * A two-slot holder whose fields get their meaning from the constructor that built them, and whose
 * methods cast those slots to the types they need. One instance can be a scheduled executor
 * guarded by a lock, a JSON writer with a value delegate, a bitmap transcoder or encoder, a
 * serializer cache, a snapping helper, or an EditText binding. Shared state is only primary and
 * secondary, so calling a method on an instance built by a constructor it doesn't match fails with
 * a ClassCastException. For JSON output, name must come before the value it labels, and
 * beginObject before endObject.
 */
package app.log

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.EditText

import androidx.compose.foundation.lazy.layout.g0_2
import androidx.room.RoomDatabase
import androidx.work.impl.WorkDatabase_Impl

import app.di.DiCache
import app.di.LazyLayoutKeyMapper
import app.di.TrixLinkStateChanged

import com.bumptech.glide.load.EncodeStrategy

import io.sentry.o2_2
import io.sentry.p0_2
import io.sentry.util.AutoClosableReentrantLock
import io.sentry.vendor.gson.stream.JsonWriter
import io.sentry.z0_2

import java.io.File
import java.io.IOException
import java.io.Writer
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.reflect.Type
import java.util.Arrays
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import kotlin.math.abs

import app.bitmap.BitmapTranscoder
import app.config.AppConfig
import app.cookies.Serializer
import app.delegate.TypedDelegate
import app.editable.WatcherEditableFactory
import app.encode.BitmapEncoder
import app.encode.BitmapResource
import app.entry.EntryTarget
import app.font.FontCallback
import app.keyevent.ResourceUtils
import app.layout.Dimension
import app.layout.DimensionParser
import app.load.AttachmentSelected
import app.load.HandlerExecutor
import app.load.Options
import app.load.ResourceEncoder
import app.load.Task2
import app.load.TypefaceFailureRunnable
import app.mapping.toJavaClass
import app.pool.BitmapPool
import app.resource.SimpleResource
import app.state.ConverterScope
import app.state.ValueConverter
import app.text.EditTextWatcher
import app.transcode.ResourceTranscoder
import app.util.getMainAxisSize
import net.ixrino.ClassRef
import net.ixrino.TypeRef

/**
 * Implements many unrelated interfaces, but each method works only for the pairing its casts
 * expect.
 */
class ResourceHolder : androidx.compose.foundation.gestures.snapping.g_2, LazyLayoutKeyMapper, o2_2, z0_2,
    ResourceEncoder, retrofit2.f_2, ResourceTranscoder, ValueConverter {
    /**
     * Its runtime type is set by the constructor, and secondary is set the same way; neither
     * changes after construction.
     */
    @JvmField
    val primary: Any?

    @JvmField
    val secondary: Any?

    constructor(primary: Any?, secondary: Any?) {
        this.primary = primary
        this.secondary = secondary
    }

    constructor(db: WorkDatabase_Impl) : this(
        db,
        PooledObject(db, 3)
    )

    /**
     * transcode reads this pairing: the context supplies Resources and the BitmapTranscoder does
     * the decoding.
     */
    public constructor(context: Context) : this(
        context,
        BitmapTranscoder()
    )

    public constructor(config: AppConfig) : this(
        config,
        ConcurrentHashMap<Any, Any>()
    )

    /**
     * invokeCached needs this form, because it calls primary as a two-argument function and uses
     * secondary as its cache.
     */
    public constructor(compute: (Any?, Any?) -> Any?) : this(
        compute,
        ConcurrentHashMap<Any, Any>()
    )

    /**
     * With 11, the pair is a single-thread scheduled executor and a lock, which isClosed, j, o and
     * submit use. Any other value pairs a b_2 built over a 16-slot Reference array with a
     * ReferenceQueue.
     */
    constructor(i: Int) : this(
        when (i) {
            11 -> Executors.newSingleThreadScheduledExecutor(io.sentry.g0_2(1))
            else -> androidx.compose.runtime.collection.b_2(arrayOfNulls<Reference<*>>(16))
        },
        when (i) {
            11 -> AutoClosableReentrantLock()
            else -> ReferenceQueue<Any>()
        }
    )

    /**
     * putEntry writes into the ChatLoadState made here and returns the EntryTarget given.
     */
    constructor(b: EntryTarget) : this(
        ChatLoadState(8, false),
        b
    )

    /**
     * Registers a new watcher on the field and installs one process-wide editable factory.
     */
    public constructor(editText: EditText) : this(
        editText,
        EditTextWatcher(editText)
    ) {
        editText.addTextChangedListener(secondary as EditTextWatcher)

        // the shared factory is created once, guarded by its lock
        if (WatcherEditableFactory.instance == null) {
            synchronized(WatcherEditableFactory.LOCK) {
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    try {
                        // Passing false loads the class without running its static initializers.
                        WatcherEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            WatcherEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                        // the watcher class stays unset when it can't be loaded
                    }
                    // The instance is published whether or not the class lookup succeeded.
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        editText.setEditableFactory(WatcherEditableFactory.instance)
    }

    /**
     * The identity-based set compares entries by reference, so two equal but distinct objects are
     * both kept.
     */
    public constructor(room: RoomDatabase) : this(
        room,
        Collections.newSetFromMap(
            IdentityHashMap<Any, Boolean>()
        )
    )

    /**
     * Wraps the Writer for the JSON methods below; serialize uses the TypedDelegate.
     */
    public constructor(writer: Writer, i: Int) : this(
        JsonWriter(writer),
        TypedDelegate(i)
    )

    /**
     * Applies secondary as a one-argument function.
     */
    public override fun invoke(value: Any?): Any? {
        return (secondary as (Any?) -> Any?).invoke(value)
    }

    /**
     * Finds the nearest snap distance on each side and picks one by fling direction. Example:
     * visible distances -30, 20 and 50 give lower -30 and upper 20. A slow fling returns 20, a
     * forward fling returns 20, and a backward fling returns -30.
     */
    public override fun b(velocity: Float): Float {
        val lazyListState = primary as androidx.compose.foundation.lazy.x_2
        val snapPosition = secondary as androidx.compose.foundation.gestures.snapping.i_2

        // lower keeps the non-positive distance closest to zero, and upper keeps the closest
        // non-negative one.
        var lower = Float.NEGATIVE_INFINITY // offset <= 0
        var upper = Float.POSITIVE_INFINITY // offset >= 0

        for (visibleItem in lazyListState.h().k) {
            val item = visibleItem as androidx.compose.foundation.lazy.r_2
            if ((item as? g0_2)?.c() == true) {
                // items for which c() holds are left out
                continue
            }

            val mainAxisSize = getMainAxisSize(lazyListState.h())
            val layoutStart = -lazyListState.h().l
            val layoutEnd = lazyListState.h().p
            val itemSize = item.m
            val itemOffset = item.l
            val itemCount = lazyListState.h().n

            // The item's offset minus the snap point that snapPosition.a computes for it is how
            // far the item sits from snapping.
            val snapDistance = itemOffset.toFloat() - snapPosition.a(
                mainAxisSize,
                itemSize,
                layoutStart,
                layoutEnd
            )

            // A distance of exactly 0 updates both bounds, so an already aligned item ends the
            // fling in place.
            if (snapDistance <= 0f &&
                snapDistance > lower
            ) {
                lower = snapDistance
            }

            if (snapDistance >= 0f &&
                snapDistance < upper
            ) {
                upper = snapDistance
            }
        }

        val density = (lazyListState.f.value as androidx.compose.foundation.lazy.q_2).i
        // Converts the fixed threshold to pixels with the list's current density before comparing
        // it with the velocity.
        val threshold = density.toPx(androidx.compose.foundation.gestures.snapping.f_2.a)

        val direction = when {
            abs(velocity) < threshold -> 0 // below threshold, settle to the closer bound
            velocity > 0 -> +1 // forward fling
            else -> -1 // backward fling
        }

        val finalOffset = when (direction) {
            // On a tie, upper wins.
            0 -> if (abs(upper) <= abs(lower)) upper else lower
            +1 -> upper
            -1 -> lower
            else -> 0f
        }

        // An infinite bound means no item lay on that side, so no scroll is returned.
        if (finalOffset == Float.POSITIVE_INFINITY ||
            finalOffset == Float.NEGATIVE_INFINITY
        ) {
            return 0f
        } else {
            return finalOffset
        }
    }

    public override fun c(): Type? {
        return primary as Type?
    }

    public override fun invoke(b: ConverterScope, o: Any?): Any? {
        return (primary as (Any?, Any?) -> Any?).invoke(b, o)
    }

    /**
     * Decodes to a Bitmap first, then wraps it in a BitmapDrawable tied to the context's
     * resources.
     */
    public override fun transcode(toTranscode: Task2, options: Options?): Task2 {
        val transcoded = (secondary as BitmapTranscoder).transcode(toTranscode, options) as SimpleResource
        val bitmap = transcoded.data as Bitmap
        return SimpleResource(BitmapDrawable((primary as Context).resources, bitmap))
    }

    /**
     * Returns the h flag of the first change whose id matches according to o_2.d. It returns false
     * when no change matches.
     */
    fun isPointerPressed(id: Long): Boolean {
        val changes = (secondary as PointerEventData).changes as List<*>
        var match: androidx.compose.ui.input.pointer.r_2? = null
        for (index in changes.indices) {
            val change = changes[index] as androidx.compose.ui.input.pointer.r_2
            if (androidx.compose.ui.input.pointer.o_2.d(change.a, id)) {
                match = change
                break
            }
        }
        if (match != null) {
            return match.h
        }
        return false
    }

    /**
     * Subtracts the average visible item size from |y|, clamps the result at zero and restores the
     * sign. Example: sizes 100 and 120 average 110 with integer division, so y = -300 gives -190
     * and y = -50 gives -0.0. With no visible items the average is 0 and y is returned as is.
     */
    public override fun g(x: Float, y: Float): Float {
        val distance = abs(y)
        val layoutInfo = (primary as androidx.compose.foundation.lazy.x_2).h()
        var averageSize = 0
        if (!layoutInfo.k.isEmpty()) {
            val items = layoutInfo.k
            val size = items.size
            for (item in items) {
                averageSize += (item as androidx.compose.foundation.lazy.r_2).m
            }
            averageSize /= size
        }
        val remaining = distance - averageSize
        val clamped = if (remaining < 0f) 0f else remaining
        return Math.signum(y) * clamped
    }

    /**
     * Wraps the call in l_2 bound to the executor when there is one; otherwise the call is
     * returned unchanged.
     */
    public override fun h(call: retrofit2.w_2): Any? {
        val executor = secondary as Executor?
        return if (executor != null) retrofit2.l_2(executor, call) else call
    }

    /**
     * Parses primary as a dimension. A null value is logged with the name in secondary and falls
     * back to parsing "wrap".
     */
    fun toDimension(): Dimension {
        val value = primary as String?
        if (value != null) {
            return DimensionParser.parse(value)
        }
        ResourceUtils.log(
            "CCL",
            "DimensionDescription: Null value & symbol for " + (secondary as String?) + ". Using WrapContent."
        )
        return DimensionParser.parse("wrap")
    }

    /**
     * Reads the shutdown state under the same lock j holds, so it can't observe a shutdown that is
     * only partly done.
     */
    public override fun isClosed(): Boolean {
        (secondary as AutoClosableReentrantLock).acquire().use {
            return (primary as ScheduledExecutorService).isShutdown
        }
    }

    /**
     * Stops new tasks, then waits up to timeoutMillis for running ones. If they don't finish, it
     * forces shutdownNow. isClosed blocks while this wait holds the lock.
     */
    public override fun j(timeoutMillis: Long) {
        val executor = primary as ScheduledExecutorService
        (secondary as AutoClosableReentrantLock).acquire().use {
            if (!executor.isShutdown) {
                executor.shutdown()
                try {
                    if (!executor.awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS)) {
                        executor.shutdownNow()
                    }
                } catch (e: InterruptedException) {
                    executor.shutdownNow()
                    // Restores the interrupt flag that catching InterruptedException cleared.
                    Thread.currentThread().interrupt()
                }
            }
        }
    }

    /**
     * Pushes scope 3 onto the writer's stack, whose depth is c, and writes '{' (123). A full stack
     * doubles first, for example from 32 to 64 slots.
     */
    @Throws(IOException::class)
    fun beginObject(): ResourceHolder {
        val writer = primary as JsonWriter
        writer.E()
        writer.g()
        val stackSize = writer.c
        val stack = writer.b
        // grow the scope stack when it is full
        if (stackSize == stack.size) {
            writer.b = Arrays.copyOf(stack, stackSize * 2)
        }
        writer.b[writer.c++] = 3
        writer.a.write(123)
        return this
    }

    @Throws(IOException::class)
    fun endObject(): ResourceHolder {
        (primary as JsonWriter).n(3, 5, '}')
        return this
    }

    /**
     * Takes the bitmap out of the drawable resource and rewraps it with the pool in primary for
     * the BitmapEncoder.
     */
    public override fun encode(
        o: Any?,
        file: File?,
        options: Options?
    ): Boolean {
        val resource = o as Task2
        return (secondary as BitmapEncoder).encode(
            BitmapResource((resource.get() as BitmapDrawable).bitmap, primary as BitmapPool),
            file,
            options
        )
    }

    /**
     * Returns TRANSFORMED for any options.
     */
    public override fun getEncodeStrategy(options: Options?): EncodeStrategy {
        return EncodeStrategy.TRANSFORMED
    }

    /**
     * Delay is read as milliseconds.
     */
    public override fun o(runnable: Runnable, delay: Long): Future<*> {
        return (primary as ScheduledExecutorService).schedule(runnable, delay, TimeUnit.MILLISECONDS)
    }

    /**
     * Overwrites the key and value held in the shared ChatLoadState, so the previous pair is lost.
     */
    fun putEntry(option: Any?, result: Any?): Any? {
        val state = primary as ChatLoadState
        state.key = option
        state.value = result
        return secondary as EntryTarget
    }

    /**
     * Rejects a null name, a second name while one is still pending in g, and a writer whose depth
     * is 0. The name stays stored until the next value is written.
     */
    fun name(name: String?): ResourceHolder {
        val writer = primary as JsonWriter
        if (name == null) {
            throw NullPointerException("name == null")
        }
        if (writer.g != null) {
            throw IllegalStateException()
        }
        if (writer.c == 0) {
            throw IllegalStateException("JsonWriter is closed.")
        }
        writer.g = name
        return this
    }

    /**
     * A two-level cache, keyed first by Java class and then by the wrapped type list. runCatching
     * also stores failures, so a factory that throws is not called again for the same key.
     */
    public override fun invokeCached(d: ClassRef, list: ArrayList<TypeRef>): Result<Serializer?> {
        val cache = secondary as ConcurrentHashMap<Any, Any>
        val entry = cache.getOrPut(toJavaClass(d)) { DiCache() } as DiCache
        // The key is the list of wrappers, so hits depend on how those wrappers compare for
        // equality.
        val wrappedTypes = list.map { TrixLinkStateChanged(it) }
        val results = entry.results as ConcurrentHashMap<Any, Any>
        val result = results.getOrPut(wrappedTypes) {
            runCatching { (primary as (Any?, Any?) -> Any?).invoke(d, list) as Serializer? }
        }
        return result as Result<Serializer?>
    }

    /**
     * Result code 0 posts the typeface to the callback; any other code posts a failure runnable
     * that carries the code. Both run through the executor.
     */
    fun deliverTypefaceResult(giveDownloaderCopy: AttachmentSelected) {
        val executor = secondary as HandlerExecutor
        val callback = primary as FontCallback
        val resultCode = giveDownloaderCopy.resultCode
        if (resultCode == 0) {
            val typeface = giveDownloaderCopy.typeface
            executor.execute(androidx.recyclerview.widget.e_2(callback, 3, typeface, false))
            return
        }
        executor.execute(TypefaceFailureRunnable(callback, resultCode))
    }

    public override fun submit(runnable: Runnable): Future<*> {
        return (primary as ScheduledExecutorService).submit(runnable)
    }

    @Throws(IOException::class)
    fun writeDouble(value: Double): ResourceHolder {
        val writer = primary as JsonWriter
        writer.E()
        // Non-finite values are accepted only when the writer's f flag is set.
        if (!writer.f && (value.isNaN() || value.isInfinite())) {
            throw IllegalArgumentException("Numeric values must be finite, but was $value")
        }
        writer.g()
        writer.a.append(value.toString())
        return this
    }

    @Throws(IOException::class)
    fun writeLong(value: Long): ResourceHolder {
        val writer = primary as JsonWriter
        writer.E()
        writer.g()
        writer.a.write(value.toString())
        return this
    }

    /**
     * The delegate is handed this holder so that it can write through the methods here.
     */
    @Throws(IOException::class)
    fun serialize(logger: p0_2, value: Any?): ResourceHolder {
        (secondary as TypedDelegate).writeValue(this, logger, value)
        return this
    }

    @Throws(IOException::class)
    fun writeBoxedBoolean(value: Boolean?): ResourceHolder {
        val writer = primary as JsonWriter
        // A null value goes to w() instead of being written as a boolean.
        if (value == null) {
            writer.w()
            return this
        }
        writer.E()
        writer.g()
        writer.a.write(if (value) "true" else "false")
        return this
    }

    @Throws(IOException::class)
    fun writeNumber(value: Number?): ResourceHolder {
        val writer = primary as JsonWriter
        if (value == null) {
            writer.w()
            return this
        }
        writer.E()
        val text = value.toString()
        // The value's string form is checked, so any Number subclass that prints Infinity or NaN
        // is caught.
        if (!writer.f && (text == "-Infinity" || text == "Infinity" || text == "NaN")) {
            throw IllegalArgumentException("Numeric values must be finite, but was $value")
        }
        writer.g()
        writer.a.append(text)
        return this
    }

    @Throws(IOException::class)
    fun writeString(value: String?): ResourceHolder {
        val writer = primary as JsonWriter
        if (value == null) {
            writer.w()
            return this
        }
        writer.E()
        writer.g()
        // The string's characters are written by B, not appended directly as numbers and booleans
        // are.
        writer.B(value)
        return this
    }

    /**
     * Unlike writeBoxedBoolean, there is no null branch, because the primitive can't be null.
     */
    @Throws(IOException::class)
    fun writeBool(value: Boolean): ResourceHolder {
        val writer = primary as JsonWriter
        writer.E()
        writer.g()
        writer.a.write(if (value) "true" else "false")
        return this
    }
}
