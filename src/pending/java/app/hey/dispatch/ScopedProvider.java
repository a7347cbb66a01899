/*
 * Adapts an r_2 scope into both a list source and a coroutine context element. list ignores its
 * position argument and returns scope.D(). The context operations forward to static helpers in
 * a_2, passing this instance. Every instance returns the same static key object from getKey. plus
 * passes the incoming context first and this second, the reverse of the other helper calls.
 */
package app.hey.dispatch;

import androidx.compose.runtime.r_2;

import java.util.List;

import coroutines.ContextElement;
import coroutines.ContextKey;
import coroutines.CoroutineContext;
import functions.BinaryFunction;
import layout.ListSource;

public final class ScopedProvider implements ListSource, ContextElement {
    public static final io.sentry.hints.h_2 key = new io.sentry.hints.h_2(2);
    public final r_2 scope;

    public ScopedProvider(r_2 scope) {
        this.scope = scope;
    }

    @Override
    public final List list(Integer position) {
        return scope.D();
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        return android.support.v4.media.a_2.o(this, initial, operation);
    }

    @Override
    public final ContextElement get(ContextKey elementKey) {
        return android.support.v4.media.a_2.q(this, elementKey);
    }

    @Override
    public final ContextKey getKey() {
        return key;
    }

    @Override
    public final CoroutineContext minusKey(ContextKey elementKey) {
        return android.support.v4.media.a_2.v(this, elementKey);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return android.support.v4.media.a_2.B(context, this);
    }
}
