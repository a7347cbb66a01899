/*
 * Empty interface with no methods; implementing it adds no behaviour.
 */
package com.evberio.hey.library.origin.base;

public interface Marker {
}
