package viewmodel

import androidx.lifecycle.LiveData
import app.state.ViewState
import events.BoxResult

/** What a support screen observes: its states, and its one-off events, each handed out once. */
interface BeaconViewModel {
    fun state(): LiveData<ViewState>

    fun events(): LiveData<BoxResult<ViewState>>
}
