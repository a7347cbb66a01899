/*
 * Each call fills the shared buffer from the stream and returns the byte count, or null at end of
 * stream.
 */
package com.evberio.hey.library.origin.extensions

import java.io.FileInputStream

internal class Md5ChunkReader(
  private val stream: FileInputStream,
  private val buffer: ByteArray
) : () -> Int? {
  override fun invoke(): Int? = stream.read(buffer).let { if (it == -1) null else it }
}
