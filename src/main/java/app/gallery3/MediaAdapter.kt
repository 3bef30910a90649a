/*
 * Binds media items to rows that show either a still image or a video with a play button, seek bar
 * and time labels. For videos, each bind resets the row to an idle look and attaches new listener
 * objects that all hold the same view holder. So taps, seeking and completion act on one binding
 * and one tracked progress runnable. Recycling a row pauses its video and cancels queued progress
 * updates.
 */
package app.gallery3

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.gallery2.PreparedListener
import app.ui.binding.VideoItemBinding
import cards.ItemDiffCallback
import com.bumptech.glide.Glide
import com.brilavo.superzoomcamera.support.ZoomImageViewSupport
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import model.MediaItem
import utils.ConnectivityUtils
import utils.ViewUtils.findChildViewById as findChildView
import utils.hide
import utils.show
import java.io.File

class MediaAdapter : ListAdapter<MediaItem, MediaAdapter.MediaViewHolder>(diffCallback) {
    /**
     * Holds what the listener classes share for one row: the binding, a main-thread handler, and
     * the single progress runnable currently tracked.
     */
    class MediaViewHolder(@JvmField val binding: VideoItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var progressRunnable: ProgressUpdater? = null
        /**
         * Uses the main looper, so posted updates run on the UI thread, where views may be
         * changed.
         */
        @JvmField
        val handler = Handler(Looper.getMainLooper())

        companion object {
            // Integer division drops leftover milliseconds, and minutes are never folded into
            // hours: 125,000 ms is 125 s, giving 02:05, while 3,725,000 ms gives 62:05.
            @JvmStatic
            fun formatTime(ms: Int): String {
                val totalSec: Int = ms / 1000
                val min: Int = totalSec / 60
                val sec: Int = totalSec % 60
                return String.format("%02d:%02d", min, sec)
            }
        }

        /**
         * Removing the previous runnable first drops any of its posts still queued, so a second
         * start doesn't leave two updaters pending; the new one is bound to this holder.
         */
        fun scheduleProgressUpdate() {
            progressRunnable?.let { handler.removeCallbacks(it) }
            progressRunnable = ProgressUpdater(this)
            handler.post(progressRunnable!!)
        }

        /**
         * This only pauses the video; the next bind calls stopPlayback before setting a new path.
         */
        fun releasePlayer() {
            val btnPlay = binding.btnPlay
            val videoView = binding.videoView
            btnPlay.show()
            progressRunnable?.let { handler.removeCallbacks(it) }
            progressRunnable = null
            if (videoView.isPlaying) videoView.pause()
        }
    }

    /**
     * Only the exact type string VIDEO gets the video branch; any other type is shown as an image.
     * Rows are reused, so each branch sets the visibility of every control it relies on.
     */
    override fun onBindViewHolder(
        holder: MediaViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        with(holder.binding) {
            if (item.type == "VIDEO") {
                val loadingProgress = loadingProgress
                val btnPlay = btnPlay
                val seekBar = seekBar
                val imageDetail = imageDetail
                val videoView = videoView

                loadingProgress.hide()
                videoView.show()
                imageDetail.show()
                // Ends any playback left over from the item this recycled view showed before.
                videoView.stopPlayback()
                videoView.setVideoPath(item.path)
                videoView.tag = item.path
                btnPlay.show()
                seekBar.hide()
                tvCurrentTime.hide()
                tvDuration.hide()

                // Draws the frame one second into the video (TARGET_FRAME is in microseconds) as a
                // cover image; a tap hides it when playback starts.
                Glide
                    .with(imageDetail.context)
                    .load(
                        Uri.fromFile(File(item.path)),
                    ).set(
                        VideoDecoder.TARGET_FRAME,
                        1_000_000L,
                    ).into(imageDetail)

                // New listeners on every bind point at this holder; the video view is given mode 0
                // to toggle playback, and the play button mode 1 to start it.
                videoView.setOnErrorListener(VideoErrorListener())
                videoView.setOnPreparedListener(PreparedListener(holder, 1))
                videoView.setOnCompletionListener(CompletionListener(holder))
                videoView.setOnClickListener(ClickListener(holder, 0))
                btnPlay.setOnClickListener(ClickListener(holder, 1))
                seekBar.setOnTouchListener(SeekBarTouchListener())
                seekBar.setOnSeekBarChangeListener(SeekBarListener(holder))
            } else {
                val videoView = videoView
                val imageDetail = imageDetail
                videoView.hide()
                imageDetail.show()
                btnPlay.hide()
                seekBar.hide()
                tvCurrentTime.hide()
                tvDuration.hide()

                // Both callbacks hide the same spinner, so it goes away whichever one the loader
                // calls.
                ConnectivityUtils.loadImage(
                    imageDetail,
                    item.path,
                    HideProgressAction(holder),
                    HideProgressAction(holder),
                )
            }
        }
    }

    /**
     * Each required child is looked up by id in turn, with each check nested in the previous one,
     * and the first null falls through to the throw with missingId naming that view. If only the
     * seek bar is absent, for example, missingId holds the seek bar's id when control reaches the
     * throw.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MediaViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131492900, parent, false)
        // id of the required child view that is looked up next; reported if it is missing
        var missingId = 2131296438
        val btnPlay = findChildView(2131296438, view) as AppCompatImageView?
        if (btnPlay != null) {
            missingId = 2131296576
            // This view must exist but is not kept in the binding, and the same goes for the view
            // checked two levels down.
            if ((findChildView(2131296576, view) as ConstraintLayout?) != null) {
                missingId = 2131296756
                val imageDetail = findChildView(2131296756, view) as ZoomImageViewSupport?
                if (imageDetail != null) {
                    missingId = 2131296949
                    if ((findChildView(2131296949, view) as LinearLayout?) != null) {
                        missingId = 2131296950
                        val loadingProgress = findChildView(2131296950, view) as ProgressBar?
                        if (loadingProgress != null) {
                            // A root of any other type makes this cast throw ClassCastException
                            // instead of the missing-view error.
                            val root = view as ConstraintLayout
                            missingId = 2131297221
                            val seekBar = findChildView(2131297221, view) as SeekBar?
                            if (seekBar != null) {
                                missingId = 2131297367
                                val tvCurrentTime = findChildView(2131297367, view) as TextView?
                                if (tvCurrentTime != null) {
                                    missingId = 2131297379
                                    val tvDuration = findChildView(2131297379, view) as TextView?
                                    if (tvDuration != null) {
                                        missingId = 2131297538
                                        val videoView = findChildView(2131297538, view) as VideoView?
                                        if (videoView != null) {
                                            val binding =
                                                VideoItemBinding(
                                                    root,
                                                    btnPlay,
                                                    imageDetail,
                                                    loadingProgress,
                                                    seekBar,
                                                    tvCurrentTime,
                                                    tvDuration,
                                                    videoView,
                                                )
                                            return MediaViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id into its package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Releasing before reuse keeps an off-screen video from playing on, and keeps its progress
     * runnable from firing against a row that will show another item.
     */
    override fun onViewRecycled(holder: MediaViewHolder) {
        super.onViewRecycled(holder)
        holder.releasePlayer()
    }

    companion object {
        private val diffCallback = ItemDiffCallback<MediaItem>(14)
    }
}
