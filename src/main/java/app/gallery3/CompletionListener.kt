/*
 * When a video plays to its end, this returns the item to its idle look: the play button comes
 * back, and the seek bar and both time labels are hidden.
 */
package app.gallery3

import android.media.MediaPlayer
import utils.hide
import utils.show

class CompletionListener(
    private val holder: MediaAdapter.MediaViewHolder,
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        val btnPlay = holder.binding.btnPlay
        btnPlay.show()
        with(holder.binding) {
            seekBar.hide()
            tvCurrentTime.hide()
            tvDuration.hide()
        }
    }
}
