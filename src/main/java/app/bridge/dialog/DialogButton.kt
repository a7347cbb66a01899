/*
 * Holds one dialog button's title, style and position; it is serialized only through
 * DialogButtonSerializer.
 */
package app.bridge.dialog

import kotlinx.serialization.Serializable

@Serializable(with = DialogButtonSerializer::class)
data class DialogButton(
  val title: String, val style: String, val index: Int
) {
  override fun toString(): String = "Button(title=$title, style=$style, index=$index)"
}
