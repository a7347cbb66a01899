/*
 * Pairs a coordinator root with one MaterialButton; with no bind method here, instances come from
 * the constructor, which stores both as given, and getRoot returns the coordinator.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;

import viewbinding.BoxRowBinding;

public final class ButtonBarBinding implements BoxRowBinding {
    public final CoordinatorLayout coordinator;
    public final MaterialButton button;

    public ButtonBarBinding(CoordinatorLayout coordinator, MaterialButton button) {
        this.coordinator = coordinator;
        this.button = button;
    }

    @Override
    public View getRoot() {
        return coordinator;
    }
}
