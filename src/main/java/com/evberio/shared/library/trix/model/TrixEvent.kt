/*
 * Enumerates Trix editor events, each holding its lowercase hyphenated string name in value.
 */
package com.evberio.shared.library.trix.model

enum class TrixEvent constructor(val value: String) {
  Connect(value = "connect"),
  Disconnect(value = "disconnect"),
  Focus(value = "focus"),
  Blur(value = "blur"),
  ActionsChange(value = "actions-change"),
  AttributesChange(value = "attributes-change")
}
