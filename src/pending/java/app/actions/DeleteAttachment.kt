package app.actions

import androidx.constraintlayout.compose.a_2

/**
 * Identifies the attachment by file name only, so equal names compare equal.
 */
data class DeleteAttachment(val fileName: String) : a_2()
