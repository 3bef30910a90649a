/*
 * Handles taps on a video item: it hides the still image laid over the video, then either toggles
 * playback or only starts it, depending on the mode fixed at construction. Every path that starts
 * playback also hides the play button, shows the seek bar and both time labels, and has the holder
 * schedule progress updates; pausing shows the play button and leaves the progress controls
 * visible.
 */
package app.gallery3

import android.view.View
import utils.hide
import utils.show

class ClickListener(
    private val holder: MediaAdapter.MediaViewHolder,
    private val mode: Int,
) : View.OnClickListener {
    // mode 0: the video view toggles playback; any other mode: the play button starts it
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                holder.binding.imageDetail.hide()
                with(holder.binding) {
                    val videoView = videoView
                    val btnPlay = btnPlay
                    if (videoView.isPlaying) {
                        videoView.pause()
                        btnPlay.show()
                    } else {
                        videoView.start()
                        btnPlay.hide()
                        with(holder.binding) {
                            seekBar.show()
                            tvCurrentTime.show()
                            tvDuration.show()
                        }
                        holder.scheduleProgressUpdate()
                    }
                }
            }
            else -> {
                holder.binding.imageDetail.hide()
                with(holder.binding) {
                    videoView.start()
                    btnPlay.hide()
                    seekBar.show()
                    tvCurrentTime.show()
                    tvDuration.show()
                }
                holder.scheduleProgressUpdate()
            }
        }
    }
}
