package app.attachments

import android.content.Context

/** The app context that the resource holder is built with. */
class PendingAttachmentsEnabled(val context: Context)
