/*
 * Animator listener with three modes chosen at construction. The first constructor takes a View,
 * an ObjectAnimator and a mode; for modes 0 and 1, animation start hands both to b_2.M. The second
 * constructor fixes mode 2 over a d_2 and a c_2: start resets d_2's e to 0, and each repeat
 * updates c_2 and either restarts the animation or adds one to e. Cancel and end do nothing in any
 * mode, and the private handlers are never called.
 */
package com.evberio.hey.library.origin.extensions.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v4.media.session.b_2;
import android.view.View;

import androidx.swiperefreshlayout.widget.c_2;
import androidx.swiperefreshlayout.widget.d_2;

final public class SpinnerAnimatorListener implements Animator.AnimatorListener {
    public final int mode;
    public final Object animator;
    public final Object view;

    private final void hideArrow(Animator animation) {
    }

    private final void resetSpinner(Animator animation) {
    }

    private final void rotateStep(Animator animation) {
    }

    private final void scaleDown(Animator animation) {
    }

    private final void scaleUp(Animator animation) {
    }

    private final void showArrow(Animator animation) {
    }

    private final void fadeIn(Animator animation) {
    }

    private final void fadeOut(Animator animation) {
    }

    public SpinnerAnimatorListener(View view, ObjectAnimator objectAnimator, int mode) {
        this.mode = mode;
        this.view = view;
        this.animator = objectAnimator;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
        switch (mode) {
        case 0:
        case 1:
        default:
            return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
        case 0:
        case 1:
        default:
            return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animation) {
        switch (mode) {
        case 0:
        case 1:
            return;
        default:
            d_2 swipeRefreshLayoutAnimator = (d_2) animator;
            c_2 spinnerView = (c_2) view;
            swipeRefreshLayoutAnimator.a(1.0f, spinnerView, true);
            // Copies e, f and g into k, l and m before the index below changes.
            spinnerView.k = spinnerView.e;
            spinnerView.l = spinnerView.f;
            spinnerView.m = spinnerView.g;
            // Advances j with wrap-around over the length of i: with 4 entries and j at 3, (3 + 1)
            // % 4 gives 0.
            spinnerView.a((spinnerView.j + 1) % spinnerView.i.length);
            // Flag f asks for a restart; it is cleared first so the next repeat does not restart
            // again.
            if (swipeRefreshLayoutAnimator.f) {
                swipeRefreshLayoutAnimator.f = false;
                // Restarts from the beginning with a 1332 ms duration; the cancel and end events
                // this fires do nothing in mode 2, so they do not interfere with the restart.
                animation.cancel();
                animation.setDuration(1332L);
                animation.start();
                if (spinnerView.n) {
                    spinnerView.n = false;
                    return;
                }
                return;
            }
            // Counts repeats that did not restart; onAnimationStart sets this back to 0.
            swipeRefreshLayoutAnimator.e = swipeRefreshLayoutAnimator.e + 1.0f;
            return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        switch (mode) {
        case 0:case 1:
            b_2.M((View) view, (ObjectAnimator) animator);
            return;
        default:
            ((d_2) animator).e = 0.0f;
            return;
        }
    }

    public SpinnerAnimatorListener(d_2 swipeRefreshLayoutAnimator, c_2 spinnerView) {
        this.mode = 2;
        this.animator = swipeRefreshLayoutAnimator;
        this.view = spinnerView;
    }
}
