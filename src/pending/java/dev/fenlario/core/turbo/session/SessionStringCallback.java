package dev.fenlario.core.turbo.session;

import functions.ActionFunction;

/**
 * Sends the captured url to one callback chosen by kind. Kind 0 means page started, 1 visit
 * proposed, 2 form submission started, and 3 form submission finished. Any other value means
 * location changed.
 */
public final class SessionStringCallback implements ActionFunction {
    public final    int kind;;
    public final   String url;

    public SessionStringCallback(String str, int i) {
        this.kind = i;
        this.url = str;
    }

    @Override // functions.ActionFunction
    public final Object invoke(Object p0) {
        int i;
        SessionCallback sessionCallback;
        sessionCallback = (SessionCallback) p0;
        i = this.kind;
        final Object res;
        if (i == 0) {
        	res = Session.TurboWebViewClient.notifyPageStarted(this.url, sessionCallback);
        } else if (i == 1) {
        	res = Session.notifyVisitProposed(this.url, sessionCallback);
        } else if (i == 2) {
        	res = Session.notifyFormSubmissionStarted(this.url, sessionCallback);
        } else if (i == 3) {
        	res = Session.notifyFormSubmissionFinished(this.url, sessionCallback);
        } else {
        	res = Session.notifyLocationChanged(this.url, sessionCallback);
        }
        return res;
    }
}
