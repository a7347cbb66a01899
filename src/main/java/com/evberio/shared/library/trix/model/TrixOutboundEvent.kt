/*
 * Enumerates outbound Trix events, each holding its hyphenated string name in value.
 */
package com.evberio.shared.library.trix.model

enum class TrixOutboundEvent(val value: String) {
  InvokeAction("invoke-action"),
  ToggleAttribute("toggle-attribute"),
  InsertString("insert-string"),
  InsertAttachment("insert-attachment")
}
