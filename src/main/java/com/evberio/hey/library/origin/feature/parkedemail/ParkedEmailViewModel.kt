package com.evberio.hey.library.origin.feature.parkedemail

/** The email parked in the identity's cache, as the main screen shows and hides it. */
class ParkedEmailViewModel(val state: ParkedEmailRepository) {
    fun setVisible(visible: Boolean) {
        state.setParkedEmail(state.getParkedEmail()?.copy(isHidden = !visible))
    }
}
