package upload

import app.documents.Document

/**
 * A picked file after its checks: path is the app's own copy of it, file the picked document.
 */
data class FileUpload(val path: String, val file: Document)
