package com.evberio.shared.library.trix.presentation

import icon.TrixIcon
import text.Description

/**
 * Every field overrides TrixItem or Switchable, so this type adds no state of its own.
 */
data class TrixAttributeButton(
    override val id: TrixId,
    override val icon: TrixIcon,
    override val description: Description,
    override val isVisible: Boolean,
    override val isEnabled: Boolean,
    override val isActivated: Boolean
) : TrixItem, Switchable
