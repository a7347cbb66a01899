/*
 * Base class for bridge components that live inside a fragment destination. The fragment, toolbar
 * and menu are all reached through the delegate's destination. Focus changes are passed on to
 * sibling components, and coroutine helpers are tied to the fragment's view lifecycle. Subclasses
 * override only the empty hooks they need.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.content.DialogInterface
import android.view.Menu
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.navigation.maps.BridgeNavDestination
import com.evberio.hey.library.resources.R
import dev.fenlario.strada.BridgeComponent
import dev.fenlario.strada.BridgeDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent

@Suppress("TooManyFunctions")
internal abstract class BaseComponent(name: String, val delegate: BridgeDelegate<BridgeNavDestination>) :
    BridgeComponent<BridgeNavDestination>(name, delegate), KoinComponent {

    /**
     * getFragment() runs during construction, so the delegate's destination must already hold a
     * fragment when a component is created; viewModel returns a Lazy, so the view model itself is
     * resolved on first access.
     */
    val lazyDelegate = getFragment().viewModel<HeyApplicationViewModel>()

    fun applyLayoutToComponents(layout: ConstraintLayout, fadeIn: Boolean, noTruncation: Boolean) {
        layout.applyLayoutBehavior(fadeIn, noTruncation)
        // Each other BaseComponent among the delegate's active components receives the same fadeIn
        // flag; this component is skipped, and active components of other types are ignored.
        delegate.activeComponents.filterIsInstance<BaseComponent>().forEach { component ->
            if (component != this) component.onFocusChanged(fadeIn)
        }
    }

    open fun onFocusChanged(focused: Boolean) {}

    open fun onDialogCancel(dialog: DialogInterface) {}

    open fun onStarted() {}

    open fun onStopped() {}

    open fun onVisibilityChanged(visible: Boolean) {}

    fun getDestination(): BridgeNavDestination = delegate.destination

    fun getFragment(): Fragment = getDestination().fragment

    fun getToolbar(): Toolbar? = getFragment().view?.findViewById(R.id.toolbar)

    fun getMenu(): Menu? = getToolbar()?.menu

    /**
     * The block restarts each time the view lifecycle reaches the state and is cancelled when the
     * view lifecycle drops below it; the outer launch ends when the view is destroyed.
     */
    fun launchAndRepeatOnLifecycle(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) {
        val viewLifecycleOwner = getFragment().viewLifecycleOwner
        viewLifecycleOwner.lifecycleScope.launch {
            getFragment().viewLifecycleOwner.repeatOnLifecycle(state, block)
        }
    }

    /** Runs the block once, when the view lifecycle first reaches the state; cancelled with the view. */
    fun launchWhenStateAtLeast(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) {
        val viewLifecycleOwner = getFragment().viewLifecycleOwner
        viewLifecycleOwner.lifecycleScope.launch {
            // If the view lifecycle is already at or past the state, this returns at once;
            // otherwise it suspends until it gets there.
            viewLifecycleOwner.lifecycle.currentStateFlow.first { it.isAtLeast(state) }
            block()
        }
    }
}
