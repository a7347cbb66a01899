/*
 * Plays the media at the base class's location with an ExoPlayer built in setupViews and attached
 * to the binding's PlayerView. The player and the controller each get a listener holding this
 * fragment. The player is paused on every stop and released either on stop while the fragment is
 * being removed or when the view is destroyed, so each view gets its own player.
 */
package com.evberio.hey.feature.viewers

import android.net.Uri

import com.evberio.hey.R
import com.evberio.hey.databinding.VideoPlayerFragmentBinding
import com.evberio.hey.feature.natives.NativeFragment
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import org.koin.androidx.viewmodel.ext.android.viewModel

import viewers.VideoControllerListener
import viewers.VideoPlayerListener

import com.evberio.hey.viewBinding

@TurboNavGraphDestination(uri = "hey://fragment/video_player")
class VideoPlayerFragment : NativeFragment() {

    override val layoutId: Int = R.layout.video_player_fragment

    private val videoPlayerHelper: VideoPlayerHelper by viewModel()

    private val binding by viewBinding(VideoPlayerFragmentBinding::bind)

    /**
     * Assigned only in setupViews. Touching it in onStop or onDestroyView before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoPlayer: ExoPlayer

    override fun setupClickListeners() {
        // Not used.
    }

    override fun setupViews() {
        with(binding.toolbar) {
            menu.clear()
            inflateMenu(R.menu.video_player)
            setOnMenuItemClickListener { onMenuItemClick(it) }
        }

        videoPlayer = ExoPlayer.Builder(requireContext()).build().apply {
            // With playWhenReady set, playback starts on its own once prepare has buffered enough.
            playWhenReady = true
            addListener(VideoPlayerListener(this@VideoPlayerFragment))
        }
        binding.playerView.apply {
            player = videoPlayer
            setControllerVisibilityListener(VideoControllerListener(this@VideoPlayerFragment))
        }
        videoPlayer.apply {
            MediaItem.fromUri(Uri.parse(location))
                .let { setMediaItem(it) }
            // The media item is set before prepare, because prepare loads whatever item the player
            // holds at that moment.
            prepare()
        }
    }

    override fun observeState() {
        // Not used.
    }

    override fun observeErrors() {
        // Not used.
    }

    override fun onStop() {
        super.onStop()
        // Pausing on every stop keeps playback from continuing in the background. Releasing
        // while the fragment is being removed frees the player early; onDestroyView frees it otherwise.
        videoPlayer.pause()
        if (isRemoving) videoPlayer.release()
    }

    override fun onDestroyView() {
        // setupViews builds a new player each time the view is created, so releasing it here frees
        // the old player before the next one is built.
        videoPlayer.release()
        super.onDestroyView()
    }
}
