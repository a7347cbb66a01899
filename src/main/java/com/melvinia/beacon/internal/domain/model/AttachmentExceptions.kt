package com.melvinia.beacon.internal.domain.model

import app.documents.Document

/** A picked file that can't be sent; message is the text the form shows. */
open class AttachmentException(message: String, val file: Document?) : Exception(message)

class FileTooLarge(message: String, file: Document) : AttachmentException(message, file)

class InvalidExtension(message: String, file: Document) : AttachmentException(message, file)

class InvalidFileLocation(message: String, file: Document) : AttachmentException(message, file)

/** A file that could not be checked, copied or uploaded. */
class NetworkException(message: String) : AttachmentException(message, null)
