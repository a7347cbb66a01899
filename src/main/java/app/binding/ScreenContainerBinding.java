/*
 * Binds screen containers whose root can be one of eight types, chosen by the caller-supplied
 * variant. Both constructors store into the same five fields. Fields are typed loosely as View or
 * Object, so each variant can place different objects in first and second.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evberio.hey.library.resources.views.ButtonConstraintLayout;

import viewbinding.BoxRowBinding;

public final class ScreenContainerBinding implements BoxRowBinding {
    public final int variant;


    /**
     * Use this form when first and second are not plain views; content must be a FrameLayout.
     */
    public ScreenContainerBinding(ViewGroup container, Object first, FrameLayout content, Object second, View footer, int variant) {
        this.variant = variant;
        this.container = container;
        this.first = first;
        this.content = content;
        this.second = second;
        this.footer = footer;
    }


    /**
     * Here content precedes first, the reverse of the other constructor, so positional arguments
     * are not interchangeable between the two.
     */
    public ScreenContainerBinding(ViewGroup container, View content, View first, View second, TextView footer, int variant) {
        this.variant = variant;
        this.container = container;
        this.content = content;
        this.first = first;
        this.second = second;
        this.footer = footer;
    }

    public final View content;

    @Override
    public final View getRoot() {
        // variant picks the expected root class: 0 expects a ButtonConstraintLayout, and any value
        // below 0 or above 6 expects a CoordinatorLayout. A container of another type throws
        // ClassCastException.
        switch ((variant)) {
            case 0: return (ButtonConstraintLayout) container;
            case 1: return (RelativeLayout) container;
            case 2: return (RelativeLayout) container;
            case 3: return (ConstraintLayout) container;
            case 4: return (ConstraintLayout) container;
            case 5: return (ConstraintLayout) container;
            case 6: return (CardView) container;
            default: return (CoordinatorLayout) container;
        }
    }

    public final Object second;

    public final ViewGroup container;

    public final View footer;

    public final Object first;
}
