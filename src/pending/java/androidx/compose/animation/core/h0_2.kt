/*
 * Runs one of several unrelated zero-argument actions, chosen by the integer in a and fed by the
 * four untyped slots b, c, d and e. The four-argument constructor fixes kind 0, which pushes new
 * float bounds and a spec into an f0_2 holder. The five-argument constructor takes the kind
 * explicitly for the work foreground move, the box menu build, the dev-tool reset, the link save
 * or the cookie session check. Each branch casts its slots back to fixed types, so the argument
 * order at construction must match that branch's casts.
 */
package androidx.compose.animation.core

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.work.impl.foreground.SystemForegroundService
import com.evberio.hey.library.origin.feature.boxes.BoxMenuBuilder
import com.evberio.hey.library.origin.feature.boxes.BoxMenuCallback
import com.evberio.hey.library.origin.feature.search.ViewModelInitializer
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.shared.library.trix.presentation.LinkCreated
import com.evberio.shared.library.trix.presentation.LinkUpdated
import compat.ContextHelpers
import cookies.CookieHolder
import app.deferred.DeferredComputation
import devtools.ui.DevToolSetting
import foreground.ForegroundIntents
import workspec.WorkSpecEntry
import workspec.WorkSpecKey
import java.util.UUID

// Shared body for several captured lambdas; [a] selects which one runs.
class h0_2 : () -> Any? {

    @JvmField val a: Int
    @JvmField val b: Any?
    @JvmField val d: Any?
    @JvmField val c: Any?
    @JvmField val e: Any?

    constructor(
        from: Float,
        state: f0_2,
        to: Float,
        spec: d0_2
    ) {
        // Kind 0 keeps the second float in c and the holder in d, which is where the kind 0 branch
        // reads them back.
        a = 0
        b = from
        d = state
        c = to
        e = spec
    }

    /**
     * Slots are filled in argument order b, c, d, e, so a kind 0 built here needs the f0_2 as
     * third.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        kind: Int
    ) {
        a = kind
        b = first
        c = second
        d = third
        e = fourth
    }

    override fun invoke(): Any? {
        when (a) {
            0 -> {
                val leading = b as Float
                val query = d as f0_2
                val top = c as Float
                val map = e as d0_2

                // Runs only when either bound differs from the stored pair, so repeating the same
                // bounds does nothing; stored 0f and 1f with new 0f and 2f rebuilds.
                if (leading != query.a || top != query.b) {
                    query.a = leading
                    query.b = top
                    query.d = map
                    // A fresh z0_2 is built from the spec and both new bounds before the flags on
                    // the holder are set.
                    query.e = z0_2(map, c_2.j, leading, top, null)
                    query.i.b.value = true
                    query.f = false
                    query.g = true
                }
            }
            1 -> {
                val processor = b as androidx.work.impl.utils.o_2
                val workSpecId = c as UUID
                val workInfo = d as androidx.work.j_2
                val context = e as Context

                val workId: String = workSpecId.toString()
                val workSpec: WorkSpecEntry? = processor.c.findWorkSpec(workId)
                // A missing or finished work spec makes the foreground move fail with an
                // exception.
                if (workSpec == null || workSpec.state.isFinished()) {
                    throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                }
                val workProcessor = processor.b
                // Holding k makes removing the wrapper from g and adding it to f one step for
                // other users of these maps.
                synchronized(workProcessor.k) {
                    androidx.work.u_2.d()
                        .e(androidx.work.impl.d_2.l, "Moving WorkSpec ($workId) to the foreground")
                    val workerWrapper = workProcessor.g.remove(workId) as androidx.work.impl.x_2?
                    if (workerWrapper != null) {
                        // At most one wake lock is created and acquired, and later moves reuse the
                        // one in a.
                        if (workProcessor.a == null) {
                            val wakeLock = androidx.work.impl.utils.l_2.a(workProcessor.b, "ProcessorForegroundLck")
                            workProcessor.a = wakeLock
                            wakeLock.acquire()
                        }
                        workProcessor.f.put(workId, workerWrapper)
                        val startIntent = ForegroundIntents.startIntent(
                            workProcessor.b,
                            androidx.constraintlayout.compose.a_2.q(workerWrapper.a),
                            workInfo
                        )
                        // The service is started only when a wrapper was found, and the notify
                        // intent below is sent either way.
                        ContextHelpers.startForegroundService(workProcessor.b, startIntent)
                    }
                }
                val workKey: WorkSpecKey = androidx.constraintlayout.compose.a_2.q(workSpec)
                val logTag = ForegroundIntents.TAG
                // Sends the notification id, service type, notification, and the work spec's id
                // and generation from its key.
                val intent = Intent(context, SystemForegroundService::class.java)
                intent.action = "ACTION_NOTIFY"
                intent.putExtra("KEY_NOTIFICATION_ID", workInfo.a)
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", workInfo.b)
                intent.putExtra("KEY_NOTIFICATION", workInfo.c)
                intent.putExtra("KEY_WORKSPEC_ID", workKey.workSpecId)
                intent.putExtra("KEY_GENERATION", workKey.generation)
                context.startService(intent)
                // Only this kind returns null, and the others fall through to return Unit.
                return null
            }
            2 -> {
                val menuBuilder = b as BoxMenuBuilder
                menuBuilder.build(
                    c as List<Nothing>,
                    d as List<Nothing>,
                    true,
                    e as BoxMenuCallback
                )
            }
            3 -> {
                val devToolSetting = b as DevToolSetting
                val ps = c as (DevToolSetting) -> Unit
                val exception = d as MutableState<Exception?>
                val message = e as MutableState<String?>

                // Applies the setting first, then clears the error and message states.
                ps(devToolSetting)
                exception.value = null
                message.value = null
            }
            4 -> {
                val saveAction = b as (Any) -> Unit
                val props = c as () -> Any?
                val showEditLinkView = d as State<Boolean>
                val fields = e as MutableState<androidx.compose.ui.text.input.a0_2>

                // Edit mode sends LinkUpdated, otherwise LinkCreated, both with the same value
                // from the current fields.
                saveAction(if (showEditLinkView.value) LinkUpdated(fields.value.a.b) else LinkCreated(fields.value.a.b))

                // props runs after the save, and its result is discarded.
                props()
            }
            else -> {
                val holder = b as CookieHolder
                val callback = c as ViewModelInitializer
                val onError = d as DeferredComputation
                val hostname = e as String

                val cookieManager = holder.cookieManager
                // Cookies are accepted before the session cookies are written for the hostname.
                cookieManager.setAcceptCookie(true)

                val sessionTokens = (holder.sessionStore.value as SessionStore).session().cookies

                sessionTokens.forEach {
                    cookieManager.setCookie(
                        hostname,
                        it,
                    )
                }

                // Flushes the written cookies before they are read back for the check.
                cookieManager.flush()

                val cookies = (holder.sessionStore.value as SessionStore).session().cookies

                val sessionCookie = cookies.firstOrNull { it.contains("session_token") }

                // Keeps the name=value part: "session_token=abc; Path=/" becomes
                // "session_token=abc".
                val session = sessionCookie?.substringBefore(";")

                // With no session cookie the check passes, otherwise the cookies for the endpoint
                // URL must contain that pair.
                val hasSession = if (session == null) {
                    true
                } else {
                    val cookie: String = cookieManager.getCookie((holder.sessionStore.value as SessionStore).endpoint().url)
                    cookie.contains(session)
                }

                // callback runs when the check passes, and onError runs otherwise.
                if (hasSession) {
                    callback.invoke()
                } else {
                    onError.invoke()
                }
            }
        }
        return Unit
    }
}
