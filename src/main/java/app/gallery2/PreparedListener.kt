package app.gallery2

import android.media.MediaPlayer
import app.gallery3.MediaAdapter
import app.ui.binding.PhotoInfoBinding
import com.brilavo.superzoomcamera.screens.library.activity.PhotoInfoActivity
import utils.hide

/**
 * A video is ready to play: the seek bar's range and the total time follow its duration. mode 0
 * is the photo info screen (target a PhotoInfoActivity), mode 1 a preview pager page (target a
 * MediaAdapter.MediaViewHolder, whose spinner is hidden too).
 */
class PreparedListener(private val target: Any, private val mode: Int) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        when (mode) {
            0 -> {
                val binding = (target as PhotoInfoActivity).binding as PhotoInfoBinding
                binding.seekBar.max = mp.duration
                binding.tvDuration.text = PhotoInfoActivity.formatDuration(mp.duration)
                // The seek bar and the current time follow playback from here on.
                target.handler.removeCallbacks(target.progressRunnable)
                target.handler.post(target.progressRunnable)
            }
            else -> {
                val binding = (target as MediaAdapter.MediaViewHolder).binding
                binding.seekBar.max = mp.duration
                binding.tvDuration.text = MediaAdapter.MediaViewHolder.formatTime(mp.duration)
                binding.loadingProgress.hide()
            }
        }
    }
}
