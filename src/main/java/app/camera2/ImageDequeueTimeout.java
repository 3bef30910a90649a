/*
 * Ends a pending image wait with a TimeoutException. run acts only if it flips the shared done
 * flag from false to true, so it does nothing once that flag is already set. When it does act, it
 * detaches the reader's image listener, closes and removes every queued Image, clears
 * isCapturingPhoto and resumes the continuation with the failure.
 */
package app.camera2;

import android.media.Image;
import android.media.ImageReader;

import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ImageDequeueTimeout implements Runnable {
    public final AtomicBoolean done;
    public final BaseCameraManager manager;
    public final kotlin.coroutines.Continuation continuation;

    public ImageDequeueTimeout(AtomicBoolean atomicBoolean, BaseCameraManager baseCameraManager, kotlin.coroutines.Continuation continuation) {
        this.done = atomicBoolean;
        this.manager = baseCameraManager;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        if (this.done.compareAndSet(false, true)) {
            BaseCameraManager baseCameraManager = this.manager;
            ImageReader imageReader = baseCameraManager.imageReader;
            if (imageReader != null) {
                // Removing the listener first means the reader no longer calls it for new images
                // while the queue is drained.
                imageReader.setOnImageAvailableListener(null, null);
            }
            for (Image queued : baseCameraManager.imageQueue) {
                queued.close();
            }
            baseCameraManager.imageQueue.clear();
            baseCameraManager.isCapturingPhoto = false;
            Object result = kotlin.ResultKt.createFailure(new TimeoutException("Image dequeuing took too long"));
            this.continuation.resumeWith(result);
        }
    }
}
