/*
 * Holds one menu row: an optional icon, its label text and the message tied to that row.
 */
package app.menu

import com.evberio.hey.library.origin.feature.bridge.NavButtonIcon
import dev.fenlario.strada.Message

data class MenuItem2(
  val icon: NavButtonIcon?,
  val text: String,
  val connectedMessage: Message,
) {
  override fun toString(): String =
    "Item(icon=$icon, text=$text, connectedMessage=$connectedMessage)"
}
