/*
 * startCamera reads the stored facing and ratio, picks a camera id and sizes the preview. It then
 * waits for the surface and launches the session start on the owner's lifecycle scope. Camera2
 * state and capture callbacks arrive on a private camera thread, and still images arrive on a
 * separate reader thread. Each control setter stores its value and then calls updatePreview, which
 * rebuilds the repeating request through applyCaptureSettings. Sensor geometry kept in the
 * companion ties zoom to tap metering, and the owner's destroy stops both threads.
 */
package app.camera2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorMatrix
import android.graphics.Rect
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.MeteringRectangle
import android.media.Image
import android.media.ImageReader
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.view.MotionEvent
import android.view.SurfaceHolder
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.camera.AspectRatio
import app.camera.AspectRatioSelector
import app.camera.CameraPreviewHelper
import app.camera.CollageController
import app.camera.ExposureState
import app.camera.FlashMode
import app.camera.FlashState
import app.camera.ModeHolder
import app.camera.ResolutionSelector
import app.camera.SelectionMode
import app.camera.SizeSelector
import app.camera.TimerController
import app.camera.WhiteBalance
import app.camera.ZoomState
import app.media.AppSettings
import com.brilavo.superzoomcamera.camera_custom.AdaptiveSurfaceView
import com.brilavo.superzoomcamera.camera_custom.FilterMaskView
import com.brilavo.superzoomcamera.camera_custom.FocusIndicatorView
import grid.GridManager
import grid.GridType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import sensors.GyroscopeListener
import java.io.Closeable
import java.io.File
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.math.atan2
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Camera2 engine shared by the photo and video screens: opens the camera, runs the preview session,
 * takes stills through an ImageReader, records through a MediaRecorder and applies the controls to
 * every request. A subclass names the preview surface; the bodies of the longer steps are the
 * classes of this package.
 */
abstract class BaseCameraManager(
    @JvmField val context: Context,
    @JvmField val lifecycleOwner: LifecycleOwner,
    @JvmField val imageFormat: Int = 256
) {
    /**
     * Every request targets this surface, and both readiness checks also require it to be valid.
     */
    abstract val surfaceHolder: SurfaceHolder

    /** Called when a still capture starts (the shutter effect). */
    open fun onCameraReady() {}

    /**
     * Camera callbacks and image-available events run on these two loopers, so neither kind of
     * work blocks the main thread.
     */
    private val cameraThread = HandlerThread("CameraThread").apply { start() }
    private val imageReaderThread = HandlerThread("ImageReaderThread").apply { start() }

    /**
     * quitSafely finishes messages that are already due and then stops each looper, so this
     * manager's camera work ends with its owner.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                cameraThread.quitSafely()
                imageReaderThread.quitSafely()
            }
        })
    }

    /**
     * Passed to openCamera, createCaptureSession and every capture call, so their callbacks run on
     * cameraThread.
     */
    @JvmField val cameraHandler: Handler = Handler(cameraThread.looper)
    @JvmField var backgroundHandler: Handler? = null
    @JvmField var imageReaderHandler: Handler? = Handler(imageReaderThread.looper)
    @JvmField val mutex = Mutex()

    @JvmField var cameraDevice: CameraDevice? = null
    @JvmField var captureSession: CameraCaptureSession? = null
    @JvmField var previewRequestBuilder: CaptureRequest.Builder? = null
    @JvmField var cameraCharacteristics: CameraCharacteristics? = null
    @JvmField var cameraId: String? = null
    @JvmField var previewSize: Size? = null

    @JvmField var imageReader: ImageReader? = null
    /**
     * Holds images handed over from the reader thread; takePhoto clears it before each capture,
     * and releaseResources clears it too.
     */
    @JvmField val imageQueue: BlockingQueue<Image> = LinkedBlockingQueue()

    @JvmField var mediaRecorder: MediaRecorder? = null
    @JvmField var outputFile: File? = null

    @JvmField var focusIndicatorView: FocusIndicatorView? = null
    @JvmField var filterMaskView: FilterMaskView? = null
    @JvmField var colorMatrix: ColorMatrix? = null
    @JvmField var cameraInfoProvider: CameraPreviewHelper? = null

    @JvmField var isCameraReleased = false
    @JvmField var isPrepared = false
    /**
     * This flag makes a second startCamera call during a start return at once; the failure paths
     * below reset it.
     */
    @JvmField var isStarting = false
    @JvmField var isRecording = false
    @JvmField var isCapturingPhoto = false
    @JvmField var lastOrientation = 0

    /** Aspect ratio of the preview. */
    @JvmField val storageState = AspectRatioSelector(context)
    /** Focus mode. */
    @JvmField val focusState = ModeHolder()
    /** Self-timer. */
    @JvmField val previewRatioState = TimerController()
    /** Collage mode and layouts. */
    @JvmField val stabilizationState = CollageController()
    @JvmField val flashState = FlashState()
    @JvmField val exposureState = ExposureState()
    @JvmField val videoSettingsState = ResolutionSelector(context)
    @JvmField val zoomState = ZoomState()

    @JvmField var whiteBalance = WhiteBalance.DEFAULT
    @JvmField var gridType = GridType.NONE
    /** Manual amp (sensor gain), 0..100 of the sensor's sensitivity range. */
    @JvmField var manualExposure = 28
    @JvmField var manualExposureEnabled = false

    private var sensorListener: SensorEventListener? = null

    /**
     * The manager is looked up again from the context on every call.
     */
    fun getCameraManager(): CameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

    /** A session, a camera, an image reader, a request and a valid surface, and not released. */
    fun isCameraReady(): Boolean =
        captureSession != null && cameraDevice != null && imageReader != null && previewRequestBuilder != null &&
            surfaceHolder.surface?.isValid == true && !isCameraReleased

    /** A camera and a valid surface, and not released: a new session may be built. */
    fun isReadyForRequest(): Boolean =
        cameraDevice != null && surfaceHolder.surface?.isValid == true && !isCameraReleased

    /**
     * Opens the camera stored in VALUE_CAMERA_FACING, sizes the preview to the stored ratio and starts
     * the preview session once the surface exists; [callback] runs on the main thread when the
     * preview is running.
     */
    fun startCamera(
        holder: SurfaceHolder,
        view: AdaptiveSurfaceView,
        focusView: FocusIndicatorView,
        maskView: FilterMaskView,
        callback: () -> Unit
    ) {
        // Any call made while a start is in progress is ignored.
        if (isStarting) return
        isStarting = true
        isCameraReleased = false
        focusIndicatorView = focusView
        filterMaskView = maskView
        try {
            // The stored value is a LENS_FACING constant, and the back lens is the default.
            val facing = context.getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE)
                .getInt("VALUE_CAMERA_FACING", CameraCharacteristics.LENS_FACING_BACK)
            val ids = getCameraManager().cameraIdList
            // The first camera with the stored facing is chosen; if none matches, the first id of
            // any facing is used, and an empty list ends the start.
            cameraId = ids.firstOrNull {
                getCameraManager().getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == facing
            } ?: ids.firstOrNull()
            val id = cameraId
            if (id == null) {
                Log.e("BaseCameraManager", "No camera available")
                isStarting = false
                return
            }
            cameraCharacteristics = getCameraManager().getCameraCharacteristics(id)
            storageState.aspectRatio = AppSettings.getRatioMode(context)
            updatePreviewSize(view)
            // The empty observer only makes the helper active, which turns its orientation
            // listener on for the owner's lifecycle.
            cameraInfoProvider = CameraPreviewHelper(context, cameraCharacteristics!!).also {
                it.observe(lifecycleOwner) { }
            }
        } catch (e: Exception) {
            // A CameraAccessException from the id list, or any other failure here, leaves
            // isStarting false so a later call can try again.
            Log.e("BaseCameraManager", "Failed to read camera: ${e.message}", e)
            isStarting = false
            return
        }
        // The session starts only once the surface exists, either straight away or from
        // surfaceCreated.
        whenSurfaceReady(holder) {
            lifecycleOwner.lifecycleScope.launch { StartPreviewSession(this@BaseCameraManager, callback).run(this) }
        }
    }

    private fun whenSurfaceReady(holder: SurfaceHolder, action: () -> Unit) {
        if (holder.surface?.isValid == true) {
            action()
            return
        }
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(h: SurfaceHolder) {
                // The callback removes itself, so the action runs on the first surfaceCreated
                // only.
                h.removeCallback(this)
                action()
            }

            override fun surfaceChanged(h: SurfaceHolder, format: Int, width: Int, height: Int) {}
            override fun surfaceDestroyed(h: SurfaceHolder) {}
        })
    }

    private fun updatePreviewSize(view: AdaptiveSurfaceView) {
        val characteristics = cameraCharacteristics ?: return
        // This also refreshes the companion's sensor geometry and the zoom ceiling used by
        // cropRegion, so it has to run after cameraCharacteristics holds the chosen camera.
        sensorArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
        sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
        zoomState.maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) ?: 1f
        val full = storageState.aspectRatio == AspectRatio.FULL
        // FULL chooses by screen ratio, and every other ratio asks the selector; the view is given
        // the size and whether it is full-screen.
        val size = if (full) SizeSelector.selectPreviewSize(view.display, characteristics)
        else storageState.getPreviewSize(characteristics, storageState.aspectRatio)
        previewSize = size
        view.setAspectRatio(size.width, size.height, full)
    }

    /** Opens [cameraId], trying again up to three times half a second apart; null when it cannot. */
    @SuppressLint("MissingPermission")
    suspend fun openCameraWithRetry(attempt: Int): CameraDevice? {
        val id = cameraId ?: return null
        val device = try {
            suspendCancellableCoroutine<CameraDevice?> { cont ->
                getCameraManager().openCamera(id, object : CameraDevice.StateCallback() {
                    override fun onOpened(camera: CameraDevice) {
                        // The isActive checks stop a second resume, which would throw, for example
                        // when onError follows onOpened or the coroutine has been cancelled.
                        if (cont.isActive) cont.resume(camera)
                    }

                    // A disconnect and an error both close the device and resume with null, which
                    // feeds the retry below.
                    override fun onDisconnected(camera: CameraDevice) {
                        camera.close()
                        if (cont.isActive) cont.resume(null)
                    }

                    override fun onError(camera: CameraDevice, error: Int) {
                        Log.e("BaseCameraManager", "Camera $id error $error")
                        camera.close()
                        if (cont.isActive) cont.resume(null)
                    }
                }, cameraHandler)
            }
        } catch (e: Exception) {
            // Exceptions that openCamera throws synchronously, such as CameraAccessException or
            // SecurityException, also become null and are retried.
            Log.e("BaseCameraManager", "Failed to open camera: ${e.message}", e)
            null
        }
        // Each null result with attempt below 3 waits 500 ms and recurses; starting from 0, that
        // is one try plus up to three retries.
        if (device == null && attempt < 3) {
            delay(500)
            return openCameraWithRetry(attempt + 1)
        }
        return device
    }

    /** The still-capture reader at the stored photo resolution (or the largest size of its ratio). */
    fun setupImageReader() {
        // The old reader is closed before the new one replaces it; setAspectRatio closes the
        // session before it calls this.
        imageReader?.close()
        val characteristics = cameraCharacteristics ?: return
        val sizes = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            ?.getOutputSizes(imageFormat)?.toList().orEmpty()
        val wanted = AppSettings.getPhotoResolution(context)
        // The stored resolution matches in either orientation, so 4000x3000 matches an output of
        // 3000x4000. Otherwise the largest output is used, and with no outputs the stored size is
        // used as it is.
        val size = sizes.firstOrNull {
            (it.width == wanted.width && it.height == wanted.height) || (it.width == wanted.height && it.height == wanted.width)
        } ?: sizes.maxByOrNull { it.width.toLong() * it.height } ?: Size(wanted.width, wanted.height)
        // At most two images can be held open at once from this reader.
        imageReader = ImageReader.newInstance(size.width, size.height, imageFormat, 2).apply {
            setOnImageAvailableListener(ImageQueueListener(this@BaseCameraManager), imageReaderHandler)
        }
    }

    /**
     * Suspends until the session is configured. A failed configuration resumes with an exception,
     * so callers such as setAspectRatio catch it, and a null cameraDevice throws at once.
     */
    @Suppress("DEPRECATION")
    suspend fun createCaptureSession(surfaces: List<android.view.Surface>): CameraCaptureSession =
        suspendCancellableCoroutine { cont ->
            cameraDevice!!.createCaptureSession(surfaces, object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    if (cont.isActive) cont.resume(session)
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {
                    if (cont.isActive) cont.resumeWith(Result.failure(RuntimeException("Session config failed")))
                }
            }, cameraHandler)
        }

    /** Starts the repeating preview request on the current session; [callback] runs on the main thread. */
    fun startPreview(callback: () -> Unit) {
        // Without a camera or a session this returns silently, and callback never runs.
        val camera = cameraDevice ?: return
        val session = captureSession ?: return
        try {
            val builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                addTarget(surfaceHolder.surface)
                applyCaptureSettings(this)
            }
            // The builder is kept so that later control changes, focus locks and restorePreview
            // reuse the same target and settings.
            previewRequestBuilder = builder
            session.setRepeatingRequest(builder.build(), PreviewCaptureCallback(this, 1), cameraHandler)
            // The callback is launched on the main dispatcher, whichever thread called
            // startPreview.
            lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) { callback() }
        } catch (e: Exception) {
            Log.e("BaseCameraManager", "Failed to start preview: ${e.message}", e)
        }
    }

    /** Puts every control (focus, exposure, amp, white balance, flash, zoom) on [builder]. */
    fun applyCaptureSettings(builder: CaptureRequest.Builder) {
        val characteristics = cameraCharacteristics
        // CONTROL_MODE is set back to AUTO on every call, and only FACE switches it to scene mode,
        // so leaving FACE undoes that.
        builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
        when (focusState.mode) {
            // The focus flavour is chosen when the request is built: video continuous focus while
            // isRecording is true, picture continuous focus otherwise.
            SelectionMode.NONE, SelectionMode.AUTO ->
                builder.set(CaptureRequest.CONTROL_AF_MODE,
                    if (isRecording) CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO else CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            SelectionMode.OBJECT -> builder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO)
            SelectionMode.FACE -> {
                builder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_USE_SCENE_MODE)
                builder.set(CaptureRequest.CONTROL_SCENE_MODE, CameraMetadata.CONTROL_SCENE_MODE_FACE_PRIORITY)
                builder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CameraMetadata.STATISTICS_FACE_DETECT_MODE_SIMPLE)
            }
            SelectionMode.BACKGROUND -> {
                // With autofocus off, a focus distance of 0 diopters puts the lens at infinity.
                builder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_OFF)
                builder.set(CaptureRequest.LENS_FOCUS_DISTANCE, 0f)
            }
        }
        val sensitivity = characteristics?.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE)
        val exposureTime = characteristics?.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE)
        // Manual exposure needs both ranges; a camera that lacks either one stays on auto exposure
        // even when manualExposureEnabled is true.
        if (manualExposureEnabled && sensitivity != null && exposureTime != null) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_OFF)
            // The result uses integer arithmetic: with a range of 100..3200 and manualExposure 28,
            // ISO = 100 + 3100 * 28 / 100 = 968.
            builder.set(CaptureRequest.SENSOR_SENSITIVITY,
                sensitivity.lower + (sensitivity.upper - sensitivity.lower) * manualExposure.coerceIn(0, 100) / 100)
            // The shutter is fixed at 1/60 s, which is 16,666,666 ns, and clamped to the sensor's
            // range.
            builder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, (1_000_000_000L / 60).coerceIn(exposureTime.lower, exposureTime.upper))
        } else {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON)
        }
        builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, exposureCompensation())
        builder.set(CaptureRequest.CONTROL_AWB_MODE, whiteBalance.awbMode)
        builder.set(CaptureRequest.FLASH_MODE,
            if (flashState.mode == FlashMode.ON) CameraMetadata.FLASH_MODE_TORCH else CameraMetadata.FLASH_MODE_OFF)
        // The crop is also stored as meteringArea, so tap regions are placed inside the part of
        // the sensor that the preview shows.
        cropRegion()?.let { builder.set(CaptureRequest.SCALER_CROP_REGION, it); meteringArea = it }
    }

    /**
     * The stored exposure (-20..20) in the camera's compensation steps, held inside the camera's own
     * range; 0 when the camera reports none.
     */
    fun exposureCompensation(): Int {
        // Example: ev 7.6 rounds to 8; a camera range of -12..12 keeps 8, while -6..6 gives 6. The
        // result is in compensation steps, not EV.
        val range = cameraCharacteristics?.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE) ?: return 0
        return exposureState.ev.coerceIn(-20f, 20f).roundToInt().coerceIn(range.lower, range.upper)
    }

    private fun cropRegion(): Rect? {
        val array = sensorArraySize ?: return null
        // The zoom ratio is clamped to 1..maxZoom, and a maxZoom below 1 counts as 1. Example: a
        // 4000x3000 array at ratio 2 gives a 2000x1500 crop at left 1000, top 750.
        val ratio = zoomState.zoomRatio.coerceIn(1f, zoomState.maxZoom.coerceAtLeast(1f))
        val w = (array.width() / ratio).toInt()
        val h = (array.height() / ratio).toInt()
        val left = array.left + (array.width() - w) / 2
        val top = array.top + (array.height() - h) / 2
        return Rect(left, top, left + w, top + h)
    }

    /** A TEMPLATE_RECORD request on the preview and recorder surfaces, with the controls. */
    fun createRecordingRequest(): CaptureRequest.Builder? {
        val camera = cameraDevice ?: return null
        // Returns null without a recorder surface, so prepareMediaRecorder has to succeed first.
        val recorderSurface = mediaRecorder?.surface ?: return null
        return try {
            camera.createCaptureRequest(CameraDevice.TEMPLATE_RECORD).apply {
                addTarget(surfaceHolder.surface)
                addTarget(recorderSurface)
                applyCaptureSettings(this)
            }
        } catch (e: Exception) {
            Log.e("BaseCameraManager", "Failed to create recording request: ${e.message}", e)
            null
        }
    }

    /** Re-issues the repeating request with the current controls (the recording request while recording). */
    fun updatePreview() {
        // While recording, UpdatePreviewCoroutine rebuilds the repeating request; otherwise the
        // stored preview builder is updated in place.
        if (isRecording) {
            lifecycleOwner.lifecycleScope.launch { UpdatePreviewCoroutine(this@BaseCameraManager).run() }
            return
        }
        applyCameraSettings()
    }

    /** Applies the controls to the running request. */
    fun applyCameraSettings() {
        // Settings are written into the stored builder, so both this repeating request and a later
        // restorePreview carry them.
        val builder = previewRequestBuilder ?: return
        val session = captureSession ?: return
        try {
            applyCaptureSettings(builder)
            session.setRepeatingRequest(builder.build(), PreviewCaptureCallback(this, 1), cameraHandler)
        } catch (e: Exception) {
            Log.e("BaseCameraManager", "Failed to update preview: ${e.message}", e)
        }
    }

    /** Returns to the repeating preview after a still capture. */
    fun restorePreview() {
        val builder = previewRequestBuilder ?: return
        try {
            // Unlike startPreview, no capture callback is passed here, so results after a still
            // are not reported to PreviewCaptureCallback.
            captureSession?.setRepeatingRequest(builder.build(), null, cameraHandler)
        } catch (e: Exception) {
            Log.e("BaseCameraManager", "Failed to restore preview: ${e.message}", e)
        }
    }

    fun closeCaptureSession() {
        try {
            captureSession?.close()
        } catch (e: Exception) {
            Log.e("BaseCameraManager", "Error closing session: ${e.message}", e)
        }
        // The field is cleared even if close threw.
        captureSession = null
    }

    /** Closes the session, the camera, the reader and the recorder. */
    fun releaseResources() {
        // The session closes before the device, then the reader, queue and recorder are cleared;
        // the nulled fields make isCameraReady false afterwards.
        closeCaptureSession()
        try {
            cameraDevice?.close()
        } catch (e: Exception) {
            Log.e("BaseCameraManager", "Error closing camera: ${e.message}", e)
        }
        cameraDevice = null
        imageReader?.close()
        imageReader = null
        imageQueue.clear()
        mediaRecorder?.release()
        mediaRecorder = null
        previewRequestBuilder = null
        isPrepared = false
        isCapturingPhoto = false
    }

    /** Takes one still through the image reader; resumes with the image, its metadata and EXIF orientation. */
    suspend fun takePhoto(): Companion.CombinedCaptureResult = suspendCancellableCoroutine { cont ->
        isCapturingPhoto = true
        // Clearing the queue and attaching a fresh listener mean images left over from earlier are
        // gone before this capture's image arrives.
        imageQueue.clear()
        // If a release has cleared the reader, device or session, the !! reads throw inside the
        // coroutine.
        imageReader!!.setOnImageAvailableListener(ImageQueueListener(this), imageReaderHandler)
        // The same flag and continuation go to both ImageDequeueTimeout and CaptureResultCallback.
        val resumed = AtomicBoolean(false)
        val timeout = ImageDequeueTimeout(resumed, this, cont)
        val request = cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply {
            addTarget(imageReader!!.surface)
            applyCaptureSettings(this)
        }
        captureSession!!.capture(request.build(), CaptureResultCallback(this, timeout, cont, resumed), cameraHandler)
    }

    /** Takes a photo, writes it with its EXIF orientation and hands (file, orientation, isJpeg) to [onSaved]. */
    suspend fun takePhoto(onSaved: (Any?, Any?, Any?) -> Any?) {
        CapturePhotoTask(this, onSaved).run()
    }

    /** Takes one collage cell and puts it into the next empty slot. */
    suspend fun captureCollageBitmap(callback: (Bitmap?) -> Unit) {
        CollageProcessor(this, callback).process()
    }

    /**
     * Only plane 0 is read, which for a JPEG image holds the whole compressed file;
     * decodeByteArray gives null for bytes it cannot decode.
     */
    fun imageToBitmap(image: Image): Bitmap? {
        val buffer = image.planes.firstOrNull()?.buffer ?: return null
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /** The centre [width] x [height] of [bitmap]. */
    fun cropBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        // Sizes larger than the bitmap are clamped so the crop stays inside it; cropping 4000x3000
        // to 3000x3000 starts at (500, 0).
        val w = width.coerceAtMost(bitmap.width)
        val h = height.coerceAtMost(bitmap.height)
        return Bitmap.createBitmap(bitmap, (bitmap.width - w) / 2, (bitmap.height - h) / 2, w, h)
    }

    fun handleTapFocus(event: MotionEvent, view: AdaptiveSurfaceView) {
        if (!isCameraReady()) return
        lifecycleOwner.lifecycleScope.launch { TouchFocusCoroutine(event, view, this@BaseCameraManager)() }
    }

    /** Long press: focus at the point, lock the exposure once focused and show the locked square. */
    fun handleLockFocus(event: MotionEvent, view: AdaptiveSurfaceView) {
        if (!isCameraReady()) return
        val x = event.x
        val y = event.y
        // The indicator animation is posted to the view while the focus request is built here.
        focusIndicatorView?.post(FocusAnimateRunnable(x, y, this))
        // Example: a tap at (540, 960) on a 1080x1920 surface becomes (0.5, 0.5).
        val normalized = SurfaceTouchMapper(view.holder).normalizePoint(x, y)
        val region = createMeteringRectangle(normalized.first, normalized.second)
        val builder = previewRequestBuilder ?: return
        try {
            // The focus and exposure regions are both set to the tapped square before the trigger
            // starts a single autofocus scan.
            builder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO)
            builder.set(CaptureRequest.CONTROL_AF_REGIONS, arrayOf(region))
            builder.set(CaptureRequest.CONTROL_AE_REGIONS, arrayOf(region))
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START)
            captureSession?.setRepeatingRequest(builder.build(), PreviewCaptureCallback(this, 0), cameraHandler)
        } catch (e: Exception) {
            Log.e("BaseCameraManager", "Error locking focus: ${e.message}", e)
        }
    }

    fun switchCamera(holder: SurfaceHolder, view: AdaptiveSurfaceView, onFront: () -> Unit, onBack: () -> Unit) {
        lifecycleOwner.lifecycleScope.launch {
            SwitchCameraCoroutine(this@BaseCameraManager, view, holder, onFront, onBack).run()
        }
    }

    /** Resizes the preview to [ratio] and rebuilds the session for it. */
    fun setAspectRatio(ratio: AspectRatio, holder: SurfaceHolder, view: AdaptiveSurfaceView) {
        // The ratio and the view size change even with no camera open; the session is rebuilt only
        // when isReadyForRequest holds.
        storageState.aspectRatio = ratio
        updatePreviewSize(view)
        if (!isReadyForRequest()) return
        lifecycleOwner.lifecycleScope.launch {
            try {
                closeCaptureSession()
                setupImageReader()
                // The new session carries the preview surface and the new reader's surface,
                // startPreview builds a fresh request on it, and any failure releases everything.
                captureSession = createCaptureSession(listOfNotNull(holder.surface, imageReader?.surface))
                startPreview { }
            } catch (e: Exception) {
                Log.e("BaseCameraManager", "Error changing ratio: ${e.message}", e)
                releaseResources()
            }
        }
    }

    /** The colour filter shown over the preview and applied to collage cells. */
    fun setColorFilter(matrix: ColorMatrix?) {
        colorMatrix = matrix
        filterMaskView?.setFilter(matrix)
    }

    fun setFlashMode(mode: FlashMode) {
        // Each setter below stores its value and then calls updatePreview, so the next repeating
        // request carries it.
        flashState.mode = mode
        updatePreview()
    }

    fun setGridType(type: GridType) {
        gridType = type
        // The grid is drawn by the focus indicator view, and the camera requests are not changed.
        focusIndicatorView?.setGridManager(GridManager(type))
    }

    fun setManualExposure(value: Int) {
        manualExposure = value
        updatePreview()
    }

    fun setManualExposureEnabled(enabled: Boolean) {
        manualExposureEnabled = enabled
        updatePreview()
    }

    fun setWhiteBalanceMode(mode: WhiteBalance) {
        whiteBalance = mode
        updatePreview()
    }

    /** Zoom level 1..100 as a zoom ratio; the camera zooms up to its own maximum. */
    fun setZoomLevel(level: Int): Float {
        // The level is used directly as the ratio. cropRegion clamps it to maxZoom, but the
        // returned value is not clamped: level 30 with maxZoom 8 returns 30, while the crop uses
        // 8.
        val ratio = level.coerceAtLeast(1).toFloat()
        zoomState.zoomRatio = ratio
        updatePreview()
        return ratio
    }

    /** Reports the device tilt, in degrees, to [listener] until the screen is destroyed. */
    fun registerSensorListener(listener: GyroscopeListener) {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        // Any earlier listener is unregistered first, so only the newest one is kept.
        sensorListener?.let { sensorManager.unregisterListener(it) }
        val eventListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                val (ax, ay, az) = Triple(event.values[0], event.values[1], event.values[2])
                // Roll is the angle of gravity in the screen plane: ax 0, ay 9.8 gives 0°, and ax
                // 9.8, ay 0 gives 90°.
                val roll = Math.toDegrees(atan2(ax.toDouble(), ay.toDouble())).toFloat()
                // Pitch compares the out-of-plane component with the in-plane magnitude: lying
                // flat with az 9.8 gives 90°.
                val pitch = Math.toDegrees(atan2(az.toDouble(), sqrt((ax * ax + ay * ay).toDouble()))).toFloat()
                listener.onGyroscopeChanged(roll, pitch)
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
        }
        sensorListener = eventListener
        sensorManager.registerListener(eventListener, sensor, SensorManager.SENSOR_DELAY_UI)
        // Every call adds another lifecycle observer, and each one unregisters its own listener
        // when the owner is destroyed.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                sensorManager.unregisterListener(eventListener)
            }
        })
    }

    /** Starts recording at the stored video resolution; [callback] gets the recording ticks. */
    fun captureWithCallback(callback: (Any?) -> Unit) {
        // Recording setup runs on the IO dispatcher, off the main thread.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { StartRecordingSession(this@BaseCameraManager, callback).run() }
    }

    /** Stops recording, saves the video and hands its path to [callback]. */
    fun stopRecording(callback: (Any?) -> Unit) {
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { StopRecordingCoroutine(this@BaseCameraManager, callback).run() }
    }

    @Suppress("DEPRECATION")
    fun prepareMediaRecorder(width: Int, height: Int, bitrate: Int): Boolean {
        // outputFile has to be set beforehand; without it this returns false and creates nothing.
        val file = outputFile ?: return false
        var created: MediaRecorder? = null
        return try {
            // The context constructor is used from Android 12, and older releases use the
            // no-argument one.
            val recorder = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context) else MediaRecorder())
                .also { created = it }
            // MediaRecorder requires sources first, then the output format, then the file,
            // encoding values and encoders, and prepare last; calls out of that order throw
            // IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setOutputFile(file.absolutePath)
            recorder.setVideoEncodingBitRate(bitrate)
            recorder.setVideoFrameRate(30)
            recorder.setVideoSize(width, height)
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            // The orientation hint is the sensor orientation alone; device rotation plays no part.
            recorder.setOrientationHint(cameraCharacteristics?.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0)
            recorder.prepare()
            // On success the new recorder replaces the old one; on failure both the half-built
            // recorder and the previous one are released and the field is cleared.
            mediaRecorder?.release()
            mediaRecorder = recorder
            true
        } catch (e: Exception) {
            Log.e("BaseCameraManager", "Failed to prepare MediaRecorder: ${e.message}", e)
            created?.release()
            mediaRecorder?.release()
            mediaRecorder = null
            false
        }
    }

    /** Whether an H.264 encoder takes [width] x [height] at [fps] and [bitrate]. */
    fun isCodecSupported(width: Int, height: Int, fps: Int, bitrate: Int): Boolean =
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info ->
            info.isEncoder && info.supportedTypes.any { it.equals(MediaFormat.MIMETYPE_VIDEO_AVC, true) } &&
                info.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC).videoCapabilities?.let {
                    // True if any AVC encoder accepts the size, frame rate and bitrate together;
                    // one encoder failing a check does not stop the search.
                    it.areSizeAndRateSupported(width, height, fps.toDouble()) && it.bitrateRange.contains(bitrate)
                } == true
        }

    /** Maps a touch on the preview to 0..1 of the surface. */
    class SurfaceTouchMapper(private val holder: SurfaceHolder) {
        fun normalizePoint(x: Float, y: Float): Pair<Float, Float> {
            val frame = holder.surfaceFrame
            // A zero-size frame counts as 1 so the division is defined, and results are clamped,
            // so a touch past an edge maps to that edge.
            val w = frame.width().takeIf { it > 0 } ?: 1
            val h = frame.height().takeIf { it > 0 } ?: 1
            return Pair((x / w).coerceIn(0f, 1f), (y / h).coerceIn(0f, 1f))
        }
    }

    /**
     * These values are static and shared by every instance, so the most recently sized camera
     * overwrites them.
     */
    companion object {
        /** The sensor's active array of the open camera: metering regions are placed in it. */
        @JvmStatic
        var sensorArraySize: Rect? = null

        /** The open camera's sensor orientation: a tap on the portrait preview is turned by it onto the sensor. */
        @JvmStatic
        var sensorOrientation = 0

        /** The zoom's crop of the active array, the part of the sensor the preview shows. */
        @JvmStatic
        var meteringArea: Rect? = null

        @JvmStatic
        fun setWindowBrightness(activity: Activity, value: Int) {
            val params = activity.window.attributes
            // The value is clamped to 0..100 and scaled to 0..1, so 75 gives 0.75.
            params.screenBrightness = value.coerceIn(0, 100) / 100f
            activity.window.attributes = params
        }

        /** A metering square, a tenth of the shown area wide, centred on the normalised point turned onto the sensor. */
        @JvmStatic
        fun createMeteringRectangle(x: Float, y: Float): MeteringRectangle {
            // Uses the zoom crop first, then the active array, and then a 1000x1000 square when no
            // camera geometry is known yet.
            val array = meteringArea ?: sensorArraySize ?: Rect(0, 0, 1000, 1000)
            // The half-side is a twentieth of the shorter side, so a 2000x1500 crop gives half 75
            // and a square 150 wide.
            val half = (minOf(array.width(), array.height()) / 20).coerceAtLeast(1)
            // Turns the normalised point onto the sensor: with orientation 90, a tap at (0.2, 0.3)
            // maps to (0.3, 0.8).
            val (sx, sy) = when (sensorOrientation) {
                90 -> Pair(y, 1 - x)
                180 -> Pair(1 - x, 1 - y)
                270 -> Pair(1 - y, x)
                else -> Pair(x, y)
            }
            val cx = (array.left + sx * array.width()).toInt()
            val cy = (array.top + sy * array.height()).toInt()
            // The corner is clamped so the whole square stays inside the area, even for taps at
            // the very edge.
            val left = (cx - half).coerceIn(array.left, array.right - 2 * half)
            val top = (cy - half).coerceIn(array.top, array.bottom - 2 * half)
            return MeteringRectangle(left, top, 2 * half, 2 * half, MeteringRectangle.METERING_WEIGHT_MAX - 1)
        }

        /** A still from the image reader with its capture metadata and EXIF orientation. */
        class CombinedCaptureResult(
            @JvmField val image: Image,
            @JvmField val metadata: TotalCaptureResult,
            @JvmField val orientation: Int,
            @JvmField val format: Int
        ) : Closeable {
            /**
             * Closing the result closes its image, which frees one of the reader's two image
             * slots.
             */
            override fun close() = image.close()
        }
    }

    /** The merged dispatchers' names for isCameraReady, setWhiteBalanceMode and setAspectRatio. */
    fun isCameraOpen(): Boolean = isCameraReady()

    fun setWhiteBalance(mode: WhiteBalance) = setWhiteBalanceMode(mode)

    fun setRatio(ratio: AspectRatio, holder: SurfaceHolder, view: AdaptiveSurfaceView) = setAspectRatio(ratio, holder, view)
}
