/*
 * Carries a float fixed at construction and, when applied to a SessionCallback, forwards it
 * through one of two TurboWebViewClient notifications chosen by kind.
 */
package dev.fenlario.core.turbo.session;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SessionFloatCallback implements Function1<Object, Object> {
    public final int kind;
    public final     float value;

    public SessionFloatCallback(float f, int i) {
        this.kind = i;
        this.value = f;
    }

    @Override
    public final Object invoke(Object p0) {
        SessionCallback sessionCallback = (SessionCallback) p0;
        int i = this.kind;
        float f = this.value;
        // Kind 0 reports the value as a scale change and any other kind reports it as progress, so
        // new SessionFloatCallback(0.5f, 1) calls notifyProgressChanged with 0.5.
        if (i == 0) {
            Session.TurboWebViewClient.notifyScaleChanged(f, sessionCallback);
        } else {
            Session.TurboWebViewClient.notifyProgressChanged(f, sessionCallback);
        }
        return Unit.INSTANCE;
    }
}
