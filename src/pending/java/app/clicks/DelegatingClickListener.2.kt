/*
 * Routes a click by kind, casting the stored target and payload to the types each kind expects. A
 * cast fails if they do not match the kind. The dialog kinds run their handler or callback and
 * then dismiss. The author and message row kinds pass through a time gate whose state is kept on
 * the view holder. Kind 3 calls a holder callback, and kinds 13 and 14 hand everything to the
 * target's handler.
 */
package app.clicks
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import app.chat.adapter.ChatImageViewHolder
import app.chat.item.ChatAuthorViewHolder
import app.chat.item.ChatMessageViewHolder
import app.chat.model.ChatEventItem
import app.chat.model.ChatItemStyle
import app.ui.descriptors.ChoiceDialog
import com.evberio.hey.library.origin.extensions.views.DelayedCallbackListener
import com.evberio.hey.library.origin.feature.boxes.ActionBarItemViewHolder
import com.evberio.hey.library.origin.feature.boxes.BoxSyncCallback
import com.evberio.heyshared.library.models.renvonix.ApiRenvoNixItem
import com.google.android.material.snackbar.Snackbar
import com.melvinia.beacon.internal.presentation.common.widget.chat.ChatComposerBottomBar
import com.melvinia.beacon.internal.presentation.ui.article.h_2

            0 -> {
                val dialog = target as OptionsDialog
                (payload as h_2).invoke(view)
                // The dialog is dismissed only after the handler has run with the clicked view.
                dialog.dismiss()
            }

            /**
             * Same as kind 0: the handler runs with the clicked view, and then the dialog closes.
             */
            1 -> {
                val dialog = target as OptionsDialog
                (payload as h_2).invoke(view)
                dialog.dismiss()
            }

            2 -> {
                val holder = target as ChatAuthorViewHolder
                val item = payload as ChatEventItem
                // With an interval of 500 ms and the last accepted click at 1000, a click at 1500
                // is dropped (500 is not above 500), while one at 1501 passes.
                val debouncer = holder.debounceListener
                val currentTimeMillis = System.currentTimeMillis()
                // Zero marks that no click has been accepted yet, so the first click always
                // passes.
                val lastClickTime = debouncer.lastClickTime
                // Ignore clicks that follow the previous one within the debounce interval.
                if (lastClickTime == 0L || currentTimeMillis - lastClickTime > debouncer.interval) {
                    // The timestamp is updated only for accepted clicks, so rapid taps do not
                    // extend the blocking window.
                    debouncer.lastClickTime = currentTimeMillis
                    holder.onOpenAttachment.invoke(item)
                }
            }

            3 -> {
                val holder = target as ChatImageViewHolder
                val item = payload as ChatEventItem
                // The tap callback gets the item's agent image together with the holder's agent
                // image view.
                holder.onImageTap.invoke(item.agentImage(), holder.binding.chatItemImageAgent)
            }

            4 -> {
                val holder = target as ChatMessageViewHolder
                val item = payload as ChatItemStyle
                // Same gate as kind 2, but its state lives in the message holder's retryDelay,
                // apart from the author holder's.
                val debouncer = holder.retryDelay
                val currentTimeMillis = System.currentTimeMillis()
                val lastClickTime = debouncer.lastClickTime
                // Ignore clicks that follow the previous one within the debounce interval.
                if (lastClickTime == 0L || currentTimeMillis - lastClickTime > debouncer.interval) {
                    debouncer.lastClickTime = currentTimeMillis
                    // Only an accepted click reaches the fails listener, with the row's style
                    // item.
                    holder.failsListener.invoke(item)
                }
            }

            8 -> {
                val callback = target as BoxSyncCallback
                val dialog = payload as ChoiceDialog
                // The callback runs before the dialog closes; kinds 8 to 12 behave identically.
                callback.invoke()
                dialog.dismiss()
            }

            9 -> {
                val callback = target as BoxSyncCallback
                val dialog = payload as ChoiceDialog
                callback.invoke()
                dialog.dismiss()
            }

            10 -> {
                val callback = target as BoxSyncCallback
                val dialog = payload as ChoiceDialog
                callback.invoke()
                dialog.dismiss()
            }

            11 -> {
                val callback = target as BoxSyncCallback
                val dialog = payload as ChoiceDialog
                callback.invoke()
                dialog.dismiss()
            }

            12 -> {
                val callback = target as BoxSyncCallback
                val dialog = payload as ChoiceDialog
                callback.invoke()
                dialog.dismiss()
            }

            13 -> {
                // The snackbar, its action listener and the clicked view go unchanged to
                // Snackbar.a.
                Snackbar.a(target as Snackbar, payload as View.OnClickListener, view)
            }

            14 -> {
                val composerBottomBar = target as ChatComposerBottomBar
                // The payload must be a function with no arguments; it goes with the bar and the
                // view to ChatComposerBottomBar.a.
                val listener = payload as () -> Unit
                ChatComposerBottomBar.a(composerBottomBar, listener, view)
            }
