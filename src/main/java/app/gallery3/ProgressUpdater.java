/*
 * Keeps a video item's seek bar and current-time label in step with playback. Each run copies the
 * video position into both views and posts itself again on the holder's handler after 100 ms. Once
 * the video is not playing it stops rescheduling and must be posted again to resume.
 */
package app.gallery3;

import app.ui.binding.VideoItemBinding;

public final class ProgressUpdater implements Runnable {
    public final MediaAdapter.MediaViewHolder holder;

    public ProgressUpdater(MediaAdapter.MediaViewHolder holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaAdapter.MediaViewHolder holder = this.holder;
        VideoItemBinding binding = holder.binding;
        if (binding.videoView.isPlaying()) {
            int currentPosition = binding.videoView.getCurrentPosition();
            binding.seekBar.setProgress(currentPosition);
            binding.tvCurrentTime.setText(MediaAdapter.MediaViewHolder.formatTime(currentPosition));
            holder.handler.postDelayed(this, 100L);
        }
    }
}
