package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.TotalCaptureResultBuilder;
import org.robolectric.util.ReflectionHelpers;

import app.camera2.BaseCameraManager;

/**
 * Plays the camera device for the camera screens, where Robolectric's camera2 shadows stop short: a back and a front
 * camera with their characteristics, a preview surface behind each screen's SurfaceView (Robolectric's holder has
 * none), a JPEG frame delivered to the image reader when a still is captured (with the capture's started and
 * completed callbacks), a plain file left at the recorder's output path while it records, a level reading from the
 * accelerometer, and the pictures the media store keeps. The app's own code does the rest (EXIF, file, database,
 * thumbnail, video save).
 *
 * <p>Use: {@link #setUp(Application)} once before the first screen opens; {@link #play(Activity)} with the front
 * activity after each step and each settle slice; {@link CaptureSessionShadow} and {@link MediaShadow} in the run's
 * {@code @Config(shadows = ...)}.
 */
public final class CameraDevice {
    private CameraDevice() {}

    /** A still capture the app asked for and the device has not answered yet. */
    private static final class Capture {
        final CameraCaptureSession session;
        final CaptureRequest request;
        final CameraCaptureSession.CaptureCallback callback;

        Capture(CameraCaptureSession session, CaptureRequest request, CameraCaptureSession.CaptureCallback callback) {
            this.session = session;
            this.request = request;
            this.callback = callback;
        }
    }

    private static final ConcurrentLinkedQueue<Capture> captures = new ConcurrentLinkedQueue<>();
    private static final Map<SurfaceView, Boolean> surfaces = new WeakHashMap<>();
    private static long frameNumber;

    /** Records each still capture instead of dropping it, so {@link #play(Activity)} can answer it. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class CaptureSessionShadow extends ShadowCameraCaptureSessionImpl {
        @RealObject private CameraCaptureSession session;

        @Implementation
        @Override
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            captures.add(new Capture(session, request, callback));
            return 1;
        }
    }

    /** The media store gives back the picture it keeps (Robolectric's gives a blank stand-in). */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaShadow {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * The device's cameras (back "0", front "1") and its accelerometer. The media store is Robolectric's: each inserted
     * item is a real file at the path its row's _data reports.
     */
    public static void setUp(Application app) {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", characteristics(CameraCharacteristics.LENS_FACING_BACK));
        shadowOf(cameras).addCamera("1", characteristics(CameraCharacteristics.LENS_FACING_FRONT));
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    private static CameraCharacteristics characteristics(int facing) {
        CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(chars);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, facing == CameraCharacteristics.LENS_FACING_FRONT ? 270 : 90);
        shadow.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(-12, 12));
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 8f);
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(1920, 1080)).addOutputSize(new Size(1440, 1080)).addOutputSize(new Size(1080, 1080))
                .addOutputSize(0x21, new Size(1920, 1080)).addOutputSize(0x21, new Size(1440, 1080))
                .addOutputSize(0x21, new Size(1080, 1080)).addOutputSize(0x21, new Size(4000, 3000))
                .build());
        return chars;
    }

    /** Does what the device would have done by now for the front screen. */
    public static void play(Activity front) {
        if (front == null) return;
        play(front, manager(front));
    }

    /** The same, for a screen (or a test) whose camera manager is given. */
    public static void play(Activity front, BaseCameraManager manager) {
        giveSurfaces(front.getWindow().getDecorView());
        if (manager == null) return;
        answerCaptures(manager);
        leaveRecording(manager);
        tilt(front);
    }

    private static BaseCameraManager manager(Activity front) {
        for (String name : new String[] {"cameraManager", "baseVideoManager"}) {
            try {
                Object value = ReflectionHelpers.getField(front, name);
                if (value instanceof BaseCameraManager) return (BaseCameraManager) value;
            } catch (RuntimeException ignored) {
                // not this screen's field
            }
        }
        return null;
    }

    /** A texture surface behind each SurfaceView, told to the callbacks already waiting for it. */
    private static void giveSurfaces(View view) {
        if (view instanceof SurfaceView && !surfaces.containsKey(view)) {
            SurfaceView surfaceView = (SurfaceView) view;
            ShadowSurfaceView shadow = shadowOf(surfaceView);
            ShadowSurfaceView.FakeSurfaceHolder old = shadow.getFakeSurfaceHolder();
            TextureHolder holder = new TextureHolder(surfaceView);
            for (SurfaceHolder.Callback callback : old.getCallbacks()) holder.addCallback(callback);
            ReflectionHelpers.setField(shadow, "fakeSurfaceHolder", holder);
            surfaces.put(surfaceView, true);
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, holder.getRequestedFormat(), surfaceView.getWidth(), surfaceView.getHeight());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) giveSurfaces(group.getChildAt(i));
        }
    }

    private static final class TextureHolder extends ShadowSurfaceView.FakeSurfaceHolder {
        private final SurfaceView view;
        // an image reader's surface: valid with native graphics too, where a texture's surface is not
        private final ImageReader frames = ImageReader.newInstance(1920, 1080, ImageFormat.PRIVATE, 2);
        private final Surface surface = frames.getSurface();

        TextureHolder(SurfaceView view) {
            this.view = view;
        }

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1));
        }
    }

    /** Each recorded still: started, a JPEG frame of the reader's size in the manager's queue, completed. */
    private static void answerCaptures(BaseCameraManager manager) {
        Capture capture;
        while ((capture = captures.poll()) != null) {
            if (capture.callback == null) continue; // a request sent with no listener, such as the focus tap's cancel
            long timestamp = System.nanoTime();
            long frame = ++frameNumber;
            capture.callback.onCaptureStarted(capture.session, capture.request, timestamp, frame);
            int width = manager.imageReader != null ? manager.imageReader.getWidth() : 640;
            int height = manager.imageReader != null ? manager.imageReader.getHeight() : 480;
            // what ImageQueueListener does with the reader's next image
            if (manager.imageQueue.isEmpty()) manager.imageQueue.add(new JpegImage(width, height, timestamp));
            TotalCaptureResult result = TotalCaptureResultBuilder.newBuilder()
                .set(CaptureResult.SENSOR_TIMESTAMP, timestamp)
                .build();
            capture.callback.onCaptureCompleted(capture.session, capture.request, result);
        }
    }

    /** A plain file at the recorder's output path while it records, as the encoder would have written. */
    private static void leaveRecording(BaseCameraManager manager) {
        MediaRecorder recorder = manager.mediaRecorder;
        if (recorder == null) return;
        ShadowMediaRecorder shadow = shadowOf(recorder);
        String path = shadow.getOutputPath();
        if (shadow.getState() != ShadowMediaRecorder.STATE_RECORDING || path == null) return;
        File file = new File(path);
        if (file.length() > 0) return;
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        } catch (IOException e) {
            throw new IllegalStateException("could not leave the recording at " + path, e);
        }
    }

    /** A slightly tilted reading for the level guides. */
    private static void tilt(Activity front) {
        SensorManager sensors = (SensorManager) front.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) return;
        var event = org.robolectric.shadows.SensorEventBuilder.newBuilder()
            .setSensor(sensor)
            .setValues(new float[] {0.8f, 9.7f, 0.9f})
            .build();
        shadowOf(sensors).sendSensorEventToListeners(event);
    }

    /** A camera frame: one plane of JPEG bytes (an orange ball on grey). */
    private static final class JpegImage extends Image {
        private final int width;
        private final int height;
        private final long timestamp;
        private final Plane[] planes;

        JpegImage(int width, int height, long timestamp) {
            this.width = width;
            this.height = height;
            this.timestamp = timestamp;
            ByteBuffer bytes = ByteBuffer.wrap(jpeg(width, height));
            this.planes = new Plane[] {new Plane() {
                @Override
                public int getRowStride() {
                    return 0;
                }

                @Override
                public int getPixelStride() {
                    return 0;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return bytes;
                }
            }};
        }

        private static byte[] jpeg(int width, int height) {
            BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = picture.createGraphics();
            g.setColor(new java.awt.Color(0x80, 0x80, 0x80));
            g.fillRect(0, 0, width, height);
            // what the lens points at: an orange ball in the middle of the frame
            g.setColor(new java.awt.Color(0xF0, 0x80, 0x20));
            int size = Math.min(width, height) / 2;
            g.fillOval((width - size) / 2, (height - size) / 2, size, size);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(picture, "jpg", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        }

        @Override
        public int getFormat() {
            return 256;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {}
    }
}
