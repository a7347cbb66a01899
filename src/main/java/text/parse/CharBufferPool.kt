/*
 * Each borrow returns a fresh 2048-char array; recycle and close do nothing.
 */
package text.parse

import buffer.pool.Recycler

class CharBufferPool : Recycler {
	override fun borrow(): CharArray =
		CharArray(2048)

	override fun recycle(instance: Any?) {}

	override fun close() {}
}
