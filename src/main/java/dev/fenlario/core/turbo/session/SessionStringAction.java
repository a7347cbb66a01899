/*
 * Defers a Session call on a URL as a no-argument Kotlin function. The session and URL are fixed
 * at construction and used only when invoke runs.
 */
package dev.fenlario.core.turbo.session;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SessionStringAction implements Function0<Object> {
    public final int kind;
    public final     Session session;
    public final     String url;
    public SessionStringAction(Session session2, String str, int i) {
        this.kind = i;
        this.session = session2;
        this.url = str;
    }

    @Override
    public final Object invoke() {
    	String str = this.url;
    	int i = this.kind;
    	Session session2 = this.session;
    	// Kind 0 visits the URL, and every nonzero kind restores it instead.
    	if (i != 0) {
    		Session.restoreLocation(session2, str);
    	} else {
    		Session.visitLocation(session2, str);
    	}
    	return Unit.INSTANCE;
    }
}
