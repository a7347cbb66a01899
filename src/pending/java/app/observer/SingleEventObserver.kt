package app.observer

import androidx.lifecycle.Observer

class SingleEventObserver<T>(val callback: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        // The callback runs only when getContentIfNotHandled returns non-null content.
        value.getContentIfNotHandled()?.let(callback)
    }
}
