package app.actions

import ui.UiAction

/**
 * Represents action to login using [email]
 */
data class Login(val email: String) : UiAction
