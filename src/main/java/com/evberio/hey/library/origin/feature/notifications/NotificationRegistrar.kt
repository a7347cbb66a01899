package com.evberio.hey.library.origin.feature.notifications

/** The identity's push registration, as log out sees it. */
interface NotificationRegistrar {
    /** Removes the device registered under [token] from the server and forgets it here. */
    suspend fun unregister(token: String)
}
