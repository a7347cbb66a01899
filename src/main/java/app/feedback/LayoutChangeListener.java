/*
 * Watches a view's bottom edge and, when it moves, posts a DispatchRunnable to that view with the
 * signed change, the presenter and the view. Any mode but 0 does nothing.
 */
package app.feedback;

import android.view.View;

/**
 * mode 0 expects a ChatRatingPresenter target; the other modes wait in LayoutChangeListener.2.java.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final Object target;

    public LayoutChangeListener(final Object obj, final int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onLayoutChange(
            final View view, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        int action = this.mode;
        switch (action) {
            case 0: {
                ChatRatingPresenter owner = (ChatRatingPresenter) this.target;
                // Positive when the bottom rises: oldBottom 1800 and bottom 1200 give 600, and a
                // move to 2000 gives -200.
                int diff = oldBottom - bottom;
                if (Math.abs(diff) > 0) {
                    int s = diff;
                    if (view == null) return;
                    // Posting runs the work after the current layout pass rather than inside it.
                    view.post(new DispatchRunnable(s, owner, view));
                }
                return;
            }
        }
    }
}
