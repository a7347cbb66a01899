package dev.fenlario.navigation.navigator;

import functions.Producer;

public final class NavigatorSimpleAction implements Producer {
    public final int kind;
    public final     Navigator navigator;
    public  NavigatorSimpleAction(Navigator navigator2, int i) {
        this.kind = i;
        this.navigator = navigator2;
    }

    @Override // functions.Producer
    public final Object invoke() {
    	int i = this.kind;
    	Navigator navigator2 = this.navigator;
    	// Kind 0 clears the whole back stack. Any other value pops a single entry.
    	return i != 0 ? Navigator.popBackStack(navigator2) : Navigator.clearBackStack(navigator2);
    }
}
