/*
 * Forwards a click to the adapter's current listener, passing the stored payload. The listener is
 * read at click time, so one set after this dispatcher was built still receives the click, and
 * nothing happens while it is null.
 */
package app.menulist;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final MenuListAdapter target;
    public final Object payload;

    public ClickDispatcher(MenuListAdapter target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override public final void onClick(View view) {
        // Every value of kind reaches the same forwarding code.
        switch (this.kind) {
            case 0:
                Function1 actionFunction = this.target.getListener();
                if (actionFunction != null) {
                    actionFunction.invoke(this.payload);
                }
                return;
            default:
                Function1 actionFunction2 = this.target.getListener();
                if (actionFunction2 != null) {
                    actionFunction2.invoke(this.payload);
                }
                return;
        }
    }
}
