// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.navigation.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import dev.fenlario.navigation.session.SessionEvent
import dev.fenlario.navigation.session.SessionViewModel

/**
 * A destination fragment that shows its page title in its toolbar and takes the session's one-shot
 * events (dialog and modal results) while its view is started.
 */
abstract class FenlarioFragment : Fragment() {

    /** The title of the destination's page; shown in the toolbar when shouldObserveTitleChanges(). */
    val pageTitle = MutableLiveData<String>()

    abstract fun toolbarForNavigation(): Toolbar?

    open fun shouldObserveTitleChanges(): Boolean = true

    /** The session events this destination listens to, or null when it has no session. */
    protected abstract fun sessionEvents(): SessionViewModel?

    /** Whether this destination is on top of its nav host (only then does it take a modal result). */
    protected abstract fun isCurrentDestination(): Boolean

    protected open fun handleSessionEvent(event: SessionEvent) {}

    protected open fun handleModalSessionEvent(event: SessionEvent) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageTitle.observe(viewLifecycleOwner, Observer { FenlarioFragmentCallback(this, 0).invoke(it) })
        sessionEvents()?.let { events ->
            events.dialogResult.observe(viewLifecycleOwner, Observer { FenlarioFragmentCallback(this, 1).invoke(it) })
            events.modalResult.observe(viewLifecycleOwner, Observer { FenlarioFragmentCallback(this, 2).invoke(it) })
        }
    }

    companion object {
        @JvmStatic fun onTitleChanged(fragment: FenlarioFragment, title: String) {
            if (fragment.shouldObserveTitleChanges()) fragment.toolbarForNavigation()?.title = title
        }

        @JvmStatic fun onSessionEvent(fragment: FenlarioFragment, event: SessionEvent) {
            if (event.take()) fragment.handleSessionEvent(event)
        }

        @JvmStatic fun onModalSessionEvent(fragment: FenlarioFragment, event: SessionEvent) {
            if (fragment.isCurrentDestination() && event.take()) fragment.handleModalSessionEvent(event)
        }
    }
}
