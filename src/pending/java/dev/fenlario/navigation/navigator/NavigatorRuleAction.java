package dev.fenlario.navigation.navigator;

import functions.Producer;

public final class NavigatorRuleAction implements Producer {
    public final int kind;
    public final     Navigator navigator;
    public final     NavigatorRule rule;
    public NavigatorRuleAction(Navigator navigator2, NavigatorRule navigatorRule, int i) {
        this.kind = i;
        this.navigator = navigator2;
        this.rule = navigatorRule;
    }

    @Override // functions.Producer
    public final Object invoke() {
    	NavigatorRule navigatorRule = this.rule;
    	int i = this.kind;
    	Navigator navigator2 = this.navigator;
    	// Kind 0 routes forward, 1 replaces, 2 replaces the root, 3 goes back, 4 refreshes, and 5
    	// clears all. Any other kind, including negatives, leaves the switch and routes to a
    	// modal.
    	switch (i) {
    	case 0:
    		return Navigator.routeForward(navigator2, navigatorRule);

    	case 1:
    		return Navigator.routeReplace(navigator2, navigatorRule);
    	case 2:
    		return Navigator.routeReplaceRoot(navigator2, navigatorRule);
    	case 3:
    		return Navigator.routeBack(navigator2, navigatorRule);
    	case 4:
    		return Navigator.routeRefresh(navigator2, navigatorRule);
    	case 5:
    		return Navigator.routeClearAll(navigator2, navigatorRule);
    	}
    	return Navigator.routeToModal(navigator2, navigatorRule);
    }
}
