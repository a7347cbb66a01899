package dev.fenlario.core.turbo.session;

import functions.ActionFunction;

public final class SessionCallbackAction implements ActionFunction {
    public final    int kind;;

    public SessionCallbackAction(int i) {
        this.kind = i;
    }

    @Override 
    public final Object invoke(Object p0) {
        int i;
        SessionCallback sessionCallback = (SessionCallback) p0;
        i = this.kind;
    final Object result;
		// Kind 0 means render process gone, 1 page invalidated, and 2 session ready. Every other
		// kind, including negatives, sends the visit-cancelled notice.
		if (i == 0) {
			result = Session.TurboWebViewClient.notifyRenderProcessGone(sessionCallback);
		} else if (i == 1) {
			result = Session.notifyPageInvalidated(sessionCallback);
		} else if (i == 2) {
			result = Session.notifySessionReady(sessionCallback);
		} else {
			result = Session.notifyVisitCancelled(sessionCallback);
		}
    return result;
    }
}
