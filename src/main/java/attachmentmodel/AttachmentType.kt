package attachmentmodel

/** The kinds of attachments that a picker offers: its photo picker's media and its file picker's types follow it. */
sealed interface AttachmentType

data object AllAttachments : AttachmentType

data object ImageAttachments : AttachmentType

data object VideoAttachments : AttachmentType

data object FileAttachments : AttachmentType
