package com.evberio.shared.library.trix.presentation

import app.icons.IconRepresentation
import text.Text

/**
 * Every field but isActivated overrides TrixItem; isActivated is the Switchable state.
 */
data class TrixAttributeButton(
    override val identifier: String,
    override val icon: IconRepresentation,
    override val description: Text,
    override val isVisible: Boolean,
    override val isEnabled: Boolean,
    val isActivated: Boolean
) : TrixItem, Switchable {
    override fun isOn() = isActivated
}
