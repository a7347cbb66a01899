package com.evberio.heyshared.library.viewbase.binding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's view on first read and drops the binding when that view is destroyed, so
 * the next view gets a binding of its own.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
	private val fragment: Fragment,
	private val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {
	internal var _binding: T? = null

	init {
		fragment.lifecycle.addObserver(FragmentLifecycleObserver(fragment, ClearBindingOnDestroy(this)))
	}

	override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
		_binding ?: viewBindingFactory(thisRef.requireView()).also { _binding = it }
}

fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
	FragmentViewBindingDelegate(this, viewBindingFactory)
