/*
 * Branches of the collector's kind dispatch, each casting target and value to the types its kind
 * expects and throwing ClassCastException on a mismatch. Kind 0 flips the clearances toggle and
 * replies with the new state, kind 1 tells the offline component whether the status is Offline,
 * and kind 3 retries every pending request. Remaining kinds treat the value as a Trix editor event
 * and forward it as an action, an attribute, a link dialog, or a reply to the received message.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.evberio.shared.library.trix.presentation.FormatMarker
import com.evberio.shared.library.trix.presentation.OnTrixActionClick
import com.evberio.shared.library.trix.presentation.OnTrixAttachmentEvent
import com.evberio.shared.library.trix.presentation.OnTrixAttributeClick
import com.evberio.shared.library.trix.presentation.OnTrixLinkChanged
import connectivity.NetworkStatus
import connectivity.Offline

            0 -> {
                val component = target as ClearancesComponent
                // The emitted value is ignored: every emission flips the toggle, so two emissions
                // bring it back to its starting state.
                component.isToggled = !component.isToggled
                component.replyTo(ClearancesComponent.Event.Connect.value, ClearancesData(component.isToggled))
            }

            1 -> {
                val status = value as NetworkStatus
                val component = target as OfflineComponent
                val isOffline = status is Offline
                component.replyTo(OfflineComponent.Event.Connect.value, OfflineStatusData(isOffline))
            }

            3 -> {
                val component = target as RetryingComponent
                for (request in component.pendingRequests.values) {
                    component.retry(request.id)
                }
            }

            else -> {
                // Subtypes of FormatMarker not listed below are ignored, because this when is a
                // statement rather than an expression.
                val event = value as FormatMarker
                val component = target as TrixComponent
                when (event) {
                    is OnTrixActionClick -> component.sendAction(event.action)
                    is OnTrixAttributeClick -> component.sendAttribute(event.attribute)
                    is OnTrixLinkChanged -> {
                        val showDialog = { component.showLinkDialog(event) }
                        // The web side is told before the dialog opens and again after showDialog
                        // returns.
                        component.sendAction("willShowDialog")
                        showDialog()
                        component.sendAction("didHideDialog")
                    }
                    is OnTrixAttachmentEvent -> {
                        val data = event.data
                        val message = component.receivedMessage
                        // Attachment events are dropped when no message has been received to reply
                        // to.
                        if (message != null) {
                            component.replyWith(message.replacing(data.event, data))
                        }
                    }
                }
            }
