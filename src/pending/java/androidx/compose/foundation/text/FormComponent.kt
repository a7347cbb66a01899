/*
 * Packs a set of unrelated single-method callbacks into one class. Each instance carries a kind
 * tag and two untyped slots, target and argument, which each callback casts back to the types it
 * needs. Methods that branch on kind handle their listed kinds and send every other kind to their
 * else branch. An instance therefore has to be built with a kind that fits the interface it is
 * called through, or the first cast throws ClassCastException. The callbacks forward to player
 * analytics, track selection, upload scheduling, wrapped stream reads and writes, a vendored gson
 * reader and session completion.
 */
package androidx.compose.foundation.text

import androidx.work.DirectExecutor
import callbacks.CompletionListener
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import dev.fenlario.core.turbo.session.Session
import functions.Producer
import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.d3_2
import io.sentry.f3_2
import io.sentry.z4_2
import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

// One class shared by many small callbacks; [kind] selects which one runs.
class FormComponent(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : androidx.concurrent.futures.k_2, SynchronizationGuard.CriticalSection, ListenerSet.Event,
    ListenerSet.IterationFinishedEvent, DefaultTrackSelector.TrackInfo.Factory,
    CompletionListener, io.sentry.n1_2, d3_2, f3_2, io.sentry.instrumentation.file.a_2 {
    /**
     * Hands the completer's work to the executor in target. If the completer has a future, a
     * cancellation listener built from a fresh flag is attached to it; then a job built from the
     * same flag, the completer and the Producer in argument is queued. This method does not read
     * kind, and it returns Unit at once without waiting for the job.
     */
    override fun a(completer: androidx.concurrent.futures.j_2): Any? {
        val executor = target as Executor

        // This one flag instance is passed both to the listener and to the job below.
        val cancellationRequested = AtomicBoolean(false)
        val cancellationListener = androidx.work.n_2(cancellationRequested, 1)
        // DirectExecutor runs the listener on the thread that completes the future, with no extra
        // hand-off.
        val directExecutor = DirectExecutor.INSTANCE
        val cancellationFuture = completer.c
        // With no future on the completer, no listener is attached, but the job is still queued.
        if (cancellationFuture != null) {
            cancellationFuture.addListener(cancellationListener, directExecutor)
        }

        val job = androidx.work.o_2(cancellationRequested, completer, argument as Producer, 1)
        executor.execute(job)
        return Unit
    }

    /**
     * Sets kind to 1 for the executor-and-producer case; the method a does not read kind.
     */
    constructor(target: Executor, producer: Producer) :
            this(1, target, producer)

    /**
     * Calls scope.C() only when the given transaction is the very same object (===) as the one
     * this kind compares against: target itself for kinds 19 and 20, and target's e field for
     * every other kind. Otherwise nothing happens.
     */
    override fun b(transaction: io.sentry.e1_2?) {
        when(kind) {
            19 -> {
                val tracer = target as z4_2
                val scope = argument as io.sentry.u0_2

                // Reference identity, not equals, so a distinct object with equal content does not
                // trigger C.
                if (transaction === tracer) {
                    scope.C()
                }
            }
            20 -> {
                val expected = target as io.sentry.e1_2
                val scope = argument as io.sentry.u0_2

                if (transaction === expected) {
                    scope.C()
                }
            }
            else -> {
                val tracker = target as io.sentry.android.core.internal.gestures.e_2
                val scope = argument as io.sentry.u0_2

                if (transaction === tracker.e) {
                    scope.C()
                }
            }
        }
    }

    /**
     * Wraps one operation on target's a field. Kind 26 reads into the byte array and returns what
     * read returns. Kind 27 reads a single value, stores it and returns 1, or 0 when read gives
     * -1. Any other kind writes the whole array and returns its length. An IOException from the
     * stream passes through to the caller.
     */
    @Throws(IOException::class)
    override fun call(): Any? {
        when(kind) {
            26 -> {
                val stream = target as io.sentry.instrumentation.file.d_2
                val b = argument as ByteArray

                return stream.a.read(b)
            }
            27 -> {
                val stream = target as io.sentry.instrumentation.file.d_2
                val read = argument as AtomicInteger

                val i = stream.a.read()
                // The raw value, including -1, is stored before returning, so the caller gets the
                // byte from the AtomicInteger rather than from the return value.
                read.set(i)
                return if (i != -1) 1 else 0
            }
            else -> {
                val stream = target as io.sentry.instrumentation.file.e_2
                val b = argument as ByteArray

                stream.a.write(b)
                // Reports the full array length as the count written.
                return b.size
            }
        }
    }

    /**
     * Builds the track-info list for one renderer and track group by forwarding to
     * DefaultTrackSelector with the Parameters in target. Kind 15 passes argument to b as an
     * IntArray; any other kind passes it to e as a String.
     */
    override fun create(
        rendererIndex: Int,
        type: TrackGroup,
        formatSupport: IntArray
    ): List<*> {
        when(kind) {
            15 -> return DefaultTrackSelector.b(
                target as DefaultTrackSelector.Parameters,
                argument as IntArray, rendererIndex, type, formatSupport
            )
            else -> return DefaultTrackSelector.e(
                target as DefaultTrackSelector.Parameters,
                argument as String, rendererIndex, type, formatSupport
            )
        }
    }

    /**
     * Critical section run by SynchronizationGuard. Kind 2 calls Uploader.e with an Iterable, any
     * other kind calls Uploader.h with a HashMap, and the result is returned as is.
     */
    override fun execute(): Any? {
        when(kind) {
            2 -> return Uploader.e(target as Uploader, argument as Iterable<*>)
            else -> return Uploader.h(target as Uploader, argument as HashMap<*, *>)
        }
    }

    /**
     * Tries three calls in turn on the reader's b field: Q first, N if Q throws, and R if N
     * throws. An exception from R propagates. This method reads neither target nor kind.
     */
    override fun f(): Any? {
        val reader = argument as io.sentry.t1_2

        try {
            return (reader.b as io.sentry.vendor.gson.stream.a_2).Q()
        } catch (ignored: Exception) {
            try {
                return (reader.b as io.sentry.vendor.gson.stream.a_2).N()
            } catch (e: Exception) {
                return (reader.b as io.sentry.vendor.gson.stream.a_2).R()
            }
        }
    }

    /**
     * Registers through scope.L an object built from target, the scope itself and the transaction
     * in argument. Kind 21 expects an ActivityLifecycleIntegration in target; any other kind
     * expects the gesture tracker type.
     */
    override fun g(scope: io.sentry.u0_2) {
        when(kind) {
            21 -> {
                val integration = target as ActivityLifecycleIntegration
                val transaction = argument as io.sentry.e1_2

                scope.L(io.sentry.android.core.q0_2(integration, scope, transaction))
            }
            else -> {
                val tracker = target as io.sentry.android.core.internal.gestures.e_2
                val transaction = argument as io.sentry.e1_2

                scope.L(androidx.transition.i_2(tracker, scope, transaction))
            }
        }
    }

    /**
     * ListenerSet.Event callback. For the listener passed in, it calls the
     * DefaultAnalyticsCollector helper chosen by kind, with the event time in target and the
     * payload in argument. Kinds 4, 5 and 7 to 13 have their own branch; kind 6 and any unlisted
     * kind fall to the VideoSize branch.
     */
    override fun invoke(listener: Any?) {
        when(kind) {
            4 -> DefaultAnalyticsCollector.U(target as AnalyticsListener.EventTime, argument as AudioAttributes, listener as AnalyticsListener)
            5 -> DefaultAnalyticsCollector.Y(target as AnalyticsListener.EventTime, argument as PlaybackParameters, listener as AnalyticsListener)
            7 -> DefaultAnalyticsCollector.d0(target as AnalyticsListener.EventTime, argument as CueGroup, listener as AnalyticsListener)
            8 -> DefaultAnalyticsCollector.C(target as AnalyticsListener.EventTime, argument as Player.Commands, listener as AnalyticsListener)
            9 -> DefaultAnalyticsCollector.i0(target as AnalyticsListener.EventTime, argument as TrackSelectionParameters, listener as AnalyticsListener)
            10 -> DefaultAnalyticsCollector.h0(target as AnalyticsListener.EventTime, argument as List<*>, listener as AnalyticsListener)
            11 -> DefaultAnalyticsCollector.R(target as AnalyticsListener.EventTime, argument as Tracks, listener as AnalyticsListener)
            12 -> DefaultAnalyticsCollector.w(target as AnalyticsListener.EventTime, argument as DeviceInfo, listener as AnalyticsListener)
            13 -> DefaultAnalyticsCollector.W(target as AnalyticsListener.EventTime, argument as Metadata, listener as AnalyticsListener)
            else -> DefaultAnalyticsCollector.E(target as AnalyticsListener.EventTime, argument as VideoSize, listener as AnalyticsListener)
        }
    }

    /**
     * Does not read kind. Forwards the completed id, the Session in target and the String in
     * argument to Session.d.
     */
    override fun onComplete(id: Long) {
        Session.d(
            target as Session,
            argument as String, id
        )
    }

    // ListenerSet.IterationFinishedEvent
    override fun invoke(listener: Any?, p1: FlagSet?) {
        // Runs after listener iteration finishes. Does not read kind; passes the collector in
        // target, the Player in argument, the listener and the FlagSet to
        // DefaultAnalyticsCollector.V.
        DefaultAnalyticsCollector.V(
            target as DefaultAnalyticsCollector,
            argument as Player, listener as AnalyticsListener, p1
        )
    }
}
