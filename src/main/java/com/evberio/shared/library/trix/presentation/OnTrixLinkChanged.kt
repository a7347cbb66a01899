package com.evberio.shared.library.trix.presentation

/**
 * Created and Updated both arrive through this one marker as a ToolbarMarker.
 */
data class OnTrixLinkChanged(val linkState: ToolbarMarker) : FormatMarker
