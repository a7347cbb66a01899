/*
 * A TrixItem with only the five shared properties; unlike TrixLinkButton, it holds no activation
 * state or link.
 */
package com.evberio.shared.library.trix.presentation

import app.icons.IconRepresentation
import text.Text

data class TrixActionButton(
    override val identifier: String,
    override val icon: IconRepresentation,
    override val description: Text,
    override val isVisible: Boolean,
    override val isEnabled: Boolean,
) : TrixItem
