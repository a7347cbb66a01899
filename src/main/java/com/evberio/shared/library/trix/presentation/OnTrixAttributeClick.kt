/*
 * Wraps one TrixId as a FormatMarker, as OnTrixActionClick does.
 */
package com.evberio.shared.library.trix.presentation

data class OnTrixAttributeClick(val id: TrixId) : FormatMarker
