/*
 * Passes each value v on as v * 10 + 30; for example, 2 becomes 50.
 */
package com.evberio.hey.library.origin.feature.boxes

import kotlinx.coroutines.flow.FlowCollector

class ScaledTimeCollector(val upstream: FlowCollector<Long>) :
  FlowCollector<Long> {
  override suspend fun emit(value: Long) {
    val seconds = value * 10
    upstream.emit(seconds + 30)
  }
}
