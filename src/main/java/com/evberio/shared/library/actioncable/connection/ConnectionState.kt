/*
 * Lists the three phases a connection can be in: connecting, connected or disconnected.
 */
package com.evberio.shared.library.actioncable.connection

internal enum class ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
