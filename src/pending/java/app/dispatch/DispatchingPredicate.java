/*
 * Implements Predicate by forwarding the stored function and the tested value to one of two Bridge
 * companion tests, chosen by kind.
 */
package app.dispatch;

import dev.fenlario.core.bridge.Bridge;

import java.util.function.Predicate;

import app.functions.ActionFunction;

/**
 * Predicate whose test is selected by {@code kind}.
 */
public final class DispatchingPredicate implements Predicate {

    public final int kind;
    public final ActionFunction function;

    public DispatchingPredicate(int index, ActionFunction func) {
        this.kind = index;
        this.function = func;
    }

    @Override
    public final boolean test(Object value) {
        switch (kind) {
            case 0:
                // Kind 0 needs function to be a DispatchingFunction; otherwise this cast throws
                // ClassCastException.
                return ((Bridge.Companion) null).a((DispatchingFunction) function, value);
            default:
                return dev.fenlario.strada.Bridge.Companion.a(function, value);
        }
    }
}
