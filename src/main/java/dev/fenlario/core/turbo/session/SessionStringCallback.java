/*
 * Binds a URL at construction and, when applied to a SessionCallback, forwards it to one of five
 * static Session or TurboWebViewClient notifications picked by kind. Its fields are final, so
 * every callback it is applied to receives the same URL and the same notification.
 */
package dev.fenlario.core.turbo.session;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SessionStringCallback implements Function1<Object, Object> {
    public final int kind;
    public final   String url;

    public SessionStringCallback(String str, int i) {
        this.kind = i;
        this.url = str;
    }

    @Override
    public final Object invoke(Object p0) {
        int i;
        SessionCallback sessionCallback;
        sessionCallback = (SessionCallback) p0;
        i = this.kind;
        // Kinds 0 to 3 select notifyPageStarted, notifyVisitProposed, notifyFormSubmissionStarted
        // and notifyFormSubmissionFinished. Any other kind, for example 7, reaches
        // notifyLocationChanged.
        if (i == 0) {
        	Session.TurboWebViewClient.notifyPageStarted(this.url, sessionCallback);
        } else if (i == 1) {
        	Session.notifyVisitProposed(this.url, sessionCallback);
        } else if (i == 2) {
        	Session.notifyFormSubmissionStarted(this.url, sessionCallback);
        } else if (i == 3) {
        	Session.notifyFormSubmissionFinished(this.url, sessionCallback);
        } else {
        	Session.notifyLocationChanged(this.url, sessionCallback);
        }
        return Unit.INSTANCE;
    }
}
