package com.evberio.shared.library.trix.presentation

/**
 * The editor link state is changed. Notify view state.
 */
internal suspend fun TrixViewModel.emitLinkStateChanged(state: ToolbarMarker) {
    // this is needed because the parameter named state shadows the view model's state.
    this.state.emit(value = OnTrixLinkChanged(state))
}
