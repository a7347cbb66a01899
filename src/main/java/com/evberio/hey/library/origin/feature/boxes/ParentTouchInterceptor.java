/*
 * On every touch event, both kinds ask the view's parent to stop intercepting and then leave the
 * event unconsumed.
 */
package com.evberio.hey.library.origin.feature.boxes;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the parent from intercepting touches so the touched view handles them itself.
 */
public final class ParentTouchInterceptor implements View.OnTouchListener {

    public final int kind;

    public ParentTouchInterceptor(int kind) { this.kind = kind;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.kind) {
            case 0 -> { v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false lets the view's own touch handling still receive the event.
                return false;
            }
            default -> {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        }
    }
}
