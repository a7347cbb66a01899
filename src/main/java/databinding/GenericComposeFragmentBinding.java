/*
 * Wraps a layout whose root is itself the ComposeView, so the one field is both the content view
 * and what getRoot returns.
 */
package databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

/** The view binding of layout/generic_compose_fragment: a compose view alone. */
public final class GenericComposeFragmentBinding implements ViewBinding {
    public final ComposeView composeView;

    private GenericComposeFragmentBinding(ComposeView composeView) {
        this.composeView = composeView;
    }

    @Override
    public ComposeView getRoot() {
        return composeView;
    }

    /**
     * A root of any other type throws ClassCastException.
     */
    public static GenericComposeFragmentBinding bind(View view) {
        return new GenericComposeFragmentBinding((ComposeView) view);
    }
}
