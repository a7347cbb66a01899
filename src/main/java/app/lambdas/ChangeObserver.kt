package app.lambdas

import androidx.lifecycle.Observer
import app.state.ViewState

/**
 * Observer whose reaction to a new value is selected by [kind]. The built kind: 0, a support
 * screen's states; the rest wait in ChangeObserver.2.kt.
 */
class ChangeObserver(val bind: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Kind 0 skips null values.
        val activity = bind as BeaconBaseActivity
        val state = value as ViewState?
        if (state != null) activity.onState(state)
    }
}
