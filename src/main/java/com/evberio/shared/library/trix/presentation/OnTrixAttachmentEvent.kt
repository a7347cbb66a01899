/*
 * Wraps a TrixAttachmentEvent, such as InsertPending or Remove, as a FormatMarker.
 */
package com.evberio.shared.library.trix.presentation

data class OnTrixAttachmentEvent(val attachmentEvent: TrixAttachmentEvent) : FormatMarker
