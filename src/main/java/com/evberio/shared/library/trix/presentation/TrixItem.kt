package com.evberio.shared.library.trix.presentation

import app.icons.IconRepresentation
import text.Text

/** An item in the toolbar. */
interface TrixItem {
  /** Identifier of the item. */
  val identifier: String

  /** An icon that will be displayed in the item. */
  val icon: IconRepresentation

  /** Text that describes the item. */
  val description: Text

  /** Whether the item is visible or not. */
  val isVisible: Boolean

  /** Whether the item is enabled. */
  val isEnabled: Boolean
}
