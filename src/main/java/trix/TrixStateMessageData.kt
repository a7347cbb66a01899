/*
 * Groups action-button state, attribute-button state and a hide-attachments flag, each nullable
 * with a null default, so any of them may be absent.
 */
package trix

import kotlinx.serialization.Serializable

@Serializable(with = TrixStateMessageDataSerializer::class)
public data class TrixStateMessageData(
  public val actionButtonsState: TrixActionState? = null,
  public val attributeButtonsState: TrixAttributeState? = null,
  public val hideAttachmentsButton: Boolean? = null,
)
