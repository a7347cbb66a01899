/*
 * Delivers a stored TurboVisitError to a SessionCallback through the handler for its error
 * subtype. Kind selects both the handler and the cast applied to the error. The constructor
 * accepts any TurboVisitError without checking it, so kind and error type must agree when the
 * object is built.
 */
package dev.fenlario.core.turbo.session;

import dev.fenlario.turbo.errors.HttpError;
import dev.fenlario.turbo.errors.LoadError;
import dev.fenlario.turbo.errors.TurboVisitError;
import dev.fenlario.turbo.errors.WebError;
import dev.fenlario.turbo.errors.WebSslError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VisitErrorCallback implements Function1<Object, Object> {
    public final int kind;
    public final     TurboVisitError error;
    public VisitErrorCallback(TurboVisitError visitError, int i) {
        this.kind = i;
        this.error = visitError;
    }

    @Override
    public final Object invoke(Object p0) {
        TurboVisitError visitError = this.error;
        // Kinds 0 to 3 expect WebSslError, WebError, HttpError and LoadError.NotReady, and any
        // other kind expects LoadError.NotPresent. If the stored error is not an instance of the
        // expected type, the cast throws ClassCastException when invoke runs.
        switch (this.kind) {
            case 0:
                Session.TurboWebViewClient.notifySslError((WebSslError) visitError, (SessionCallback) p0);
                break;
            case 1:
                Session.TurboWebViewClient.notifyWebError((WebError) visitError, (SessionCallback) p0);
                break;
            case 2:
                Session.TurboWebViewClient.notifyHttpError((HttpError) visitError, (SessionCallback) p0);
                break;
            case 3:
                Session.notifyNotReadyError((LoadError.NotReady) visitError, (SessionCallback) p0);
                break;
            default:
                Session.notifyNotPresentError((LoadError.NotPresent) visitError, (SessionCallback) p0);
                break;
        }
        return Unit.INSTANCE;
    }
}
