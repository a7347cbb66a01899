// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.navigation.session

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dev.fenlario.turbo.session.TurboSessionModalResult

/** Events shared by the destinations of one session, kept in the activity (one model per session name). */
class SessionViewModel : ViewModel() {
    private val modalResults = MutableLiveData<SessionEvent>()
    private val dialogResults = MutableLiveData<SessionEvent>()

    val modalResult: LiveData<SessionEvent> get() = modalResults
    val dialogResult: LiveData<SessionEvent> get() = dialogResults

    /** True while a modal result waits for the destination below the dismissed modal. */
    val modalResultPending: Boolean
        get() = modalResults.value?.isHandled == false

    fun sendModalResult(result: TurboSessionModalResult) {
        modalResults.value = SessionEvent.ModalResult(result)
    }

    fun sendDialogCancel(location: String) {
        dialogResults.value = SessionEvent.DialogCancel(location)
    }

    companion object {
        @JvmStatic
        fun get(sessionName: String, activity: FragmentActivity): SessionViewModel =
            ViewModelProvider(activity)["fenlario-session-$sessionName", SessionViewModel::class.java]
    }
}
