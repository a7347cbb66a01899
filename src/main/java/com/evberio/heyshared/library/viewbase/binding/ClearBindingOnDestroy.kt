/*
 * Callback that clears the delegate's stored binding by nulling its _binding.
 */
package com.evberio.heyshared.library.viewbase.binding

internal class ClearBindingOnDestroy(
	private val delegate: FragmentViewBindingDelegate<*>
) : Function0<Unit> {
  override operator fun invoke() {
		delegate._binding = null
		}
}
