/*
 * Four optional flags, each null by default, so an absent JSON key yields null rather than false.
 */
package trix

import kotlinx.serialization.Serializable

@Serializable(with = TrixActionStateSerializer::class)
public data class TrixActionState(
  public val undo: Boolean? = null,
  public val redo: Boolean? = null,
  public val increaseNestingLevel: Boolean? = null,
  public val decreaseNestingLevel: Boolean? = null,
)
