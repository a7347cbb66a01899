/*
 * Wraps one TrixId, such as TrixId.Undo, as a FormatMarker.
 */
package com.evberio.shared.library.trix.presentation

data class OnTrixActionClick(val id: TrixId) : FormatMarker
