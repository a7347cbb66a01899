package androidx.activity;

import android.window.OnBackInvokedCallback;

public final class t_2 implements OnBackInvokedCallback {
    public final int a;
    public final kotlin.jvm.functions.Function0<?> b;

    public t_2(int kind, kotlin.jvm.functions.Function0<?> action) {
        this.a = kind;
        this.b = action;
    }

    @Override
    public final void onBackInvoked() {
        // Kind 0 always invokes b. Any other kind skips a null b.
        switch (a) {
            case 0:
                b.invoke();
                return;
            default:
                if (b != null) {
                    b.invoke();
                }
                return;
        }
    }
}
