/*
 * Serves several unrelated roles chosen by kind: a network monitor, a request set, a selection
 * layout, and a type-constructor equality check. The context constructor stores the network pieces
 * in source, and register reads them back through casts. getInstance shares one monitor per
 * process. Each method casts source and state to the types its role expects, so it must only be
 * called on an instance built for that role.
 */
package net.ixrino

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import androidx.collection.h_2
import androidx.compose.foundation.lazy.layout.d1_2
import androidx.compose.foundation.lazy.layout.w_2
import androidx.compose.foundation.text.selection.CrossStatus
import androidx.compose.ui.text.font.a_2
import app.keyevent.ResourceUtils
import app.provider.ConnectivityManagerProvider
import app.query.QueryStringUtils
import app.request.Request
import app.work.constraints.NetworkCallbackAdapter
import java.util.Collections
import java.util.HashSet
import java.util.WeakHashMap
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorEquivalenceForOverrides
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker

// One class serving several roles; kind selects which one
// (0: connectivity monitor, 1: selection layout, 2: request set).
class ConnectivityMonitor : KotlinTypeChecker.TypeConstructorEquality {
    var registered = false
    val state: Any?
    val source: Any?
    val kind: Int

    constructor(source: Any?, kind: Int, state: Any?, registered: Boolean) {
        this.kind = kind
        this.registered = registered
        this.source = source
        this.state = state
    }

    /**
     * Kind 2 keeps source as a weak-keyed set, so its entries do not stay reachable through it
     * alone, while state holds its entries strongly.
     */
    constructor() {
        this.kind = 2
        this.source = Collections.newSetFromMap(WeakHashMap<Any?, Boolean>())
        this.state = HashSet<Any?>()
    }

    constructor(context: Context) {
        this.kind = 0
        this.state = HashSet<Any?>()

        // The provider, callback adapter and runner all go onto one holder that becomes source.
        val supplier = a_2(context, false)
        val connectivityManagerProvider = ConnectivityManagerProvider(supplier)
        val boxSync = BoxSyncRunner(this)
        val rollback = d1_2()
        rollback.d = NetworkCallbackAdapter(rollback, 4)
        rollback.c = connectivityManagerProvider
        rollback.b = boxSync
        this.source = rollback
    }

    /**
     * Removes target from both sets, because both remove calls always run, and clears target only
     * if either set held it; a null target returns true without touching anything.
     */
    fun unregister(target: Request?): Boolean {
        if (target == null) {
            return true
        }
        val contains = (this.source as MutableSet<Any?>).remove(target)
        val removed = (this.state as HashSet<Any?>).remove(target) || contains
        if (removed) {
            target.clear()
        }
        return removed
    }

    /**
     * Compares fields b and c of state: b=3 and c=5 gives NOT_CROSSED, 5 and 3 gives CROSSED, and
     * equal values give COLLAPSED.
     */
    fun getCrossStatus(): CrossStatus {
        val b2 = (this.state as h_2).b
        var b3 = (state as h_2).c
        return if (b2 < b3) {
            CrossStatus.NOT_CROSSED
        } else if (b2 > b3) {
            CrossStatus.CROSSED
        } else {
            CrossStatus.COLLAPSED
        }
    }

    /**
     * Does nothing if already registered or if state is empty; registered turns true only after
     * the callback is accepted, so a failed attempt is retried on the next call.
     */
    fun register() {
        var z = false
        if (!this.registered && !(this.state as HashSet<*>).isEmpty()) {
            val monitor = this.source as d1_2
            val connectivityManagerProvider: ConnectivityManagerProvider =
                monitor.c as ConnectivityManagerProvider
            monitor.a = !(
                    (connectivityManagerProvider.get() as ConnectivityManager).activeNetwork == null
                    )

            try {
                (connectivityManagerProvider.get() as ConnectivityManager).registerDefaultNetworkCallback(
                    monitor.d as NetworkCallbackAdapter
                )
                z = true
            } catch (e: RuntimeException) {
                // Level 5 is Log.WARN; the exception is swallowed either way.
                if (Log.isLoggable("ConnectivityMonitor", 5)) {
                    ResourceUtils.warn(
                        "ConnectivityMonitor",
                        "Failed to register callback",
                        e
                    )
                }
            }

            this.registered = z
        }
    }

    /**
     * Equal constructors match at once; otherwise only two type parameters can match, judged with
     * registered as the flag, and every other pair is unequal.
     */
    override fun equals(typeConstructor: TypeConstructor, typeConstructor2: TypeConstructor): Boolean {
        val state: Boolean = this.registered
        val source = this.source as CallableDescriptor?
        val state2 = this.state as CallableDescriptor?

        if (typeConstructor == typeConstructor2) {
            return true
        }
        val classifierDescriptor = typeConstructor.declarationDescriptor
        val classifierDescriptor2 = typeConstructor2.declarationDescriptor
        return if (classifierDescriptor is TypeParameterDescriptor && classifierDescriptor2 is TypeParameterDescriptor) {
            DescriptorEquivalenceForOverrides.areTypeParametersEquivalent(
                classifierDescriptor,
                classifierDescriptor2,
                state,
                w_2(16, source, state2)
            )
        } else false
    }

    override fun toString(): String {
        return when (this.kind) {
            // Kind 1 shows registered as isStartHandle, kind 2 shows the request count and
            // registered as isPaused, and other kinds use the default text.
            1 -> "SingleSelectionLayout(isStartHandle=" + this.registered + ", crossed=" + getCrossStatus() + ", info=\n\t" + (this.state as h_2) + ")"
            2 -> QueryStringUtils.appendAndBuild(
                StringBuilder().append(super.toString())
                    .append("{numRequests=")
                    .append((this.source as Set<*>).size)
                    .append(", isPaused=")
            ,this.registered
                , "}")
            else -> super.toString()
        }
    }

    companion object {
        @Volatile
        @JvmField
        var INSTANCE: ConnectivityMonitor? = null

        @JvmStatic
        fun getInstance(context: Context): ConnectivityMonitor {
            // Double-checked locking: the volatile field makes the unlocked check safe, and the
            // second check stops two threads from each creating an instance.
            if (INSTANCE == null) {
                synchronized(ConnectivityMonitor::class.java) {
                    if (INSTANCE == null) {
                        // Using the application context keeps the process-wide instance from
                        // holding a shorter-lived context.
                        INSTANCE = ConnectivityMonitor(context.applicationContext)
                    }
                }
            }
            return INSTANCE!!
        }
    }
}
