/*
 * Passes each observed BoxResult's content to callback only when getContentIfNotHandled returns
 * non-null.
 */
package app.observer

import androidx.lifecycle.Observer
import events.BoxResult

class SingleEventObserver<T>(val callback: (T) -> Unit) : Observer<BoxResult<T>> {
    override fun onChanged(value: BoxResult<T>) {
        value.getContentIfNotHandled()?.let(callback)
    }
}
