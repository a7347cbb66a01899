/*
 * Declares no members, so implementing it only tags a type with it.
 */
package com.evberio.hey.library.origin.feature.boxes;

public interface BoxesMarker { }
