/*
 * Data class pairing a signature with whether the message was sent.
 */
package app.actions

import injection.LogFactory

data class OnSendMessageResult(val signature: String, val messageSent: Boolean) : LogFactory()
