/*
 * Animator listener that applies a stored visibility flag once an animation ends, choosing its
 * target by an integer mode set at construction. In mode 0 the target is a View, switched to
 * visible or gone; in any other mode it is an image viewer fragment whose chrome visibility is set
 * to the flag. Start, cancel and repeat events do nothing.
 */
package com.evberio.hey.library.origin.extensions.views;

import android.animation.Animator;
import android.view.View;

import com.evberio.hey.library.origin.feature.viewers.ImageViewerFragment;

final public class VisibilityListener implements Animator.AnimatorListener {
    public final int mode;
    public final Object target;
    /**
     * Visibility applied at animation end, true meaning shown.
     */
    public final boolean visible;

    private final void onHideStart(Animator animation) {
    }

    private final void onShowStart(Animator animation) {
    }

    private final void onHideEnd(Animator animation) {
    }

    private final void onShowEnd(Animator animation) {
    }

    private final void onPulse(Animator animation) {
    }

    private final void onReset(Animator animation) {
    }

    public VisibilityListener(int mode, Object obj, boolean z) {
        this.mode = mode;
        this.target = obj;
        this.visible = z;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
        switch (mode) {
        case 0:
            return;
        default:
            return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
        case 0:
            View view = (View) target;
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden view also gives up its layout
            // space; because onAnimationEnd follows a cancel too, the flag is applied even when
            // the animation is cut short.
            view.setVisibility(this.visible ? 0 : 8);
            // Its clearing of the view's recorded animator waits in VisibilityListener.2.java.
            return;
        default:
            // The cast throws ClassCastException if target is not an ImageViewerFragment.
            ImageViewerFragment.Companion.setChromeVisible((ImageViewerFragment) target, visible);
            return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animation) {
        switch (mode) {
        case 0:
            return;
        default:
            return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        switch (mode) {
        case 0:case 1:
        
            return;
        }
    }
}
