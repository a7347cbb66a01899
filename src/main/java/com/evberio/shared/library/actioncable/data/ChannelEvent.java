/*
 * Empty interface: it declares no methods, only a common type.
 */
package com.evberio.shared.library.actioncable.data;

public interface ChannelEvent {
}
