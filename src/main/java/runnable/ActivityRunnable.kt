package runnable

import app.ui.binding.PhotoInfoBinding
import com.brilavo.superzoomcamera.screens.library.activity.PhotoInfoActivity

/**
 * A screen's repeating tick; kind picks the screen. 17: the photo info video's seek bar and current
 * time follow playback, every SEEK_INTERVAL ms until the screen removes it.
 */
class ActivityRunnable(private val activity: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            17 -> {
                val photoInfoActivity = activity as PhotoInfoActivity
                val binding = photoInfoActivity.binding as PhotoInfoBinding
                if (binding.videoView.isPlaying) {
                    val position = binding.videoView.currentPosition
                    binding.seekBar.progress = position
                    binding.tvCurrentTime.text = PhotoInfoActivity.formatDuration(position)
                }
                photoInfoActivity.handler.postDelayed(this, PhotoInfoActivity.SEEK_INTERVAL.toLong())
            }
            else -> throw IllegalArgumentException("ActivityRunnable kind $kind")
        }
    }
}
