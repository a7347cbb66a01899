/*
 * Holds a Visit and, when applied to a SessionCallback, reports that visit through
 * notifyVisitStarted, notifyVisitCompleted or notifyVisitRendered on Session, chosen by kind.
 */
package dev.fenlario.core.turbo.session;

import dev.fenlario.core.turbo.visit.Visit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SessionVisitCallback implements Function1<Object, Object> {
    public final int kind;
    public final     Visit visit;

    public SessionVisitCallback(Visit visit, int i) {
        this.kind = i;
        this.visit = visit;
    }

    @Override
    public final Object invoke(Object p0) {
        // An argument that is not a SessionCallback throws ClassCastException before any
        // notification.
        SessionCallback sessionCallback = (SessionCallback) p0;
        int i = this.kind;
        Visit visit = this.visit;
        // Kind 0 means started and kind 1 means completed. Kind 2 and any other value report
        // rendered.
        if (i == 0) {
            Session.notifyVisitStarted(visit, sessionCallback);
        } else if (i == 1) {
            Session.notifyVisitCompleted(visit, sessionCallback);
        } else {
            Session.notifyVisitRendered(visit, sessionCallback);
        }
        return Unit.INSTANCE;
    }
}
