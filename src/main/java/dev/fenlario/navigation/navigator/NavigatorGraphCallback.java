/*
 * When applied to a NavGraphBuilder, hands it together with the stored NavigatorGraphBuilder to
 * one of two static configuration methods on NavigatorGraphBuilder.
 */
package dev.fenlario.navigation.navigator;

import androidx.navigation.NavGraphBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NavigatorGraphCallback implements Function1<Object, Object> {
    public final int kind;
    public final     NavigatorGraphBuilder builder;
    public NavigatorGraphCallback(NavigatorGraphBuilder navigatorGraphBuilder, int i) {
        this.kind = i;
        this.builder = navigatorGraphBuilder;
    }

    @Override
    public final Object invoke(Object p0) {
        NavigatorGraphBuilder navigatorGraphBuilder = this.builder;
        // The argument must be a NavGraphBuilder; any other type throws ClassCastException.
        NavGraphBuilder navGraphBuilder = (NavGraphBuilder) p0;
        // Kind 0 goes to configureStartDestination. Any nonzero kind, such as 1 or -1, goes to
        // configureDestination.
        if (this.kind != 0) {
    		NavigatorGraphBuilder.configureDestination(navigatorGraphBuilder, navGraphBuilder);
        } else {
		NavigatorGraphBuilder.configureStartDestination(navigatorGraphBuilder, navGraphBuilder);
        }
        return Unit.INSTANCE;
    }
}
