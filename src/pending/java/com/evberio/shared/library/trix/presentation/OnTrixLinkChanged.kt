package com.evberio.shared.library.trix.presentation

/**
 * Created and Updated both arrive through this one marker as a TrixLinkState.
 */
data class OnTrixLinkChanged(val linkState: TrixLinkState) : FormatMarker
