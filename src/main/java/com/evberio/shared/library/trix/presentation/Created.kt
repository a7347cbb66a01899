package com.evberio.shared.library.trix.presentation

/**
 * A ToolbarMarker whose link is non-null, unlike the nullable TrixLinkButton.link.
 */
data class Created(val link: String) : ToolbarMarker
