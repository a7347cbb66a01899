/*
 * Data class carrying one file Uri; equality compares that Uri alone.
 */
package app.actions

import android.net.Uri
import injection.LogFactory

data class AttachmentSelected(val fileUri: Uri) : LogFactory()
