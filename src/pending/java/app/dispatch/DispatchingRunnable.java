/*
 * Runs a stored Producer in a way chosen by the kind fixed at construction. Kinds 1, 2, 4, 5 and
 * any unknown kind invoke it directly; kinds 0 and 6 to 9 hand it to helper functions in other
 * packages; kind 3 runs it inside a named trace section.
 */
package app.dispatch;

import android.os.Trace;

import androidx.compose.ui.platform.AndroidComposeView;

import dev.fenlario.core.bridge.HelpersKt;
import dev.fenlario.core.turbo.util.CoreExtensionsKt;
import dev.fenlario.navigation.navigator.Navigator;
import dev.fenlario.turbo.util.TurboExtensionsKt;

import app.functions.Producer;

/**
 * Runnable whose action is selected by {@code kind}.
 */
public final class DispatchingRunnable implements Runnable {

    public final Producer action;
    public final int kind;

    public DispatchingRunnable(int classId, Producer action) {
        this.kind = classId;
        this.action = action;
    }

    @Override
    public final void run() {
        int schemeId = this.kind;
        Producer runnable = this.action;

        switch (schemeId) {
            case 0:
                HelpersKt.a(runnable);
                return;

            case 1:
                runnable.invoke();
                return;

            case 2:
                runnable.invoke();
                return;

            case 3:
                Class cls = AndroidComposeView.O0;
                Trace.beginSection("AndroidOwner:outOfFrameExecutor");
                // The finally block ends the section even when the action throws, keeping Trace's
                // begin and end calls paired on this thread.
                try {
                    runnable.invoke();
                } finally {
                    Trace.endSection();
                }
                return;

            case 4:
                runnable.invoke();
                return;

            case 5:
                runnable.invoke();
                return;

            case 6:
                CoreExtensionsKt.a(runnable);
                return;

            case 7:
                Navigator.d(runnable);
                return;

            case 8:
                dev.fenlario.strada.HelpersKt.a(runnable);
                return;

            case 9:
                TurboExtensionsKt.b(runnable);
                return;

            default:
                // Any other kind behaves like kinds 1, 2, 4 and 5.
                runnable.invoke();
        }
    }
}
