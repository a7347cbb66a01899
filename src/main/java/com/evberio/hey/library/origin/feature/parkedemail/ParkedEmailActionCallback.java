/*
 * Wraps a one-argument action and one parked email into a no-argument callback, so that invoking
 * it later applies the stored action to the stored email and returns Unit.
 */
package com.evberio.hey.library.origin.feature.parkedemail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ParkedEmailActionCallback implements Function0<Unit> {

    public final int kind;

    public final Function1<ParkedEmail, Unit> action;
    public final ParkedEmail email;

    public ParkedEmailActionCallback(Function1<ParkedEmail, Unit> actionFunction, ParkedEmail parkedEmail, int kind) {
        this.kind = kind;
        this.action = actionFunction;
        this.email = parkedEmail;
    }

    @Override
    public final Unit invoke() {
        // Both branches make the same call, so every value of kind gives the same result.
        switch (this.kind) {
            case 0:
                this.action.invoke(this.email);
                return Unit.INSTANCE;
            default:
                this.action.invoke(this.email);
                return Unit.INSTANCE;
        }
    }
}
