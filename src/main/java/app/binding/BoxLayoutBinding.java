package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/**
 * The view binding of layout/box_layout: a titled section. [container] is the whole section, to be
 * added to a parent; the root is the section's card, which holds its rows.
 */
public final class BoxLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout container;
    public final TextView title;
    /** The glance row's (variant 2) views: its root, its divider and its text. */
    public final ConstraintLayout rowRoot;
    public final ImageView icon;
    public final TextView description;
    /** The article list's "can't find" row's (variant 8) views: its button and its text. */
    public final Button button;
    public final TextView text;

    public BoxLayoutBinding(LinearLayout container, Button button, TextView text, int variant) {
        this.container = container;
        this.title = null;
        this.rootView = container;
        this.rowRoot = null;
        this.icon = null;
        this.description = null;
        this.button = button;
        this.text = text;
    }

    public BoxLayoutBinding(ConstraintLayout rowRoot, ImageView icon, TextView description, int variant) {
        this.rowRoot = rowRoot;
        this.icon = icon;
        this.description = description;
        this.button = null;
        this.text = null;
        this.container = null;
        this.title = null;
        this.rootView = null;
    }

    private BoxLayoutBinding(LinearLayout container) {
        this.rowRoot = null;
        this.icon = null;
        this.description = null;
        this.button = null;
        this.text = null;
        this.container = container;
        this.title = container.findViewById(R.id.title);
        this.rootView = container.findViewById(R.id.background_layout);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BoxLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new BoxLayoutBinding((LinearLayout) inflater.inflate(R.layout.box_layout, parent, false));
    }
}
