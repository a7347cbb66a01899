package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.views.ButtonConstraintLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * The view binding of an action row: its clickable root, its icon and its title. variant says
 * which layout it was bound from; the root is the same for all.
 */
public final class ActionBarItemBinding implements ViewBinding {
    public final int variant;

    public final ButtonConstraintLayout rootLayout;

    public final AppCompatImageView icon;

    public final MaterialTextView title;

    public ActionBarItemBinding(ButtonConstraintLayout rootLayout, AppCompatImageView icon, MaterialTextView title, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
