/*
 * Creates the presenter's listeners on demand, with a new object on each invoke. Kind 0 gives a
 * mode 0 LayoutChangeListener, and any other kind gives a FeedbackScrollListener, both bound to
 * the same owner.
 */
package app.feedback;

import kotlin.jvm.functions.Function0;

public final class SupplierFactory implements Function0 {
    public final int kind;
    public final ChatRatingPresenter owner;

    public SupplierFactory(final ChatRatingPresenter receiver, final int i) {
        this.kind = i;
        this.owner = receiver;
    }

    @Override
    public final Object invoke() {
        int id = this.kind;
        switch (id) {
            case 0:
                return new LayoutChangeListener(this.owner, 0);
            default:
                return new FeedbackScrollListener(this.owner);
        }
    }
}
