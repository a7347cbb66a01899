package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The binding of the Imbox's stickies row: the space it keeps below the cover art (BoxItemViewHolder). */
public final class StickyItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private StickyItemBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static StickyItemBinding bind(View rootView) {
        return new StickyItemBinding((ConstraintLayout) rootView);
    }
}
