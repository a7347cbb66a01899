/*
 * Wraps one of four static Session notifications as a one-argument Kotlin function over a
 * SessionCallback, with kind choosing which one runs.
 */
package dev.fenlario.core.turbo.session;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SessionCallbackAction implements Function1<Object, Object> {
    public final int kind;

    public SessionCallbackAction(int i) {
        this.kind = i;
    }

    @Override 
    public final Object invoke(Object p0) {
        int i;
        SessionCallback sessionCallback = (SessionCallback) p0;
        i = this.kind;
		// Kinds 0, 1 and 2 map to notifyRenderProcessGone, notifyPageInvalidated and
		// notifySessionReady. Any other value, including negatives, falls through to
		// notifyVisitCancelled.
		if (i == 0) {
			Session.TurboWebViewClient.notifyRenderProcessGone(sessionCallback);
		} else if (i == 1) {
			Session.notifyPageInvalidated(sessionCallback);
		} else if (i == 2) {
			Session.notifySessionReady(sessionCallback);
		} else {
			Session.notifyVisitCancelled(sessionCallback);
		}
    return Unit.INSTANCE;
    }
}
