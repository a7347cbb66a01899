/*
 * Lifecycle callback for a ComponentActivity, with behavior fixed by kind: kind 0 cancels pending
 * input events on the window's decor view at ON_STOP, and any other kind passes source and event
 * to ComponentActivity.e.
 */
package androidx.activity;

import android.view.View;
import android.view.Window;

import androidx.lifecycle.Lifecycle$Event;
import androidx.lifecycle.b0_2;

public final class e_2 implements androidx.lifecycle.z_2 {
    public final int a;
    public final ComponentActivity b;

    public e_2(ComponentActivity activity, int kind) {
        this.a = kind;
        this.b = activity;
    }

    @Override
    public final void g(b0_2 source, Lifecycle$Event event) {
        int kind = this.a;
        ComponentActivity activity = this.b;
        switch (kind) {
            case 0:
                int i = ComponentActivity.a;
                if (event == Lifecycle$Event.ON_STOP) {
                    Window w = activity.getWindow();
                    // peekDecorView never creates the decor, so the call is skipped while the
                    // window or its decor view is absent.
                    if (w != null) {
                        View decor = w.peekDecorView();
                        if (decor != null) {
                            decor.cancelPendingInputEvents();
                        }
                    }
                }
                return;
            default:
                ComponentActivity.e(activity, source, event);
                return;
        }
    }
}
