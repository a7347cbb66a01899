/*
 * A one-argument observer whose kind selects how a value from BoxFragment's state changes the UI.
 * Except for kind 1, each kind unwraps BoxResult.value, casts it to the type that kind expects,
 * and ignores null. Kinds 0, 2 and 3 stop the swipe-refresh spinner, kind 1 toggles the progress
 * bar, and kinds 2, 3 and 4 show error or info messages. Kind 5 gives feedback for a
 * MessageAction, and any other kind offers a retry of a BoxAction. Actions on those messages are
 * BoxDialogCallback, BoxSyncCallback or BoxActionCallback instances.
 */
package com.evberio.hey.library.origin.feature.boxes

import android.view.View
import androidx.core.view.isVisible
import com.evberio.hey.library.origin.feature.boxes.actions.BoxAction
import com.evberio.hey.library.origin.feature.boxes.actions.BubbleUpEverythingNow
import com.evberio.hey.library.origin.feature.boxes.actions.Follow
import com.evberio.hey.library.origin.feature.boxes.actions.MarkAllSeen
import com.evberio.hey.library.origin.feature.boxes.actions.MarkTrashSuccess
import com.evberio.hey.library.origin.feature.boxes.actions.MessageAction
import com.evberio.hey.library.origin.feature.boxes.actions.Unfollow
import com.evberio.hey.library.resources.R
import events.BoxResult
import extensions.showError
import extensions.showInfo
import app.models.BoxLoadMoreData
import java.io.IOException

class BoxFragmentCallback(
    private val fragment: BoxFragment,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Any non-null Boolean stops the spinner, false as well as true.
            0 -> when ((p1 as BoxResult<*>).value as Boolean?) {
                null -> Unit
                else -> {
                    fragment.binding.swipeRefresh.isRefreshing = false
                }
            }

            1 -> {
                val loadMore = p1 as BoxLoadMoreData
                // The bar is looked up by ID, so a layout without it is skipped, and it is visible
                // exactly when shouldShowProgress is true.
                fragment.binding.root.findViewById<View>(R.id.box_progress_bar)?.isVisible =
                    loadMore.shouldShowProgress
            }

            2 -> when (val value = (p1 as BoxResult<*>).value as Throwable?) {
                null -> Unit
                else -> {
                    val callback = BoxDialogCallback(fragment = fragment, cause = value)
                    // The message text comes from the context, so it is null when the fragment is
                    // detached.
                    fragment.view.showError(
                        fragment.context?.getString(R.string.error_generic),
                        R.string.learn_more,
                        anchorId = R.id.hey_menu_button,
                        onAction = callback
                    )
                    // The spinner is cleared after the error is shown, ending a pull-to-refresh
                    // that failed.
                    fragment.binding.swipeRefresh.isRefreshing = false
                }
            }

            3 -> when ((p1 as BoxResult<*>).value as IOException?) {
                null -> Unit
                else -> {
                    // An IOException only shows the network message while a refresh is in
                    // progress. Otherwise it is dropped and the spinner is left as it is.
                    if (fragment.refreshing) {
                        fragment.view.showInfo(
                            fragment.getString(R.string.network_error),
                            anchorId = R.id.hey_menu_button
                        )
                        fragment.binding.swipeRefresh.isRefreshing = false
                    }
                }
            }

            // Any non-null Boolean raises the sync failure message, and its action opens the sync
            // issues dialog (BoxSyncCallback kind 1).
            4 -> when ((p1 as BoxResult<*>).value as Boolean?) {
                null -> Unit
                else -> {
                    fragment.view.showError(
                        fragment.context?.getString(R.string.sync_failure),
                        R.string.learn_more,
                        anchorId = R.id.hey_menu_button,
                        onAction = BoxSyncCallback(fragment = fragment, kind = 1)
                    )
                }
            }

            // Unlike the other kinds, p1 itself may be null here, and that case is ignored like a
            // null value.
            5 -> when (val action = (p1 as BoxResult<*>?)?.value as MessageAction?) {
                null -> Unit
                else -> {
                    val messageRes = action.messageRes
                    // fragment.view may be null, in which case showMessage shows nothing.
                    fun showMessage() = fragment.view?.showInfo(
                        fragment.getString(messageRes),
                        anchorId = R.id.hey_menu_button
                    )

                    // Only these listed action types give feedback. Any other MessageAction shows
                    // nothing but still reaches the back-stack check below.
                    when (action) {
                        is BubbleUpEverythingNow, is Follow, is Unfollow, is MarkAllSeen -> showMessage()
                        is MarkTrashSuccess -> when (val view = fragment.view) {
                            null -> Unit
                            else -> view.showError(
                                fragment.getString(messageRes),
                                R.string.box_trash_undo,
                                anchorId = R.id.hey_menu_button,
                                onAction = BoxDialogCallback(action, fragment)
                            )
                        }
                    }

                    // BubbleUpEverythingNow also clears the back stack, after its message has been
                    // shown.
                    when (action) {
                        is BubbleUpEverythingNow -> fragment.clearBackStack()
                        else -> Unit
                    }
                }
            }

            else -> when (val action = (p1 as BoxResult<*>).value as BoxAction?) {
                null -> Unit
                else -> {
                    // The retry action reruns the failed BoxAction through BoxActionCallback with
                    // code 1.
                    fragment.view.showError(
                        fragment.getString(action.messageRes),
                        R.string.retry,
                        anchorId = R.id.hey_menu_button,
                        onAction = BoxActionCallback(action, 1)
                    )
                }
            }
        }
        // Every kind returns Unit.
        return Unit
    }
}
