/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.evberio.hey.library.origin.feature.renvonix;

public interface RenvoNixListener {}
