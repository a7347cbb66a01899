/*
 * Adapts a Kotlin no-argument function to the platform back-invoked callback, so that a back
 * gesture runs that function; kind decides how a null function is handled.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

public final class OnBackInvokedCallbackAdapter implements OnBackInvokedCallback {
    /**
     * Both fields are final and public, so one adapter keeps a single behaviour for its whole
     * life.
     */
    public final int kind;
    public final kotlin.jvm.functions.Function0<?> action;

    public OnBackInvokedCallbackAdapter(int kind, kotlin.jvm.functions.Function0<?> action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onBackInvoked() {
        // Kind 0 always invokes action. Any other kind skips a null action.
        switch (kind) {
            case 0:
                action.invoke();
                return;
            default:
                if (action != null) {
                    action.invoke();
                }
                return;
        }
    }
}
