/*
 * Defers one of seven Navigator routing operations for a fixed NavigatorRule as a no-argument
 * Kotlin function. Kind selects the operation, and nothing runs until invoke is called.
 */
package dev.fenlario.navigation.navigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigatorRuleAction implements Function0<Object> {
    public final int kind;
    public final     Navigator navigator;
    public final     NavigatorRule rule;
    public NavigatorRuleAction(Navigator navigator2, NavigatorRule navigatorRule, int i) {
        this.kind = i;
        this.navigator = navigator2;
        this.rule = navigatorRule;
    }

    @Override
    public final Object invoke() {
    	NavigatorRule navigatorRule = this.rule;
    	int i = this.kind;
    	Navigator navigator2 = this.navigator;
    	// Kinds 0 to 5 pick routeForward, routeReplace, routeReplaceRoot, routeBack, routeRefresh
    	// and routeClearAll. Each case returns at once, so only one route runs.
    	switch (i) {
    	case 0:
    		Navigator.routeForward(navigator2, navigatorRule);
    		return Unit.INSTANCE;

    	case 1:
    		Navigator.routeReplace(navigator2, navigatorRule);
    		return Unit.INSTANCE;
    	case 2:
    		Navigator.routeReplaceRoot(navigator2, navigatorRule);
    		return Unit.INSTANCE;
    	case 3:
    		Navigator.routeBack(navigator2, navigatorRule);
    		return Unit.INSTANCE;
    	case 4:
    		Navigator.routeRefresh(navigator2, navigatorRule);
    		return Unit.INSTANCE;
    	case 5:
    		Navigator.routeClearAll(navigator2, navigatorRule);
    		return Unit.INSTANCE;
    	}
    	// Reached only when kind is outside 0 to 5, for example 6 or -1, and routes the rule to a
    	// modal.
    	Navigator.routeToModal(navigator2, navigatorRule);
    	return Unit.INSTANCE;
    }
}
