/*
 * Empty marker interface declaring no methods; it serves only as a type.
 */
package com.evberio.shared.library.trix.presentation;

public interface ToolbarMarker {
}
