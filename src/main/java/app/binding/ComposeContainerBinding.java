/*
 * Pairs a ConstraintLayout root with the ComposeView inside it; the overridden getRoot returns
 * that root unchanged, with no variant choice.
 */
package app.binding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.BoxRowBinding;

public final class ComposeContainerBinding implements BoxRowBinding {


    public ComposeContainerBinding(ConstraintLayout rootLayout, ComposeView composeView) {
        this.rootLayout = rootLayout;
        this.composeView = composeView;
    }

    public final ComposeView composeView;

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public final ConstraintLayout rootLayout;
}
