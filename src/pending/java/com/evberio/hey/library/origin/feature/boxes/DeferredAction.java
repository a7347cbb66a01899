/*
 * Wraps one deferred action as a no-argument function. Kind 0 turns selection mode off through a
 * BoxViewHolder's callback, and any other kind runs a BoxAction's retryAction.
 */
package com.evberio.hey.library.origin.feature.boxes;

import com.evberio.hey.library.origin.feature.boxes.actions.BoxAction;

public final class DeferredAction implements functions.Producer {

    public final int kind;
    /**
     * Must be a BoxViewHolder for kind 0 and a BoxAction otherwise, or the cast throws
     * ClassCastException.
     */
    public final Object target;

    public DeferredAction(Object target, int kind) { this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0 -> { Object holder = this.target;
                ((BoxViewHolder) holder).callback.onSelectionModeChanged(false);
                return kotlin.Unit.INSTANCE;
            }
            default -> {

                BoxAction this$0 = (BoxAction) this.target;
                reflect.KPropertyRef[] properties = BoxFragment.$$delegatedProperties;
                this$0.retryAction.invoke();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
