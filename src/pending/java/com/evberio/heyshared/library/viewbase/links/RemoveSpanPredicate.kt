/*
 * Predicate matching a LinkifiedSpan whose span equals the given object.
 */
package com.evberio.heyshared.library.viewbase.links

internal class RemoveSpanPredicate(
	private val what: Any
) : Function1<LinkifiedSpan, Boolean> {
  override operator fun invoke(it: LinkifiedSpan) = it.span == what
}
