/*
 * Bundles zero-argument bodies behind one invoke(), picking the body by the integer kind fixed at
 * construction and casting owner to a different type in each branch, so a kind paired with an
 * owner of the wrong type fails with ClassCastException. The branches are unrelated: looking up a
 * toolbar, sending a RemoteAction intent, resuming a frame-clock awaiter, draining invalidated
 * scope maps, enqueuing or cancelling WorkManager work, and decoding a bitmap with sampling and
 * EXIF correction. Nothing is kept between calls beyond the two constructor fields. Kinds 0 to 28
 * each have a branch; every other value, negatives included, reaches the last branch, which needs
 * a SearchFragment.
 */
package app.lambdas

import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.app.job.JobScheduler
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Handler
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.e1_2
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.y1_2
import androidx.compose.foundation.w0_2
import androidx.compose.foundation.y_2
import androidx.compose.runtime.`Recomposer$State`
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.d2_2
import androidx.compose.ui.tooling.ComposeViewAdapter
import androidx.lifecycle.m1_2

import B.c_2

import coil.compose.AsyncImagePainter
import coil.decode.ExifOrientationPolicy

import com.evberio.hey.library.origin.feature.composer.WebComposerFragment
import com.evberio.hey.library.origin.feature.search.SearchFragment
import com.melvinia.beacon.ui.R

import dev.fenlario.core.bridge.Bridge

import io.sentry.SpanStatus
import io.sentry.o3_2

/** Several no-argument lambdas in one class; [kind] selects which body runs on [owner]. */
class SwitchThunk(@JvmField val owner: Any?, @JvmField val kind: Int) : oe.a_2 {
    /**
     * The result type is Any?, so side-effect branches return Unit, kind 4 returns true, and the
     * rest return whatever their expression yields.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (owner as c_2).findViewById<Toolbar>(
            R.id.toolbar,
        )
        1 -> Bridge.a(owner as Bridge)
        2 -> {
            val holder = owner as ah.h_2
            ch.b1_2.g(holder, holder.k)
        }
        3 -> androidx.compose.animation.core.c_2.l((owner as kotlinx.coroutines.w_2).coroutineContext)
        4 -> {
            val composable = owner as y_2
            // Kind 4 calls S only when it is non-null, and reports true either way.
            val onClick = composable.S
            onClick?.invoke()
            true
        }
        5 -> {
            val composable = owner as e1_2
            val info = androidx.compose.ui.node.k_2.h(composable, w0_2.a) as androidx.compose.foundation.e_2?
            composable.I = info
            composable.J = if (info != null) {
                androidx.compose.foundation.d_2(info.a, info.b, info.c, info.d)
            } else {
                null
            }
            Unit
        }
        // Kinds 6 and 7 return owner itself; the nullable casts let null pass through, while a
        // non-null owner of another type throws.
        6 -> owner as b2.c_2?
        7 -> owner as n2.h_2?
        8 -> y1_2(owner as Orientation, 0.0f)
        9 -> (owner as androidx.compose.foundation.text.b1_2).d()
        10 -> {
            val provider = owner as b3.k_2
            val density = provider.c()
            b3.j_2(density)
        }
        11 -> (owner as androidx.compose.foundation.text.contextmenu.provider.e_2).A()
        12 -> {
            val session = owner as m1.g_2
            session.close()
            Unit
        }
        13 -> {
            val pendingIntent = (owner as RemoteAction).actionIntent
            // On API 34 and above the intent is sent with a bundle made from
            // ActivityOptions.makeBasic() passed through a6.a_2.e; older releases call the plain
            // send().
            if (Build.VERSION.SDK_INT >= 34) {
                try {
                    pendingIntent.send(
                        a6.a_2.e(ActivityOptions.makeBasic()).toBundle(),
                    )
                } catch (e: PendingIntent.CanceledException) {
                    // A cancelled PendingIntent is only logged, so invoke still returns Unit; any
                    // other exception from send propagates.
                    g2.c_2.A(
                        "TextClassification",
                        "error sending pendingIntent: " + pendingIntent + " error: " + e,
                    )
                }
            } else {
                try {
                    pendingIntent.send()
                } catch (e: PendingIntent.CanceledException) {
                    g2.c_2.A(
                        "TextClassification",
                        "error sending pendingIntent: " + pendingIntent + " error: " + e,
                    )
                }
            }
            Unit
        }
        14 -> {
            val node = owner as androidx.compose.foundation.text.contextmenu.modifier.h_2
            val n = node.n
            // g_2.b(node) runs only while n is true; otherwise the constant m1.c_2.b is returned.
            if (n) androidx.compose.foundation.text.contextmenu.modifier.g_2.b(node) else m1.c_2.b
        }
        // The cast is to the non-null InputMethodManager type, so a null service from
        // getSystemService makes this branch throw.
        15 -> (owner as androidx.compose.foundation.text.input.internal.l_2).a.context
            .getSystemService("input_method") as InputMethodManager
        16 -> {
            val view = owner as androidx.compose.foundation.text.input.internal.r_2
            val view1 = view.a
            // The false second argument builds a connection that is not a full editor.
            BaseInputConnection(view1, false)
        }
        17 -> {
            val clock = owner as androidx.compose.runtime.u1_2
            // The awaiter is taken from w() and the state checked under the lock clock.b, but the
            // resume happens after the lock is released, so whatever resumeWith runs does not
            // execute while holding it.
            val continuationToResume = synchronized(clock.b) {
                val continuation = clock.w()
                // Enum comparison follows declaration order, so ShuttingDown and every state
                // declared before it throw, with clock.d passed along to the exception.
                if ((clock.t.value as `Recomposer$State`) <= `Recomposer$State`.ShuttingDown) {
                    throw kotlinx.coroutines.y_2.a(
                        "Recomposer shutdown; frame clock awaiter will never resume",
                        clock.d,
                    )
                }
                continuation
            }
            // A null from w() means there is nothing to resume.
            continuationToResume?.let { (it as kotlinx.coroutines.h_2).resumeWith(Result.success(Unit)) }
            Unit
        }
        18 -> {
            val state = owner as androidx.compose.runtime.snapshots.s_2
            // JVM monitors are reentrant, so the flag c is what stops a nested call on the same
            // thread from re-entering the scan; such a call skips the body, and the loop repeats
            // while state.b() returns true.
            do {
                synchronized(state.g) {
                    if (!state.c) {
                        state.c = true
                        try {
                            val scopeMaps = state.f
                            val content = scopeMaps.a
                            val size = scopeMaps.c
                            // Only the first c entries of f.a are visited; each entry's g holds
                            // the slots scanned below.
                            for (index in 0 until size) {
                                val scopeMap = content[index] as androidx.compose.runtime.snapshots.r_2
                                val invalidated = scopeMap.g
                                val onChanged = scopeMap.a
                                val elements = invalidated.b
                                val metadata = invalidated.a
                                // Words 0 through size-2 of metadata are scanned; the final word
                                // is never visited, and a metadata array shorter than two words
                                // skips the walk.
                                val lastIndex = metadata.size - 2
                                if (lastIndex >= 0) {
                                    var i = 0
                                    while (true) {
                                        var word = metadata[i]
                                        // a group of 8 slots where at least one slot is occupied
                                        if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                            // count is 8 for every word before lastIndex and 7 for
                                            // lastIndex itself: with i=3 and lastIndex=3,
                                            // (0).inv() is -1, ushr 31 gives 1, so only seven
                                            // slots of that word are checked and the loop then
                                            // breaks.
                                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                                            for (j in 0 until count) {
                                                // A slot whose low byte is below 128 has its top bit
                                                // clear and counts as filled; slot j of word i maps
                                                // to element i*8+j, so i=2, j=5 passes element 21 to
                                                // onChanged.
                                                if ((word and 0xffL) < 128L) {
                                                    onChanged.invoke(elements[(i shl 3) + j])
                                                }
                                                word = word shr 8
                                            }
                                            if (count != 8) {
                                                break
                                            }
                                        }
                                        if (i == lastIndex) {
                                            break
                                        }
                                        i++
                                    }
                                }
                                // e() is called on every scope map's set after its walk, including
                                // when the metadata was too short to scan.
                                invalidated.e()
                            }
                        } finally {
                            // Clearing c in finally means an exception thrown by onChanged does
                            // not leave later calls permanently skipped.
                            state.c = false
                        }
                    }
                }
            } while (state.b())
            Unit
        }
        19 -> {
            val adapter = owner as ComposeViewAdapter
            // The first child is hard-cast to ComposeView while its own first child is only
            // soft-cast, so the AndroidComposeView step is skipped when that child is not a d2_2.
            val composeView = adapter.getChildAt(0) as ComposeView
            val composeViewImpl = composeView.getChildAt(0) as? d2_2
            if (composeViewImpl != null) {
                AndroidComposeView.i((composeViewImpl as AndroidComposeView).root)
            }
            // The observer check happens under the lock l_2.c, but l_2.a() is called after leaving
            // it, and only when h exists and its c() returned true.
            val hasApplyObservers = synchronized(androidx.compose.runtime.snapshots.l_2.c) {
                val observers = androidx.compose.runtime.snapshots.l_2.j.h
                observers != null && observers.c()
            }
            if (hasApplyObservers) {
                androidx.compose.runtime.snapshots.l_2.a()
            }
            Unit
        }
        20 -> {
            (owner as androidx.lifecycle.h_2).m = null
            Unit
        }
        21 -> androidx.lifecycle.m_2.l(owner as m1_2)
        22 -> (owner as d6.c_2).i(":memory:")
        23 -> {
            val continuation = owner as androidx.work.impl.l_2
            val workManager = continuation.a
            // The continuation's ids are copied into a set and compared with R(continuation); any
            // shared id throws before the database is touched.
            val idSet = HashSet<String>()
            idSet.addAll(continuation.e)
            val prerequisiteIds = androidx.work.impl.l_2.R(continuation)
            var containsAny = false
            for (id in idSet) {
                if (prerequisiteIds.contains(id)) {
                    containsAny = true
                    break
                }
            }
            if (!containsAny) {
                idSet.removeAll(continuation.e)
            }
            if (containsAny) {
                throw IllegalStateException("WorkContinuation has cycles ($continuation)")
            }
            val workDatabase = workManager.c
            val configuration = workManager.b
            // Both calls share one transaction that is marked successful only after both return,
            // so an exception from either leaves it unmarked when endTransaction runs in finally.
            workDatabase.beginTransaction()
            val shouldScheduleWorkSpecs = try {
                androidx.work.impl.utils.a_2.b(workDatabase, configuration, continuation)
                val needsScheduling = androidx.work.impl.utils.b_2.a(continuation)
                workDatabase.setTransactionSuccessful()
                needsScheduling
            } finally {
                workDatabase.endTransaction()
            }
            // Scheduling is done after the transaction has ended, and only when b_2.a reported
            // true.
            if (shouldScheduleWorkSpecs) {
                androidx.work.impl.i_2.b(
                    configuration,
                    workManager.c,
                    workManager.e,
                )
            }
            Unit
        }
        24 -> {
            val workManager = owner as androidx.work.impl.p_2
            val workDatabase = workManager.c
            val context = workManager.a
            // On API 34 and above, cancelAll runs first on the object from a6.b_2.b; then every
            // job returned by a6.g_2.e is cancelled by id, and a null or empty list skips that
            // loop.
            if (Build.VERSION.SDK_INT >= 34) {
                a6.b_2.b(context).cancelAll()
            }
            val jobScheduler =
                context.getSystemService("jobscheduler") as JobScheduler?
            val pendingJobs = a6.g_2.e(context, jobScheduler)
            if (pendingJobs != null && !pendingJobs.isEmpty()) {
                for (jobInfo in pendingJobs) {
                    a6.g_2.a(jobScheduler, jobInfo.id)
                }
            }
            val workSpecDao = workDatabase.g()
            val statementHolder = workSpecDao.m
            val database = workSpecDao.a
            // With no hub there is no span; the span is marked OK only when the statement and
            // setTransactionSuccessful succeed, but it is finished in either case.
            val hub = o3_2.d()
            val span = hub?.z("db.sql.room", "androidx.work.impl.model.WorkSpecDao")
            database.assertNotSuspendingTransaction()
            // The statement is released in the outer finally, so it goes back to its holder even
            // when beginTransaction or the statement throws.
            val acquire = statementHolder.acquire()
            try {
                database.beginTransaction()
                try {
                    acquire.q()
                    database.setTransactionSuccessful()
                    span?.a(SpanStatus.OK)
                } finally {
                    database.endTransaction()
                    span?.e()
                }
            } finally {
                statementHolder.release(acquire)
            }
            // After clearing jobs and running the statement, scheduling is requested with the same
            // arguments kind 23 uses.
            androidx.work.impl.i_2.b(workManager.b, workDatabase, workManager.e)
            Unit
        }
        25 -> {
            val recorder = owner as androidx.compose.ui.graphics.f_2
            recorder.d = null
            Unit
        }
        26 -> (owner as AsyncImagePainter).n.value as n6.h_2
        27 -> {
            val decoder = owner as coil.decode.d_2
            val options = BitmapFactory.Options()
            val decodeOptions = decoder.b
            val source = decoder.a
            val safeSource = coil.decode.b_2(source.n())
            // The bounds and EXIF passes read through peek() views, while only the final decode
            // reads bufferedSource itself and closes it through use.
            val bufferedSource = kh.b_2.c(safeSource)

            // read only the image bounds first
            options.inJustDecodeBounds = true
            // Any non-null Exception held in safeSource.b is thrown after each decode pass, so a
            // read failure surfaces as that exception and not as a partial result.
            BitmapFactory.decodeStream(io.ktor.client.plugins.h_2(bufferedSource.peek(), 2), null, options)
            (safeSource.b as Exception?)?.let { throw it }
            options.inJustDecodeBounds = false

            val mimeType = options.outMimeType
            // RESPECT_PERFORMANCE reads EXIF only for mime types listed in j_2.a, so a null mime
            // type skips it; IGNORE never reads it and RESPECT_ALL always does.
            val readExif = when (decoder.d) {
                ExifOrientationPolicy.RESPECT_PERFORMANCE ->
                    mimeType != null && coil.decode.j_2.a.contains(mimeType)
                ExifOrientationPolicy.IGNORE -> false
                ExifOrientationPolicy.RESPECT_ALL -> true
            }
            val exifData = if (readExif) {
                val exif = u4.g_2(bc.a_2(io.ktor.client.plugins.h_2(bufferedSource.peek(), 2)))
                val orientation = exif.c()
                // Following EXIF orientation codes, 2, 4, 5 and 7 are mirrored; rotation maps 3
                // and 4 to 180, 5 and 8 to 270, 6 and 7 to 90, and anything else to 0, so
                // orientation 7 yields a flip plus 90 degrees.
                val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                val rotationDegrees = when (exif.c()) {
                    3, 4 -> 180
                    5, 8 -> 270
                    6, 7 -> 90
                    else -> 0
                }
                coil.decode.g_2(isFlipped, rotationDegrees)
            } else {
                coil.decode.g_2.c
            }
            val rotationDegrees = exifData.b
            val isFlipped = exifData.a
            (safeSource.b as Exception?)?.let { throw it }

            options.inMutable = false
            val colorSpace = decodeOptions.c
            val context = decodeOptions.a
            val size = decodeOptions.d
            if (colorSpace != null) {
                options.inPreferredColorSpace = colorSpace
            }
            options.inPremultiplied = decodeOptions.h

            var config = decodeOptions.b
            // Any flip or rotation forces ARGB_8888 when no config or HARDWARE was asked for,
            // because the correction step below creates a bitmap with createBitmap and draws into
            // it through a Canvas.
            if ((isFlipped || rotationDegrees > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                config = Bitmap.Config.ARGB_8888
            }
            // When g_3 is set, ARGB_8888 JPEGs drop to RGB_565; JPEG carries no alpha channel.
            if (decodeOptions.g_3 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                config = Bitmap.Config.RGB_565
            }
            // A source already decoded as RGBA_F16 keeps that config unless HARDWARE was
            // requested.
            options.inPreferredConfig =
                if (options.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
                    Bitmap.Config.RGBA_F16
                } else {
                    config
                }

            val metadata = source.g()
            // For original-size requests on n_2 metadata there is no sampling; density scaling
            // alone maps metadata.b to the screen's densityDpi.
            if (metadata is coil.decode.n_2 && size == o6.e_2.c) {
                options.inSampleSize = 1
                options.inScaled = true
                options.inDensity = metadata.b
                options.inTargetDensity = context.resources.displayMetrics.densityDpi
            } else {
                val outWidth = options.outWidth
                val outHeight = options.outHeight
                if (outWidth > 0 && outHeight > 0) {
                    // Width and height swap for 90 and 270 so targets are compared in displayed
                    // orientation: a 4000x3000 image rotated 90 becomes 3000x4000.
                    val srcWidth = if (rotationDegrees != 90 && rotationDegrees != 270) outWidth else outHeight
                    val srcHeight = if (rotationDegrees != 90 && rotationDegrees != 270) outHeight else outWidth
                    val scale = decodeOptions.e
                    val original = o6.e_2.c
                    val dstWidth = if (size == original) srcWidth else coil.util.f_2.d(size.a, scale)
                    val dstHeight = if (size == original) srcHeight else coil.util.f_2.d(size.b, scale)
                    // Each sample size is the highest power of two not above the integer ratio:
                    // source 4000x3000 against target 1000x1000 gives 4 and 2, case 1 picks 2 and
                    // case 2 picks 4; a target larger than the source gives 0, raised to 1 below.
                    val widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                    val scaleCases = coil.decode.f_2.`$SwitchMap$coil$size$Scale`
                    var sampleSize = when (scaleCases[scale.ordinal]) {
                        1 -> Math.min(widthSampleSize, heightSampleSize)
                        2 -> Math.max(widthSampleSize, heightSampleSize)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    options.inSampleSize = sampleSize
                    val sampleFactor = sampleSize.toDouble()
                    // Continuing the example with sample size 2: 1000/2000 = 0.5 and 1000/1500 ≈
                    // 0.667; case 1 keeps the larger, 0.667, and case 2 the smaller, 0.5.
                    val widthPercent = dstWidth / (srcWidth / sampleFactor)
                    val heightPercent = dstHeight / (srcHeight / sampleFactor)
                    var multiplier = when (scaleCases[scale.ordinal]) {
                        1 -> Math.max(widthPercent, heightPercent)
                        2 -> Math.min(widthPercent, heightPercent)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // When f is set, upscaling is capped so the multiplier never exceeds 1.0.
                    if (decodeOptions.f && multiplier > 1.0) {
                        multiplier = 1.0
                    }
                    val isExact = multiplier == 1.0
                    options.inScaled = !isExact
                    if (!isExact) {
                        if (multiplier > 1.0) {
                            // BitmapFactory scales by inTargetDensity/inDensity, so one side is
                            // Int.MAX_VALUE and the other is that value divided or multiplied by
                            // the multiplier: 0.667 sets inDensity to Int.MAX_VALUE and
                            // inTargetDensity to about two thirds of it.
                            options.inDensity = qe.a_2.L(Int.MAX_VALUE / multiplier)
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = qe.a_2.L(Int.MAX_VALUE * multiplier)
                        }
                    }
                } else {
                    // When bounds decoding gave no positive size, the image is decoded with
                    // neither sampling nor scaling.
                    options.inSampleSize = 1
                    options.inScaled = false
                }
            }

            val decoded = bufferedSource.use {
                BitmapFactory.decodeStream(io.ktor.client.plugins.h_2(it, 2), null, options)
            }
            (safeSource.b as Exception?)?.let { throw it }
            if (decoded == null) {
                throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
            }
            var bitmap: Bitmap = decoded
            // The bitmap's density is set to the screen's densityDpi whichever scaling path was
            // taken.
            bitmap.density = context.resources.displayMetrics.densityDpi

            // undo the EXIF flip and rotation
            if (isFlipped || rotationDegrees > 0) {
                // The flip happens about the centre first, then the rotation; mapRect finds the
                // new bounds and the translation moves them to the origin: a 100x50 bitmap rotated
                // 90 maps to left 25, top -25, so it shifts by (25, -25) in reverse to fill a
                // 50x100 target.
                val matrix = Matrix()
                val centerX = bitmap.width / 2.0f
                val centerY = bitmap.height / 2.0f
                if (isFlipped) {
                    matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                }
                if (rotationDegrees > 0) {
                    matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                }
                val rect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                matrix.mapRect(rect)
                val left = rect.left
                if (left != 0.0f || rect.top != 0.0f) {
                    matrix.postTranslate(-left, -rect.top)
                }
                val transformed = if (rotationDegrees != 90 && rotationDegrees != 270) {
                    val width = bitmap.width
                    val height = bitmap.height
                    val bitmapConfig = bitmap.config
                    Bitmap.createBitmap(width, height, bitmapConfig ?: Bitmap.Config.ARGB_8888)
                } else {
                    val height = bitmap.height
                    val width = bitmap.width
                    val bitmapConfig = bitmap.config
                    Bitmap.createBitmap(height, width, bitmapConfig ?: Bitmap.Config.ARGB_8888)
                }
                // After drawing with the paint h_2.a, the source bitmap is recycled and only the
                // transformed one is used from here on.
                Canvas(transformed).drawBitmap(bitmap, matrix, coil.decode.h_2.a)
                bitmap.recycle()
                bitmap = transformed
            }
            val drawable = BitmapDrawable(context.resources, bitmap)
            // The second argument is true when decoding sampled or scaled, for example whenever
            // inSampleSize is 2 or more.
            coil.decode.e_2(drawable, options.inSampleSize > 1 || options.inScaled)
        }
        28 -> android.support.v4.media.session.b_2.H(owner as WebComposerFragment)
        else -> {
            // This branch covers kind 29 and every unmatched value; requireContext throws
            // IllegalStateException when the fragment has no context.
            val fragment = owner as SearchFragment
            val mainLooper = fragment.requireContext().mainLooper
            Handler(mainLooper)
        }
    }
}
