/*
 * Binds the image viewer layout. bind casts the root to FrameLayout and finds the toolbar, photo
 * view and caption by id, and callers reach them through the public fields.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.evberio.hey.library.resources.R;

/** The view binding of layout/image_viewer_fragment. */
public final class ImageViewerFragmentBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final Toolbar toolbar;
    public final ImageView photoView;
    public final TextView imageCaption;

    private ImageViewerFragmentBinding(FrameLayout rootView, Toolbar toolbar, ImageView photoView, TextView imageCaption) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.photoView = photoView;
        this.imageCaption = imageCaption;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Each id is searched once in the root's whole tree. A view missing from the layout stays null
     * in its field, and a root that is not a FrameLayout throws.
     */
    public static ImageViewerFragmentBinding bind(View rootView) {
        return new ImageViewerFragmentBinding((FrameLayout) rootView,
            rootView.findViewById(R.id.toolbar),
            rootView.findViewById(R.id.photo_view),
            rootView.findViewById(R.id.image_caption));
    }
}
