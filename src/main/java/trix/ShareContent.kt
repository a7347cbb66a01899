package trix

/**
 * Content shared into the composer from another app: text or files.
 */
sealed class ShareContent
