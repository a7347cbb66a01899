// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import dev.fenlario.navigation.fragments.FenlarioFragment
import dev.fenlario.navigation.session.SessionEvent
import dev.fenlario.navigation.session.SessionViewModel
import dev.fenlario.turbo.delegates.TurboFragmentDelegate
import dev.fenlario.turbo.nav.TurboNavDestination
import dev.fenlario.turbo.session.TurboSessionModalResult

/** A native (non-web) destination. */
abstract class TurboFragment : FenlarioFragment(), TurboNavDestination {

    private val fragmentDelegate by lazy { TurboFragmentDelegate(this) }

    override fun delegate(): TurboFragmentDelegate = fragmentDelegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarForNavigation()?.setNavigationOnClickListener { navigateUp() }
    }

    override fun toolbarForNavigation(): Toolbar? = view?.let { TurboFragmentDelegate.findToolbar(it) }

    override fun onBeforeNavigation() {}

    override fun refresh(displayProgress: Boolean) {}

    /** A modal above this destination was dismissed towards a location: navigate there unless told not to. */
    open fun onStartAfterModalResult(result: TurboSessionModalResult) {
        if (result.shouldNavigate) navigate(result.location, result.options, result.bundle)
    }

    /** A dialog destination above this one was closed. */
    open fun onStartAfterDialogCancel() {}

    override fun sessionEvents(): SessionViewModel? =
        if (parentFragment == null || activity == null) null else runCatching { delegate().sessionViewModel }.getOrNull()

    override fun isCurrentDestination(): Boolean =
        runCatching { sessionNavHostFragment.currentNavDestination === this }.getOrDefault(false)

    override fun handleSessionEvent(event: SessionEvent) {
        if (event is SessionEvent.DialogCancel) onStartAfterDialogCancel()
    }

    override fun handleModalSessionEvent(event: SessionEvent) {
        if (event is SessionEvent.ModalResult) onStartAfterModalResult(event.result)
    }
}
