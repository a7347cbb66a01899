/*
 * Sums vertical scroll distance into the owner's shared counter, but only while a drag or fling is
 * under way. scrollState follows the RecyclerView scroll state through compare-and-set steps, and
 * onScrolled reads it to decide whether to add dy.
 */
package app.feedback;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicInteger;

public final class FeedbackScrollListener extends RecyclerView.OnScrollListener {
    public final AtomicInteger scrollState;
    public final ChatRatingPresenter owner;

    public FeedbackScrollListener(final ChatRatingPresenter owner) {
        super();
        this.owner = owner;
        scrollState = new AtomicInteger(0);
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        // follows idle -> dragging -> settling -> idle, so scrolls are only counted while not idle
        scrollState.compareAndSet(RecyclerView.SCROLL_STATE_IDLE, newState);
        // A settle that starts straight from idle is already recorded by the step above.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Idle clears either settling or dragging: drag (1), then fling (2), then idle
                // resets 2 to 0, while a drag released without a fling resets 1 to 0.
                if (!scrollState.compareAndSet(2, newState)) {
                    scrollState.compareAndSet(1, newState);
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                scrollState.compareAndSet(RecyclerView.SCROLL_STATE_IDLE, newState);
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                scrollState.compareAndSet(1, newState);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onScrolled(final RecyclerView rv, final int dx, final int dy) {
        // Scrolls reported while the state is idle add nothing; dy is signed, so scrolling back up
        // lowers the counter.
        if (scrollState.get() != RecyclerView.SCROLL_STATE_IDLE) {
            owner.counter.getAndAdd(dy);
        }
    }
}
