package dev.fenlario.navigation.fragments;

import dev.fenlario.navigation.session.SessionEvent;

import functions.ActionFunction;

/**
 * Routes one argument by kind. Kind 0 treats it as a String title. Kind 1 and every other kind
 * treat it as a SessionEvent.
 */
public final class FenlarioFragmentCallback implements ActionFunction {
    public final int kind;
    public final     FenlarioFragment fragment;
    public FenlarioFragmentCallback(FenlarioFragment fenlarioFragment, int i) {
        this.kind = i;
        this.fragment = fenlarioFragment;
    }

    @Override
    public final Object invoke(Object p0) {
        Object m;
        int i = this.kind;
        FenlarioFragment fenlarioFragment = this.fragment;
        // Kind 1 goes to onSessionEvent, and any other nonzero value goes to onModalSessionEvent.
        switch (i) {
            case 0:
                m = FenlarioFragment.onTitleChanged(fenlarioFragment, (String) p0);
                break;
            case 1:
                m = FenlarioFragment.onSessionEvent(fenlarioFragment, (SessionEvent) p0);
                break;
            default:
                m = FenlarioFragment.onModalSessionEvent(fenlarioFragment, (SessionEvent) p0);
                break;
        }
        return m;
    }
}
