package dev.fenlario.core.turbo.session;

import dev.fenlario.core.turbo.errors.HttpError;
import dev.fenlario.core.turbo.errors.LoadError;
import dev.fenlario.core.turbo.errors.VisitError;
import dev.fenlario.core.turbo.errors.WebError;
import dev.fenlario.core.turbo.errors.WebSslError;

import functions.ActionFunction;

public final class VisitErrorCallback implements ActionFunction {
    public final int kind;
    public final     VisitError error;
    public VisitErrorCallback(VisitError visitError, int i) {
        this.kind = i;
        this.error = visitError;
    }

    @Override
    public final Object invoke(Object p0) {
        VisitError visitError = this.error;
        // Each kind expects its own error subtype, so a mismatched kind and error throws
        // ClassCastException at the cast. Kind 0 is SSL, 1 web, 2 HTTP, 3 not ready, and any other
        // kind not present.
        switch (this.kind) {
            case 0:
                return Session.TurboWebViewClient.notifySslError((WebSslError) visitError, (SessionCallback) p0);
            case 1:
                return Session.TurboWebViewClient.notifyWebError((WebError) visitError, (SessionCallback) p0);
            case 2:
                return Session.TurboWebViewClient.notifyHttpError((HttpError) visitError, (SessionCallback) p0);
            case 3:
                return Session.notifyNotReadyError((LoadError.NotReady) visitError, (SessionCallback) p0);
            default:
                return Session.notifyNotPresentError((LoadError.NotPresent) visitError, (SessionCallback) p0);
        }
    }
}
