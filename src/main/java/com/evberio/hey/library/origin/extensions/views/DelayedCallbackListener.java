/*
 * Animator listener that dispatches on an integer mode fixed at construction. In mode 0 it invokes
 * the stored function once the animation ends, and in any other mode it makes the image viewer's
 * chrome visible as the animation starts. Cancel and repeat events do nothing in any mode, and the
 * private handlers are never called from the listener methods.
 */
package com.evberio.hey.library.origin.extensions.views;

import android.animation.Animator;

import com.evberio.hey.library.origin.feature.viewers.ImageViewerFragment;

final public class DelayedCallbackListener implements Animator.AnimatorListener {
    public final int mode;
    public final Object target;

    private final void onStartFade(Animator animation) {
    }

    private final void onEndFade(Animator animation) {
    }

    private final void onFlip(Animator animation) {
    }

    private final void onSlide(Animator animation) {
    }

    private final void onZoom(Animator animation) {
    }

    private final void onBounce(Animator animation) {
    }

    /**
     * target must match mode: a Function0 for 0 and an ImageViewerFragment otherwise, or
     * the casts throw ClassCastException.
     */
    public DelayedCallbackListener(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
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
        // Placed in the end event only, yet Animator calls onAnimationEnd after onAnimationCancel,
        // so a cancelled animation still invokes the function.
        case 0:
            ((kotlin.jvm.functions.Function0<?>) target).invoke();
            return;
        default:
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
        case 0:
            return;
        default:
            // Done at start rather than end, so the chrome is already shown while the animation
            // runs; the cast throws ClassCastException if target is not an ImageViewerFragment.
            ImageViewerFragment.Companion.setChromeVisible((ImageViewerFragment) target, true);
            return;
        }
    }
}
