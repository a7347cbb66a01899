/*
 * Plays the video at the navigation location with an ExoPlayer. The player is built in setupViews
 * and released in onDestroyView. Playback starts as soon as the media is prepared. Errors go to a
 * PlayerErrorListener, and changes in the controller's visibility go to a
 * PlayerVisibilityListener; each is given this fragment. Because videoPlayer is lateinit, retry,
 * onStop and onDestroyView must only run after setupViews has assigned it.
 */
package com.evberio.hey.library.origin.feature.viewers

import android.net.Uri
import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.evberio.hey.library.resources.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.evberio.heyshared.library.viewbase.binding.viewBinding
import databinding.VideoPlayerFragmentBinding
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import io.sentry.android.core.SentryCallbackAdapter
import app.player.PlayerErrorListener
import app.player.PlayerVisibilityListener

@TurboNavGraphDestination(uri = "hey://fragment/video_player")
class VideoPlayerFragment : NativeFragment() {
    override val layoutResId: Int = R.layout.video_player_fragment
    val binding by viewBinding(VideoPlayerFragmentBinding::bind)

    private lateinit var videoPlayer: ExoPlayer

    override fun setupViews() {
        binding.toolbar.menu.clear()
        binding.toolbar.inflateMenu(R.menu.video_player)
        binding.toolbar.setOnMenuItemClickListener(SentryCallbackAdapter(this, 11))

        videoPlayer = ExoPlayer.Builder(requireContext()).build()
        // With playWhenReady set, playback begins on its own once prepare has buffered enough.
        videoPlayer.playWhenReady = true
        videoPlayer.addListener(PlayerErrorListener(this))
        binding.videoPlayerView.apply {
            player = this@VideoPlayerFragment.videoPlayer
            // The player is attached to the view before any media is set, so the view shows it
            // from the first frame.
            setControllerVisibilityListener(PlayerVisibilityListener(this@VideoPlayerFragment))
        }

        val mediaItem = MediaItem.fromUri(Uri.parse(location))
        videoPlayer.setMediaItem(mediaItem)
        // prepare loads the media item set above; retry calls it again on that same item.
        videoPlayer.prepare()
    }

    override fun setupMenu() {
    }

    override fun setupListeners() {
    }

    override fun observeViewModel() {
    }

    /** Loads the video again after a playback error. */
    fun retry() = videoPlayer.prepare()

    override fun onStop() {
        super.onStop()
        videoPlayer.pause()
        // Stopping only pauses, so playback can resume. The player is released when the
        // view is destroyed.
    }

    override fun onDestroyView() {
        // The player is released before super.onDestroyView, while the view that holds the player
        // still exists.
        videoPlayer.release()
        super.onDestroyView()
    }

}
