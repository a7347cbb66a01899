/*
 * Pairs a log tag with a message that may be null.
 */
package app.log

class TaggedMessage(
    val tag: String,
    val message: String?
)
