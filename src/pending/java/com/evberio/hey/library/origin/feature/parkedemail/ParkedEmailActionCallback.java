package com.evberio.hey.library.origin.feature.parkedemail;

import kotlin.Unit;

import functions.ActionFunction;
import functions.Producer;

/**
 * Producer that passes the stored parked email to the stored action on each invoke and returns
 * Unit. Every kind value leads to that same call.
 */
public final class ParkedEmailActionCallback implements Producer {

    public final int kind;

    public final ActionFunction action;
    public final ParkedEmail email;

    public ParkedEmailActionCallback(ActionFunction actionFunction, ParkedEmail parkedEmail, int kind) {
        this.kind = kind;
        this.action = actionFunction;
        this.email = parkedEmail;
    }

    @Override // functions.Producer
    public final Object invoke() {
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
