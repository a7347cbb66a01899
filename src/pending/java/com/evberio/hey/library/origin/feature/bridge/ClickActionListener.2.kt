/*
 * Further click branches keyed by kind, each casting owner, first and second to the types it
 * needs. Kind 1 closes a bottom sheet and navigates a WebFragment to the normalized URL. Kind 2
 * calls an owner callback with an attachment and a string. Kind 3 forwards the click to a view
 * handler only when ThrottleState allows it.
 */
package com.evberio.hey.library.origin.feature.bridge
import com.evberio.hey.library.origin.feature.web.WebFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melvinia.beacon.internal.domain.model.BeaconAttachment

            1 -> run {
                (owner as BottomSheetDialog).dismiss()
                (first as WebFragment).run {
                    val redirectedUrl = second as String
                    navigate(
                        location = normalizeLocation(redirectedUrl)
                    )
                }
                null
            }
            2 -> run {
                (owner as (BeaconAttachment, String) -> Any?).invoke(
                    first as BeaconAttachment, second as String
                )
            }
            3 -> run {
                val clickThrottler = owner as com.evberio.hey.library.origin.feature.bridge.ThrottleState
                val fn = first as (View) -> Unit
                val view = second as View

                // Only passes the click on when no click was accepted yet or the interval has elapsed
                val now = System.currentTimeMillis()
                // With lastTime 1000 and initialDelay 500, a click at 1400 is dropped, while one
                // at 1501 passes and stores 1501; a gap of exactly initialDelay is also dropped.
                if (clickThrottler.lastTime == 0L || now - clickThrottler.lastTime > clickThrottler.initialDelay) {
                    clickThrottler.lastTime = now
                    fn.run { invoke(view) }
                }
                null
            }
