/*
 * Ties the observer's registration on the fragment's view lifecycle owner LiveData to the host
 * lifecycle.
 */
package com.evberio.heyshared.library.viewbase.binding

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Observes the fragment's view lifecycle owner between onCreate and onDestroy. */
class FragmentLifecycleObserver(
  private val fragment: Fragment,
  action: () -> Unit
) : DefaultLifecycleObserver {

  /**
   * One instance is kept so removeObserver gets the same object that was registered.
   */
  private val observer = ViewLifecycleOwnerObserver(action)

  override fun onCreate(owner: LifecycleOwner) {
    // observeForever is bound to no lifecycle, so only removeObserver in onDestroy ends this
    // registration.
    fragment.viewLifecycleOwnerLiveData.observeForever(observer)
  }

  override fun onDestroy(owner: LifecycleOwner) {
    fragment.viewLifecycleOwnerLiveData.removeObserver(observer)
  }
}
