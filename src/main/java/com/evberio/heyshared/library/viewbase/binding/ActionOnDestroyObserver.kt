/*
 * Runs the given action when the observed lifecycle reaches onDestroy; every other lifecycle event
 * is ignored.
 */
package com.evberio.heyshared.library.viewbase.binding

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class ActionOnDestroyObserver(
  private val action: () -> Unit
) : DefaultLifecycleObserver {

  override fun onDestroy(owner: LifecycleOwner) {
    action()
  }
}
