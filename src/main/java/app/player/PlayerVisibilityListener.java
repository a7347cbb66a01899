/*
 * Links an ExoPlayer control view's visibility to a fragment's overlay. Each change passes the
 * reported visibility value straight to the controlsOverlay view in the fragment's binding, so the
 * overlay shows and hides along with the controls.
 */
package app.player;

import com.evberio.hey.library.origin.feature.viewers.VideoPlayerFragment;
import com.google.android.exoplayer2.ui.PlayerControlView;

public final class PlayerVisibilityListener implements PlayerControlView.VisibilityListener {
    public final VideoPlayerFragment fragment;

    public PlayerVisibilityListener(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    @Override // com.google.android.exoplayer2.ui.PlayerControlView.VisibilityListener
    public final void onVisibilityChange(int i10) {
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        videoPlayerFragment.getBinding().controlsOverlay.setVisibility(i10);
    }
}
