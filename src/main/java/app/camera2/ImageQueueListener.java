/*
 * Acquires each image the reader offers and adds it to the manager's image queue only when that
 * queue is empty. Otherwise it logs a warning and closes the new image at once.
 */
package app.camera2;

import android.media.Image;
import android.media.ImageReader;
import android.util.Log;

public final class ImageQueueListener implements ImageReader.OnImageAvailableListener {
    public final BaseCameraManager manager;

    public ImageQueueListener(BaseCameraManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        BaseCameraManager manager = this.manager;
        try {
            Image image = imageReader.acquireNextImage();

            if (manager.imageQueue.isEmpty()) {
                manager.imageQueue.add(image);
            } else {
                Log.w("BaseCameraManager", "ImageQueue chưa xử lý xong ảnh cũ, close ảnh mới ngay");
                image.close();
            }
        } catch (IllegalStateException e) {
            Log.e("BaseCameraManager", "ImageReader.acquireNextImage() failed: " + e.getMessage());
        }
    }
}
