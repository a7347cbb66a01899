/*
 * Listens for playback errors from a player and answers each one by showing the fragment's error
 * message on its view, with a retry action that calls back into the fragment.
 */
package app.player

import com.evberio.hey.library.origin.feature.viewers.VideoPlayerFragment
import com.evberio.hey.library.resources.R
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import messages.showMessage

class PlayerErrorListener(val fragment: VideoPlayerFragment) : Player.Listener {

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)

        showMessage(
            view = fragment.view,
            message = fragment.getString(R.string.video_player_error),
            actionStringResId = R.string.video_player_retry,
            duration = 0
        ) {
            // The retry goes through the fragment, and the error passed in is neither inspected
            // nor logged here.
            fragment.retry()
        }
    }
}
