package com.evberio.hey.library.origin.views.binding

/**
 * Releases owner's view binding by setting its reference to null.
 */
internal class ClearBindingAction(private val owner: BridgeComponentViewBindingDelegate) : () -> Unit {
	override fun invoke() {
		owner.binding = null
	}
}
