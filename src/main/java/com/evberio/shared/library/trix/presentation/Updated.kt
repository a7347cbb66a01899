/*
 * Like Created, a ToolbarMarker with a non-null link string.
 */
package com.evberio.shared.library.trix.presentation

data class Updated(val link: String) : ToolbarMarker
