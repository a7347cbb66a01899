/*
 * Turns one of three FenlarioFragment handlers into a one-argument Kotlin function. The fragment
 * is fixed at construction, and the argument is supplied on each call.
 */
package dev.fenlario.navigation.fragments;

import dev.fenlario.navigation.session.SessionEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FenlarioFragmentCallback implements Function1<Object, Object> {
    public final int kind;
    public final     FenlarioFragment fragment;
    public FenlarioFragmentCallback(FenlarioFragment fenlarioFragment, int i) {
        this.kind = i;
        this.fragment = fenlarioFragment;
    }

    @Override
    public final Object invoke(Object p0) {
        int i = this.kind;
        FenlarioFragment fenlarioFragment = this.fragment;
        // Kind 0 casts the argument to a String and passes it to onTitleChanged. Kind 1 and every
        // other kind cast it to SessionEvent: kind 1 goes to onSessionEvent and the rest go to
        // onModalSessionEvent.
        switch (i) {
            case 0:
                FenlarioFragment.onTitleChanged(fenlarioFragment, (String) p0);
                break;
            case 1:
                FenlarioFragment.onSessionEvent(fenlarioFragment, (SessionEvent) p0);
                break;
            default:
                FenlarioFragment.onModalSessionEvent(fenlarioFragment, (SessionEvent) p0);
                break;
        }
        return Unit.INSTANCE;
    }
}
