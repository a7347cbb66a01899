/*
 * Forwards a Trix link change to the component as attribute messages. A created link toggles the
 * link attribute. An update first sends href attribute data, then toggles the new link. A removal
 * sends only the href data.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.evberio.shared.library.trix.presentation.FormatMarker
import com.evberio.shared.library.trix.presentation.LinkCreated
import com.evberio.shared.library.trix.presentation.LinkRemoved
import com.evberio.shared.library.trix.presentation.LinkUpdated
import com.evberio.shared.library.trix.presentation.OnTrixLinkChanged
import functions.Producer

class LinkStateAction(private val state: FormatMarker, private val handler: TrixComponent) : Producer {
    override fun invoke() {
        // The cast throws ClassCastException when the marker is not an OnTrixLinkChanged.
        val linkState = (state as OnTrixLinkChanged).linkState

        when (linkState) {
            is LinkCreated -> {
                handler.sendToggleAttribute(linkState.link)
            }
            is LinkUpdated -> {
                handler.sendToggleAttributeData("href")
                handler.sendToggleAttribute(linkState.link)
            }
            LinkRemoved -> {
                handler.sendToggleAttributeData("href")
            }
        }
    }
}
