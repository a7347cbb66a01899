/*
 * Builds the box-and-limit Pair that collectBoxPostings later destructures.
 */
package com.evberio.hey.library.origin.feature.boxes

import box.Box

private fun pairBoxWithLimit(box: Box, limit: Long): Pair<Box, Long> {
  return box to limit
}
