/*
 * Logs a media player's what and extra error codes and returns true, which marks the error handled
 * so no completion callback follows.
 */
package app.gallery3;

import android.media.MediaPlayer;
import android.util.Log;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.e("VideoError", "Error: what=" + what + ", extra=" + extra);
        return true;
    }
}
