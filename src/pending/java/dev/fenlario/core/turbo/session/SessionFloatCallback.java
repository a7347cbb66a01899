package dev.fenlario.core.turbo.session;

import functions.ActionFunction;

public final class SessionFloatCallback implements ActionFunction {
    public final int kind;
    public final     float value;

    public SessionFloatCallback(float f, int i) {
        this.kind = i;
        this.value = f;
    }

    @Override // functions.ActionFunction
    public final Object invoke(Object p0) {
        SessionCallback sessionCallback = (SessionCallback) p0;
        int i = this.kind;
        float f = this.value;
        // Kind 0 passes the float as a scale change. Any other kind passes the same value as
        // progress.
        return i == 0 ? Session.TurboWebViewClient.notifyScaleChanged(f, sessionCallback) : Session.TurboWebViewClient.notifyProgressChanged(f, sessionCallback);
    }
}
