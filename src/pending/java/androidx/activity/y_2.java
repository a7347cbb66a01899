/*
 * Back-press handler extending s_2 that dispatches on kind, with owner cast to the type each kind
 * expects. Kind 0 passes this handler to an ActionFunction, kind 1 calls q on a navigation
 * controller, kind 2 sends g0_2(true) through a ChatActivity, and any other kind emits a
 * CloseScreen built from a ComposeReplyActivity and its field text.
 */
package androidx.activity;

import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity;
import com.melvinia.beacon.internal.presentation.ui.chat.g0_2;
import com.melvinia.beacon.internal.presentation.ui.reply.ComposeReplyActivity;

import app.actions.CloseScreen;
import app.keyevent.ResourceUtils;

public final class y_2 extends s_2 {
    public final int a;
    public final Object b;

    public y_2(Object owner, int kind) {
        super(true);
        this.a = kind;
        this.b = owner;
    }

    public y_2(androidx.navigation.o_2 controller) {
        // Navigation controllers always get kind 1 and pass false to the superclass, unlike the
        // general constructor's true.
        super(false);
        this.a = 1;
        this.b = controller;
    }

    @Override
    public final void handleOnBackPressed() {
        int kind = this.a;
        Object owner = this.b;
        switch (kind) {
            case 0:
                ((functions.ActionFunction) owner).invoke(this);
                return;
            case 1:
                ((androidx.navigation.o_2) owner).q();
                return;
            case 2:
                ChatActivity activity = (ChatActivity) owner;
                int i = ChatActivity.s;
                activity.b().a(new g0_2(true));
                return;
            default:
                ComposeReplyActivity activity2 = (ComposeReplyActivity) owner;
                int i2 = ComposeReplyActivity.n;
                activity2.o().c(new CloseScreen(ResourceUtils.fromContext(activity2), String.valueOf(activity2.r().f.getText())));
                return;
        }
    }
}
