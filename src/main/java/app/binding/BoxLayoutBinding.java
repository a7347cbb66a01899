package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

    private BoxLayoutBinding(LinearLayout container) {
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
