/*
 * Binds a bulk action bar layout, exposing its ConstraintLayout root, a list and a cancel button.
 * bind requires four child IDs, the outer bar frame and the cancel-button frame among them, and
 * casts the root only after all are found.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.evberio.hey.library.resources.R;
import com.google.android.material.button.MaterialButton;

import viewbinding.BoxRowBinding;

public final class BulkActionBarBinding implements BoxRowBinding {
    public final ConstraintLayout root;
    public final MaterialButton cancelButton;
    public final RecyclerView recyclerView;

    /**
     * Parameters come in root, list, button order, which differs from the field order; bind passes
     * them in this order.
     */
    public BulkActionBarBinding(ConstraintLayout root, RecyclerView recyclerView, MaterialButton cancelButton) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static BulkActionBarBinding bind(@NonNull View rootView) {
        int id;

        missingId: {
            id = R.id.bulk_action_bar;
            FrameLayout bulkActionBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (bulkActionBar == null) {
                break missingId;
            }

            id = R.id.bulk_action_bar_list;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.bulk_action_cancel;
            MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.bulk_action_cancel_container;
            FrameLayout cancelButtonContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (cancelButtonContainer == null) {
                break missingId;
            }

            // The root cast is last, so a root of another type throws ClassCastException only
            // after every child lookup succeeded; a missing child is reported first.
            return new BulkActionBarBinding((ConstraintLayout) rootView, recyclerView, cancelButton);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
