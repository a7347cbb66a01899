package com.evberio.shared.library.trix.presentation

import app.icons.IconRepresentation
import texts.ItemDescription

/**
 * Unlike TrixLinkButton, this is not Switchable and carries no link.
 */
data class TrixActionButton(
    override val id: TrixId,
    override val icon: IconRepresentation,
    override val description: ItemDescription,
    override val isVisible: Boolean,
    override val isEnabled: Boolean,
) : TrixItem
