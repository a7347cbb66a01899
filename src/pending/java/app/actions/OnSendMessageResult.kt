package app.actions

import app.log.ViewAction

/**
 * messageSent carries the outcome; both values take part in equality and hashing.
 */
data class OnSendMessageResult(val signature: String, val messageSent: Boolean) : ViewAction()
