/*
 * File variant of ShareContent holding pending attachments, printed as File(attachments=...).
 */
package trix

data class FileContent(val attachments: List<TrixPendingAttachment>) : ShareContent() {
    override fun toString(): String = "File(attachments=$attachments)"
}
