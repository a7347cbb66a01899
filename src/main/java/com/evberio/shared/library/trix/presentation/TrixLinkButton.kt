/*
 * A switchable TrixItem: isOn reports isActivated, and link may be null, unlike the non-null link
 * in Created or Updated.
 */
package com.evberio.shared.library.trix.presentation

import app.icons.IconRepresentation
import text.Text

data class TrixLinkButton(
    override val identifier: String,
    override val icon: IconRepresentation,
    override val description: Text,
    override val isVisible: Boolean,
    override val isEnabled: Boolean,
    val isActivated: Boolean,
    val link: String?
) : TrixItem, Switchable {
    override fun isOn() = isActivated
}
