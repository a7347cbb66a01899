/*
 * Holds direct references to the child views of an attachment row across five layout shapes, told
 * apart by the variant field. Four constructors fill the same four fields with differently typed
 * views. getRoot uses variant to cast rootLayout back to the root type of that shape. The static
 * bind method looks up three children by ID under a given root and builds only variant 3, throwing
 * if any child is absent.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvinia.beacon.ui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AttachmentBinding implements ViewBinding {
    /**
     * Constructors fix this at 0, 3 or 4; the int-taking constructor accepts any value the caller
     * passes.
     */
    public final int variant;

    public AttachmentBinding(ConstraintLayout rootLayout, ImageView icon, TextView loader, ConstraintLayout name) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.loader = loader;
        this.name = name;
    }


    /**
     * The only constructor whose variant comes from the caller; name, loader and icon keep the
     * view types passed in.
     */
    public AttachmentBinding(ConstraintLayout rootLayout, View name, TextView loader, TextView icon, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.name = name;
        this.loader = loader;
        this.icon = icon;
    }


    public AttachmentBinding(RelativeLayout rootLayout, ImageView icon, AppCompatTextView name, ProgressBar loader) {
        this.variant = 3;
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.name = name;
        this.loader = loader;
    }


    public AttachmentBinding(ConstraintLayout rootLayout, View name, View icon, Button loader) {
        this.variant = 4;
        this.rootLayout = rootLayout;
        this.name = name;
        this.icon = icon;
        this.loader = loader;
    }

    public final View icon;

    @Override
    public final View getRoot() {
        // Every branch returns the same rootLayout object. The cast only checks its runtime type,
        // so a variant that does not match the stored root throws ClassCastException here.
        switch ((variant)) {
            case 0: return (ConstraintLayout) rootLayout;
            case 1: return (ConstraintLayout) rootLayout;
            case 2: return (ConstraintLayout) rootLayout;
            case 3: return (RelativeLayout) rootLayout;
            default: return (ConstraintLayout) rootLayout;
        }
    }

    public final View loader;

    public final ViewGroup rootLayout;

    public final View name;

    /**
     * Children are checked in the order icon, name, loader. id is set before each lookup, so after
     * the first null it still holds the failing ID; for example, if the name view is absent, id
     * equals R.id.attachmentName when the block exits.
     */
    public static AttachmentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.attachmentIcon;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (icon != null) {
                    id = R.id.attachmentName;
                    AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (name != null) {
                        id = R.id.downloadingAttachmentLoader;
                        ProgressBar loader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                        if (loader != null) {
                            return new AttachmentBinding((RelativeLayout) rootView, icon, name,
                                    loader);
                        }
                    }
                }

            // Reached on any failed lookup, with id naming the first missing view.
            break missingId;
        }

        // getResourceName turns the integer ID into its resource name for the message; a root that
        // is not a RelativeLayout fails earlier with ClassCastException at the constructor call.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
