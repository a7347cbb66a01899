/*
 * Data class naming an attachment by file name; equality compares that name.
 */
package app.actions

import injection.LogFactory

data class DeleteAttachment(val fileName: String) : LogFactory()
