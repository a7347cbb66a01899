/*
 * Packages a Navigator and a stored Function0 as a single no-argument function. When invoked, it
 * passes both to one of three static Navigator methods selected by kind.
 */
package dev.fenlario.navigation.navigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigatorCallbackAction implements Function0<Object> {
    public final int kind;
    public final     Navigator navigator;
    public final     Function0<?> action;
    public NavigatorCallbackAction(Navigator navigator2, Function0<?> function0, int i) {
        this.kind = i;
        this.navigator = navigator2;
        this.action = function0;
    }

    @Override
    public final Object invoke() {
    	Function0<?> function0 = this.action;
    	int i = this.kind;
    	Navigator navigator2 = this.navigator;
    	// Kind 0 goes to navigateUpAndRun and kind 1 to clearAllAndRun. Kind 2 and every other
    	// value go to popBackAndRun.
    	if (i == 0) {
    		Navigator.navigateUpAndRun(navigator2, function0);
    	} else if (i == 1) {
    		Navigator.clearAllAndRun(navigator2, function0);
    	} else {
    		Navigator.popBackAndRun(navigator2, function0);
    	}
    	return Unit.INSTANCE;
    }
}
