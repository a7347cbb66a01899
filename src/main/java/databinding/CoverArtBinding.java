package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** The view binding of a row that shows a picture or, without one, a button: the cover art, the blank slate. */
public final class CoverArtBinding implements ViewBinding {
    private final View rootView;
    public final ImageView coverArtImage;
    public final TextView coverArtButton;

    public CoverArtBinding(View rootView, ImageView coverArtImage, TextView coverArtButton) {
        this.rootView = rootView;
        this.coverArtImage = coverArtImage;
        this.coverArtButton = coverArtButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
