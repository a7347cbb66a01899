/*
 * Routes taps on a chat attachment row to the holder's callbacks. Kind 0 opens the item through
 * onOpenAttachment, behind a time throttle kept in the holder's subscriptions. Any other kind
 * reports the item to attachmentUploadFailsListener with no throttle.
 */
package app.chat.item;

import app.lambdas.DelayConfig;

import android.view.View;

import app.chat.model.ChatEventItem;

public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final ChatAttachmentViewHolder host;
    public final ChatEventItem item;

    public ClickAction(ChatAttachmentViewHolder host, ChatEventItem item, int kind) {
        this.kind = kind;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // ignore clicks that arrive within the throttle interval of the previous one
                DelayConfig throttle = this.host.subscriptions;
                long now = System.currentTimeMillis();
                long lastClickTime = throttle.lastTime;
                // A lastTime of 0 means no earlier accepted tap; otherwise the gap must exceed
                // initialDelay, e.g. with 500 and a last tap at 1000, a tap at 1400 is dropped and
                // one at 1600 opens.
                if (lastClickTime == 0L || now - lastClickTime > throttle.initialDelay) {
                    // Only accepted taps move lastTime, so dropped ones do not extend the wait;
                    // the throttle lives on the host, so all its actions share one window.
                    throttle.lastTime = now;
                    this.host.onOpenAttachment.invoke(this.item);
                }
                break;
            }
            default:
                this.host.attachmentUploadFailsListener.invoke(this.item);
                break;
        }
    }
}
