/*
 * Screen shown while authentication and cached data are invalidated. Every onResume asks the view
 * model to do this. Both errorLiveData and result are observed with StartClearCallback, and each
 * calls routeByIdentity when it receives unhandled content. routeByIdentity opens the landing
 * screen when no identity is stored; otherwise it switches to the first identity. Back presses
 * finish the activity instead of popping this screen.
 */
package com.evberio.hey.library.origin.feature.start

import android.os.Bundle
import androidx.activity.addCallback
import androidx.lifecycle.Observer
import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.evberio.hey.library.resources.R
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/start/clear")
class StartClearFragment : NativeFragment() {

    override val layoutResId = R.layout.web_progress
    private val viewModel: StartClearViewModel by viewModel()

    fun getResetViewModel(): StartClearViewModel = this.viewModel

    fun routeByIdentity() {
        // getIdentities is read twice, so first() throws if the list empties between the two
        // calls.
        if (getResetViewModel().repository.identityRepository.getIdentities().isEmpty()) {
            navigate(navigator.buildUrl("/native/start/landing"))
        } else {
            val identity = getResetViewModel().repository.identityRepository.getIdentities().first()
            getResetViewModel().switchIdentity(identity)
        }
    }

    override fun setupMenu() {
        // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed.
        getResetViewModel().errorLiveData.observe(viewLifecycleOwner, Observer(StartClearCallback(this, 1)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressed = StartClearCallback(this, 0))
    }

    override fun setupListeners() {
        getResetViewModel().result.observe(viewLifecycleOwner, Observer(StartClearCallback(this, 2)))
    }

    override fun setupViews() {
        // Nothing to do
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen repeats the invalidation.
        getResetViewModel().invalidateAuthenticationAndCachedData()
    }

    override fun observeViewModel() {
    }
}
