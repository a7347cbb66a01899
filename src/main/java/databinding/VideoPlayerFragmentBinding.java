/*
 * Binds the video player layout. bind casts the root to FrameLayout and finds the toolbar, the
 * PlayerView and the controls overlay frame by id, one lookup each, kept in public final fields.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.evberio.hey.library.resources.R;
import com.google.android.exoplayer2.ui.PlayerView;

/** The view binding of layout/video_player_fragment. */
public final class VideoPlayerFragmentBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final Toolbar toolbar;
    public final PlayerView videoPlayerView;
    public final FrameLayout controlsOverlay;

    private VideoPlayerFragmentBinding(FrameLayout rootView, Toolbar toolbar, PlayerView videoPlayerView, FrameLayout controlsOverlay) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.videoPlayerView = videoPlayerView;
        this.controlsOverlay = controlsOverlay;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * A missing id leaves its field null, and a root of another type throws ClassCastException. A
     * view of the wrong class fails when the found view is assigned to the parameter's type.
     */
    public static VideoPlayerFragmentBinding bind(View rootView) {
        return new VideoPlayerFragmentBinding((FrameLayout) rootView,
            rootView.findViewById(R.id.toolbar),
            rootView.findViewById(R.id.video_player_view),
            rootView.findViewById(R.id.controls_overlay));
    }
}
