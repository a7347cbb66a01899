/*
 * Holds at most maxCapacity items for push: a full deque first drops its last (oldest) item.
 */
package com.evberio.heyshared.library.logging

import java.util.ArrayDeque

class LimitDeque<T>(private val maxCapacity: Int) : ArrayDeque<T>() {
	override val size: Int
		get() = super.size

	override fun push(e: T) {
		if (size >= this.maxCapacity) {
			this.pollLast()
		}

		super.push(e)
	}
}
