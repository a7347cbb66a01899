/*
 * Pairs a LinearLayout root with a nested HeaderBinding; getRoot returns the outer LinearLayout,
 * not anything from the header binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import binding.BoxRowBinding;

public final class NestedLayoutBinding implements BoxRowBinding {


    public NestedLayoutBinding(LinearLayout rootLayout, HeaderBinding header) {
        this.rootLayout = rootLayout;
        this.header = header;
    }

    public final HeaderBinding header;

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public final LinearLayout rootLayout;
}
