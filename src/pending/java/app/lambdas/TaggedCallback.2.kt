/*
 * Implements many single-method callback interfaces in one class: each instance holds a target and
 * an integer kind. Each interface method casts target to the type it needs and, where several uses
 * share that method, branches on kind. A callback must therefore be built with the kind and target
 * that match the method that will be called on it; a mismatched target fails with
 * ClassCastException at the cast. Most methods only forward to the target or a static helper. The
 * ones with their own logic handle IME content, permission results, insets changes, span
 * completion and database helpers.
 */
package app.lambdas

import android.content.ClipData
import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.view.Display
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputContentInfo

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.r3_2
import androidx.compose.foundation.text.d2_2
import androidx.compose.runtime.r2_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.d_2
import androidx.core.view.e_2
import androidx.core.view.x0_2
import androidx.swiperefreshlayout.widget.i_2

import com.evberio.hey.library.origin.feature.boxes.inbox.InboxFragment
import com.evberio.hey.library.origin.helpers.ContactsPermissionDialogListener
import com.evberio.hey.library.origin.helpers.ContactsPermissionRequester
import com.evberio.hey.library.resources.R as ResourcesR
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.melvinia.beacon.internal.presentation.common.widget.chat.ChatMessageEditText
import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity
import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivity
import com.melvinia.beacon.ui.R

import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.b5_2
import io.sentry.d5_2
import io.sentry.e1_2
import io.sentry.f3_2
import io.sentry.u0_2
import io.sentry.z4_2

import java.lang.reflect.Constructor

import app.accessibility.AccessibilityCommand
import app.accessibility.CommandArguments
import app.compat.PlatformWrapper
import app.database.FrameworkOpenHelper
import app.dialogs.DialogButtonListener
import app.graphics.EdgeInsets
import app.inputcontent.CommitContentListener
import app.inputcontent.InputContentInfoWrapper
import app.insets.InsetsDispatcher
import app.insets.InsetsObserver
import app.logging.Logs
import app.result.ResultCallback
import app.sqlite.OpenHelper
import app.sqlite.OpenHelperConfiguration
import app.sqlite.OpenHelperFactory
import app.util.Failures

/** Single callback object whose behaviour is chosen by [kind]. */
internal class TaggedCallback(
    private val target: Any?,
    private val kind: Int,
) :
    OnApplyWindowInsetsListener,
    ResultCallback<Any?>,
    OnSuccessListener<Any?>,
    OnFailureListener,
    OpenHelperFactory,
    r3_2,
    SynchronizationGuard.CriticalSection<Any?>,
    BinarySearchSeeker.SeekTimestampConverter,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    VideoFrameReleaseHelper.DisplayHelper.Listener,
    AccessibilityCommand,
    CanvasCompat.CanvasOperation,
    ObjectConstructor<Any?>,
    CommitContentListener,
    i_2,
    d5_2,
    f3_2 {

    /**
     * Discards the integration and stores scopes as target with kind 29; g() below casts target
     * back to e1_2.
     */
    constructor(integration: ActivityLifecycleIntegration, scopes: e1_2) : this(scopes, 29)

    /**
     * Kind 21 hands everything to ChatMessageEditText. Any other kind treats target as an
     * AppCompatEditText and builds a clip from the IME content. It returns true only when x0_2.i
     * returns null for that clip.
     */
    override fun commitContent(
        content: InputContentInfoWrapper,
        flags: Int,
        opts: Bundle?,
    ): Boolean {
        var extras = opts
        when (kind) {
            21 -> {
                return ChatMessageEditText.a(target as ChatMessageEditText, content, flags, extras)
            }
            else -> {
                val editText = target as AppCompatEditText
                // Read permission is requested only when the IME set the grant flag; if the
                // request throws, the content is refused with false.
                if ((flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                    try {
                        (content.impl.wrapped as InputContentInfo).requestPermission()
                    } catch (e: Exception) {
                        Logs.logWarning(
                            "InputConnectionCompat",
                            "Can't insert content from IME; requestPermission() failed",
                            e,
                        )
                        return false
                    }
                    val inputContentInfo = content.impl.wrapped as InputContentInfo
                    // A null opts becomes an empty Bundle and a non-null one is copied, so the
                    // caller's bundle is not modified when the content info is added.
                    extras =
                        if (extras == null) {
                            Bundle()
                        } else {
                            Bundle(extras)
                        }
                    extras.putParcelable(
                        "androidx.core.view.extra.INPUT_CONTENT_INFO",
                        inputContentInfo,
                    )
                }
                val description = (content.impl.wrapped as InputContentInfo).description
                val contentUri = (content.impl.wrapped as InputContentInfo).contentUri
                val item = ClipData.Item(contentUri)
                val clip = ClipData(description, item)
                // On SDK 31 and above PlatformWrapper is used; below it an e_2 gets its fields set
                // directly. Both receive the same clip and the same value 2.
                val builder: d_2 =
                    if (Build.VERSION.SDK_INT >= 31) {
                        PlatformWrapper(clip, 2)
                    } else {
                        val compatBuilder = e_2(0)
                        compatBuilder.b = clip
                        compatBuilder.c = 2
                        compatBuilder
                    }
                // Passes the content's link URI, which InputContentInfo may return as null.
                builder.d((content.impl.wrapped as InputContentInfo).linkUri)
                builder.setExtras(extras)
                return x0_2.i(editText, builder.build()) == null
            }
        }
    }

    /**
     * Kind 2 passes the result to the function stored in the target's value. Any other kind treats
     * target as a ContactsPermissionRequester and result as the granted flag.
     */
    override fun onResult(result: Any?) {
        when (kind) {
            2 -> {
                ((target as r2_2<*>).value as (Any?) -> Unit).invoke(result)
            }
            else -> {
                val requester = target as ContactsPermissionRequester
                // Any result that is not a Boolean fails this cast.
                val granted = result as Boolean
                // On a grant, the pending action runs once and is then cleared, so a later grant
                // does not run it again.
                if (granted) {
                    val pendingAction = requester.pendingAction
                    if (pendingAction != null) {
                        pendingAction.invoke()
                    }
                    requester.pendingAction = null
                } else {
                    // On a denial with no fragment context, no dialog is shown and pendingAction
                    // is not cleared.
                    val context = requester.host.fragment.context
                    if (context != null) {
                        // The pending action is dropped before the dialog opens, so opening
                        // settings from it does not run the action later.
                        requester.pendingAction = null
                        val builder = MaterialAlertDialogBuilder(context)
                        builder.setTitle(ResourcesR.string.contact_permissions_denied_title)
                        builder.setMessage(ResourcesR.string.contact_permissions_denied_message)
                        // The positive button goes to ContactsPermissionDialogListener with kind 1
                        // and the negative one to DialogButtonListener(8).
                        builder.setPositiveButton(
                            ResourcesR.string.contact_permissions_open_system_settings,
                            ContactsPermissionDialogListener(requester, 1),
                        )
                        builder.setNegativeButton(
                            ResourcesR.string.contact_permissions_denied_negative,
                            DialogButtonListener(8),
                        )
                        builder.create().show()
                    }
                }
            }
        }
    }

    /**
     * Kind 22 calls s() on a ConversationActivity; any other kind calls s() on a
     * ConversationsActivity.
     */
    override fun c() {
        when (kind) {
            22 -> {
                (target as ConversationActivity).s()
            }
            else -> {
                (target as ConversationsActivity).s()
            }
        }
    }

    /**
     * Kind 19 builds the instance from a Class target; any other kind uses a Constructor target.
     */
    override fun construct(): Any? {
        when (kind) {
            19 -> {
                return ConstructorConstructor.k((target as Class<*>))
            }
            else -> {
                return ConstructorConstructor.l((target as Constructor<*>))
            }
        }
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)
    }

    override fun onDefaultDisplayChanged(display: Display?) {
        VideoFrameReleaseHelper.a((target as VideoFrameReleaseHelper), display)
    }

    /**
     * Both handled exception types are logged with the same message under the tag taken from the
     * target's b field.
     */
    override fun onFailure(e: Exception) {
        val performance = target as androidx.core.performance.play.services.c_2
        val tag = performance.b
        if (e is ApiException) {
            Logs.logError(tag, "Error saving mediaPerformanceClass", e)
            return
        }
        // An exception that is neither ApiException nor IllegalStateException is dropped without
        // logging.
        if (e is IllegalStateException) {
            Logs.logError(tag, "Error saving mediaPerformanceClass", e)
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // A null menu item throws NullPointerException at the non-null assertion.
        return (target as InboxFragment).handleMenuItem(item!!)
    }

    /**
     * Target must be a one-argument function; the success result is passed to it unchanged.
     */
    override fun onSuccess(result: Any?) {
        (target as (Any?) -> Unit).invoke(result)
    }

    /**
     * Kind 17 draws through MaskableFrameLayout; any other kind draws through NavigationView.
     */
    override fun run(canvas: Canvas) {
        when (kind) {
            17 -> MaskableFrameLayout.b((target as MaskableFrameLayout), canvas)
            else -> NavigationView.a((target as NavigationView), canvas)
        }
    }

    override fun perform(
        view: View,
        arguments: CommandArguments,
    ): Boolean {
        // The command arguments are not used; only the view is forwarded.
        return BottomSheetDragHandleView.c((target as BottomSheetDragHandleView), view)
    }

    /**
     * The when has only an else branch, so every kind takes the InsetsDispatcher path.
     */
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        when (kind) {
            else -> {
                val dispatcher = target as InsetsDispatcher
                val listeners = dispatcher.listeners
                val impl = insets.a
                // Current insets combine masks 519 and 64 through EdgeInsets.max using g; stable
                // insets combine the same masks using h.
                val current = EdgeInsets.max(impl.g(519), impl.g(64))
                val stable = EdgeInsets.max(impl.h(519), impl.h(64))
                // Stored values and listeners are touched only when current or stable insets
                // differ from the last pair. Repeated identical insets do no work.
                if (current != dispatcher.lastInsets || stable != dispatcher.lastStableInsets) {
                    // The new values are stored before the listeners are visited, so each is
                    // compared against the latest pair.
                    dispatcher.lastInsets = current
                    dispatcher.lastStableInsets = stable
                    for (i in listeners.size - 1 downTo 0) {
                        val callbacks = (listeners[i] as InsetsObserver).callbacks
                        val last = callbacks.size - 1
                        if (last >= 0) {
                            throw Failures.atIndex(last, callbacks)
                        }
                    }
                }
                // The insets are returned exactly as received, whether or not anything changed.
                return insets
            }
        }
    }

    /**
     * Target must be the e1_2 stored by the secondary constructor; a d2_2 built from tag 20, those
     * scopes and this scope is handed to scope.L.
     */
    override fun g(scope: u0_2) {
        val scopes = target as e1_2
        scope.L(
            d2_2(
                20, scopes, scope,
            ),
        )
    }

    /**
     * Passes the finished span to tracer.q when it is set. The rest of the method depends on
     * whether options.g is set.
     */
    override fun d(span: b5_2) {
        val tracer = target as z4_2
        val spanCallback = tracer.q
        if (spanCallback != null) {
            spanCallback.a(span)
        }
        val finishState = tracer.f
        val options = tracer.r
        // When options.g is set, this branch returns in every case, so the finishState check below
        // runs only when options.g is null.
        if (options.g != null) {
            if (options.f) {
                // With options.f set, any child whose g is false and whose b is null stops the
                // method before tracer.u(); one such child among many is enough.
                val iterator = tracer.c.listIterator()
                while (iterator.hasNext()) {
                    val child = iterator.next() as b5_2
                    if (!child.g && child.b == null) {
                        return
                    }
                }
            }
            tracer.u()
            return
        }
        // Calls tracer.y with finishState.b only when finishState.a is true.
        if (finishState.a) {
            tracer.y(finishState.b, null)
        }
    }

    override fun createOpenHelper(configuration: OpenHelperConfiguration): OpenHelper {
        val context = target as Context
        val name = configuration.name
        val callback = configuration.callback
        // A null or empty name throws; for example, "" is rejected before any helper is built.
        if (name != null && name.length != 0) {
            // Builds a FrameworkOpenHelper with both boolean options true and returns it wrapped
            // by c_2.g.
            return io.sentry.android.sqlite.c_2.g(FrameworkOpenHelper(context, name, callback, true, true))
        } else {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
    }

    /**
     * Kinds 9 to 11 pick the event store clean-up, the client metrics load or the uploader; any
     * other kind runs the work initializer.
     */
    override fun execute(): Any? {
        when (kind) {
            9 -> {
                return (target as EventStore).cleanUp()
            }
            10 -> {
                return (target as ClientHealthMetricsStore).loadClientMetrics()
            }
            11 -> {
                return Uploader.c(target as Uploader)
            }
            else -> {
                return WorkInitializer.a(target as WorkInitializer)
            }
        }
    }

    /**
     * Multiplies by the target's density; for example, density 2.0 and value 8 give 16.
     */
    fun scaleByDensity(value: Float): Float {
        return (target as androidx.constraintlayout.compose.p_2).k.density * value
    }

    /**
     * Converts a time in microseconds into a sample number using the target's FLAC stream
     * metadata.
     */
    override fun timeUsToTargetTime(l: Long): Long {
        return (target as FlacStreamMetadata).getSampleNumber(l)
    }
}
