package app.actions

import androidx.constraintlayout.compose.a_2

/**
 * Holds only the message text; no other form fields are carried.
 */
data class ValidateForm(val message: String) : a_2()
