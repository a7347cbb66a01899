/*
 * Lifecycle callback with three behaviors chosen by kind; the two Object fields hold kind-specific
 * types and are cast on every event. Kind 0 sets field e of an x_2 from the ComponentActivity at
 * ON_CREATE, then calls its e with its g. Kind 1 calls p_2.d with a q_2 at ON_DESTROY. Any other
 * kind compares the source lifecycle state with a controller's minimum to set or clear a flag on
 * its callback, and tears down job and controller at DESTROYED.
 */
package androidx.activity;

import androidx.lifecycle.Lifecycle$Event;
import androidx.lifecycle.Lifecycle$State;
import androidx.lifecycle.b0_2;

import kotlinx.coroutines.z0_2;

public final class h_2 implements androidx.lifecycle.z_2 {
    public final int a;
    public final Object b;
    public final Object c;

    public h_2(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void g(b0_2 source, Lifecycle$Event event) {
        int kind = this.a;
        Object second = this.c;
        Object first = this.b;
        switch (kind) {
            case 0:
                x_2 dispatcher = (x_2) first;
                ComponentActivity activity = (ComponentActivity) second;
                int i = ComponentActivity.a;
                if (event == Lifecycle$Event.ON_CREATE) {
                    dispatcher.e = compat.ActivityBackSupport.dispatcherOf(activity);
                    dispatcher.e(dispatcher.g);
                }
                return;
            case 1:
                androidx.core.view.p_2 registry = (androidx.core.view.p_2) first;
                androidx.core.view.q_2 provider = (androidx.core.view.q_2) second;
                // getClass on a null registry throws NullPointerException, so a missing registry
                // fails even for events other than ON_DESTROY.
                registry.getClass();
                if (event == Lifecycle$Event.ON_DESTROY) {
                    registry.d(provider);
                }
                return;
            default:
                androidx.lifecycle.v_2 controller = (androidx.lifecycle.v_2) first;
                z0_2 job = (z0_2) second;
                if (source.getLifecycle().b() == Lifecycle$State.DESTROYED) {
                    job.g(null);
                    controller.a();
                } else {
                    Lifecycle$State state = source.getLifecycle().b();
                    Lifecycle$State minState = controller.b;
                    androidx.lifecycle.k_2 callback = controller.c;
                    // Enum order decides: with minimum STARTED, state CREATED sets callback.a; a
                    // later RESUMED event finds it set, clears it and calls callback.a().
                    if (state.compareTo(minState) < 0) {
                        callback.a = true;
                    } else if (callback.a) {
                        if (callback.b) {
                            // When callback.b is also set the flag cannot be cleared, and the
                            // exception leaves callback.a true.
                            throw new IllegalStateException("Cannot resume a finished dispatcher");
                        }
                        callback.a = false;
                        callback.a();
                    }
                }
                return;
        }
    }
}
