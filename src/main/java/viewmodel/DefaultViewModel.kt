package viewmodel

import androidx.lifecycle.MutableLiveData
import app.state.ViewState
import events.BoxResult

/** The event bus of a support screen that has no view model of this kind: it posts nothing. */
class DefaultViewModel : BeaconViewModel {
    private val state = MutableLiveData<ViewState>()
    private val events = MutableLiveData<BoxResult<ViewState>>()

    override fun state() = state

    override fun events() = events
}
