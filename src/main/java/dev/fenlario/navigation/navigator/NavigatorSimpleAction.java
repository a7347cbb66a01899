/*
 * Wraps one of two parameterless Navigator back-stack operations as a Kotlin Function0, with kind
 * choosing the operation when invoke runs.
 */
package dev.fenlario.navigation.navigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigatorSimpleAction implements Function0<Object> {
    public final int kind;
    public final     Navigator navigator;
    public  NavigatorSimpleAction(Navigator navigator2, int i) {
        this.kind = i;
        this.navigator = navigator2;
    }

    @Override
    public final Object invoke() {
    	int i = this.kind;
    	Navigator navigator2 = this.navigator;
    	// Kind 0 clears the back stack, and any nonzero kind pops it.
    	if (i != 0) {
    		Navigator.popBackStack(navigator2);
    	} else {
    		Navigator.clearBackStack(navigator2);
    	}
    	return Unit.INSTANCE;
    }
}
