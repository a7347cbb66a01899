package app.actions

import android.net.Uri
import androidx.constraintlayout.compose.a_2

/**
 * Data class equality compares the Uri, so equal URIs make equal actions.
 */
data class AttachmentSelected(val fileUri: Uri) : a_2()
