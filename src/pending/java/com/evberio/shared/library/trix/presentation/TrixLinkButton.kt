package com.evberio.shared.library.trix.presentation

import app.icons.IconRepresentation
import texts.ItemDescription

/**
 * The link may be null; isActivated is the Switchable state, kept separate from visibility and
 * enabling.
 */
data class TrixLinkButton(
    override val id: TrixId,
    override val icon: IconRepresentation,
    override val description: ItemDescription,
    override val isVisible: Boolean,
    override val isEnabled: Boolean,
    override val isActivated: Boolean,
    val link: String?
) : TrixItem, Switchable
