/*
 * LiveData observer that forwards each change to a wrapped function. The function is cast to an
 * EventHandler when kind is 0 and to a ReplyLambda otherwise. It is exposed as functionDelegate,
 * and equals and hashCode are based on it, so a fresh wrapper around the same function is equal to
 * one already registered.
 */
package com.evberio.hey.library.origin.feature.bridge

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverDelegate<T>(val kind : Int, val delegate: Function1<*, *>) : Observer<T>, FunctionAdapter {
    override val functionDelegate
        get() = when (kind) {
            0    -> delegate as EventHandler
            else -> delegate as ReplyLambda
        }

    override fun onChanged(t: T) {
        return when (kind) {
            0 -> (delegate as EventHandler).invoke(t)
            else -> (delegate as ReplyLambda).invoke(t)
        }
    }

    override fun equals(other: Any?) = when (kind) {
        0 -> other is Observer<*> && other is FunctionAdapter && delegate == other.functionDelegate
        else -> other is Observer<*> && other is FunctionAdapter && delegate == other.functionDelegate
    }

    override fun hashCode(): Int = when (kind) {
        0 -> delegate.hashCode()
        else -> delegate.hashCode()
    }

}
