/*
 * Lets the user scrub a video with its seek bar. Starting a drag pauses playback if it was
 * running, and each user move seeks the video and updates the current-time label. On release the
 * video seeks to the final spot, and 100 ms later it either resumes or shows the play button.
 * Progress values are treated as milliseconds, since they go straight to seekTo and formatTime.
 */
package app.gallery3

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.SeekBar
import utils.hide
import utils.show

class SeekBarListener(
    private val holder: MediaAdapter.MediaViewHolder,
) : SeekBar.OnSeekBarChangeListener {
    /**
     * This is captured at touch start and read 100 ms after touch end; it is reset only on the
     * resume path.
     */
    private var wasPlaying: Boolean = false
    private var progress: Int = 0

    override fun onProgressChanged(
        seekBar: SeekBar?,
        p1: Int,
        fromUser: Boolean,
    ) {
        if (fromUser) {
            progress = p1
            with(holder.binding) {
                videoView.seekTo(p1)
                tvCurrentTime.text = MediaAdapter.MediaViewHolder.formatTime(progress)
                btnPlay.hide()
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        with(holder.binding) {
            wasPlaying = videoView.isPlaying
            if (wasPlaying) {
                Log.d("TAGView", "wasPlaying: $wasPlaying")
                videoView.pause()
            }
            btnPlay.hide()
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        with(holder.binding) {
            videoView.seekTo(seekBar?.progress ?: progress)
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    if (wasPlaying) {
                        videoView.start()
                        // The progress updates ended with the pause; they start again with playback.
                        holder.scheduleProgressUpdate()
                        wasPlaying = false
                    } else {
                        btnPlay.show()
                    }
                },
                100L,
            )
        }
    }
}
