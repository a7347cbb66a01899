package dev.fenlario.navigation.navigator;

import functions.Producer;

public final class NavigatorCallbackAction implements Producer {
    public final int kind;
    public final     Navigator navigator;
    public final     Producer action;
    public NavigatorCallbackAction(Navigator navigator2, Producer function0, int i) {
        this.kind = i;
        this.navigator = navigator2;
        this.action = function0;
    }

    @Override // functions.Producer
    public final Object invoke() {
    	Producer function0 = this.action;
    	int i = this.kind;
    	Navigator navigator2 = this.navigator;
    	// Kind 0 navigates up and 1 clears everything. Any other kind pops back. In each case the
    	// captured action is passed along.
    	return i != 0 ? i != 1 ? Navigator.popBackAndRun(navigator2, function0) : Navigator.clearAllAndRun(navigator2, function0) : Navigator.navigateUpAndRun(navigator2, function0);
    }
}
