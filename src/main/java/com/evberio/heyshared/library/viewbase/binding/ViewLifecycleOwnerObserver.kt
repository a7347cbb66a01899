package com.evberio.heyshared.library.viewbase.binding

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/** Runs the action when each view lifecycle that the fragment hands on is destroyed. */
internal class ViewLifecycleOwnerObserver(
  private val action: () -> Unit
) : Observer<LifecycleOwner?> {
  override fun onChanged(value: LifecycleOwner?) {
    value?.lifecycle?.addObserver(ActionOnDestroyObserver(action))
  }
}
