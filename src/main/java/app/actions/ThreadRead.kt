/*
 * Carries a thread id string as a LogFactory; equal ids compare equal.
 */
package app.actions

import injection.LogFactory

data class ThreadRead(
    val threadId: String
) : LogFactory()
