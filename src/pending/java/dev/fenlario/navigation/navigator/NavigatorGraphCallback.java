package dev.fenlario.navigation.navigator;

import androidx.navigation.h_2;

import functions.ActionFunction;

public final class NavigatorGraphCallback implements ActionFunction {
    public final int kind;
    public final     NavigatorGraphBuilder builder;
    public NavigatorGraphCallback(NavigatorGraphBuilder navigatorGraphBuilder, int i) {
        this.kind = i;
        this.builder = navigatorGraphBuilder;
    }

    @Override // functions.ActionFunction
    public final Object invoke(Object p0) {
        NavigatorGraphBuilder navigatorGraphBuilder = this.builder;
        // The argument must be an h_2; any other type throws ClassCastException.
        h_2 navGraphBuilder = (h_2) p0;
        // Kind 0 configures the start destination. Any nonzero kind calls configureDestination.
        if (this.kind != 0) {
    		return NavigatorGraphBuilder.configureDestination(navigatorGraphBuilder, navGraphBuilder);
        } else {
		return NavigatorGraphBuilder.configureStartDestination(navigatorGraphBuilder, navGraphBuilder);
        }
    }
}
