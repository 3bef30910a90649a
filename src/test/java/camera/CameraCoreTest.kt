/*
 * Exercises the camera core against a fake camera: exposure clamping, preview size choice per
 * aspect ratio, fallbacks for bad stored settings, opening the preview and sizing the photo
 * reader, and saving a shot to the media store and the app database. The characteristics helper
 * describes one back camera, which tests either register with the shadow CameraManager or set on
 * the manager directly. Work that finishes later is waited on by polling with idleUntil.
 */
package camera

import android.app.Application
import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.provider.MediaStore
import android.util.Range
import android.util.Size
import android.view.Surface
import android.view.SurfaceHolder
import androidx.activity.ComponentActivity
import org.robolectric.RuntimeEnvironment
import app.camera.AspectRatio
import app.camera.AspectRatioSelector
import app.camera.Resolution
import app.camera2.BaseCameraManager
import app.media.AppSettings
import com.brilavo.superzoomcamera.camera_custom.AdaptiveSurfaceView
import com.brilavo.superzoomcamera.camera_custom.FilterMaskView
import com.brilavo.superzoomcamera.camera_custom.FocusIndicatorView
import com.brilavo.superzoomcamera.data_source.data_store.CameraDatabase
import grid.GridType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import viewmodel.CameraViewModel
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraCoreTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Builds characteristics the code under test reads: back facing, a sensor turned 90 degrees,
     * exposure steps from -12 to 12, digital zoom up to 8 and a short list of output sizes.
     */
    private fun characteristics(facing: Int = CameraCharacteristics.LENS_FACING_BACK): CameraCharacteristics {
        val chars = ShadowCameraCharacteristics.newCameraCharacteristics()
        val shadow = shadowOf(chars)
        shadow.set(CameraCharacteristics.LENS_FACING, facing)
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadow.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, Range(-12, 12))
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 8f)
        // Sizes given without a format are 16:9, 4:3 and 1:1 at 1080 lines; the sizes under format
        // 0x21 are 1920x1080 and 4000x3000, and the photo reader checks below expect its width to
        // be one of the latter.
        shadow.set(
            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(Size(1920, 1080)).addOutputSize(Size(1440, 1080)).addOutputSize(Size(1080, 1080))
                .addOutputSize(0x21, Size(1920, 1080)).addOutputSize(0x21, Size(4000, 3000))
                .build()
        )
        return chars
    }

    /** A manager whose preview surface is a texture surface, as a device would give. */
    private class TestManager(activity: ComponentActivity) : BaseCameraManager(activity, activity, 256) {
        val surface = Surface(SurfaceTexture(0))
        /**
         * Delegates every holder call to a real view's holder except getSurface, which hands out
         * the texture surface.
         */
        override val surfaceHolder: SurfaceHolder = object : SurfaceHolder by AdaptiveSurfaceView(activity).holder {
            override fun getSurface(): Surface = this@TestManager.surface
        }
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, and returns as
     * soon as the condition holds; it does not fail on timeout, so callers assert the condition
     * afterwards.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(500) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun exposureIsHeldInsideTheCameraRange() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val manager = TestManager(activity)
        manager.cameraCharacteristics = characteristics()
        // An ev of 35 is above the range's top of 12, so the compensation clamps to 12; -35 clamps
        // to -12, and 5, inside the range, passes through unchanged.
        manager.exposureState.ev = 35f
        assertEquals(12, manager.exposureCompensation())
        manager.exposureState.ev = -35f
        assertEquals(-12, manager.exposureCompensation())
        manager.exposureState.ev = 5f
        assertEquals(5, manager.exposureCompensation())
    }

    @Test
    fun ratioPicksTheMatchingPreviewSizeAndStoredModesFallBack() {
        val selector = AspectRatioSelector(context)
        // Each fixed ratio picks the offered size of that shape: 4:3 gives 1440x1080, 1:1 gives
        // 1080x1080 and 16:9 gives 1920x1080.
        assertEquals(Size(1440, 1080), selector.getPreviewSize(characteristics(), AspectRatio.RATIO_4_3))
        assertEquals(Size(1080, 1080), selector.getPreviewSize(characteristics(), AspectRatio.RATIO_1_1))
        assertEquals(Size(1920, 1080), selector.getPreviewSize(characteristics(), AspectRatio.RATIO_16_9))
        // Full screen takes the screen's shape in portrait too: a 3:4 screen picks the 4:3 size.
        RuntimeEnvironment.setQualifiers("w480dp-h640dp-port")
        assertEquals(Size(1440, 1080), selector.getPreviewSize(characteristics(), AspectRatio.FULL))

        val prefs = context.getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE)
        // Stores a resolution of 9 and a grid of 42; the reads below fall back to 1080p and to the
        // default grid passed in, and with no ratio stored the ratio mode reads full screen.
        prefs.edit().putInt("VALUE_RESOLUTION", 9).putInt("VALUE_GRID", 42).commit()
        assertEquals(Resolution.RES_1080P, AppSettings.getResolutionMode(context))
        assertEquals(AspectRatio.FULL, AppSettings.getRatioMode(context))
        assertEquals(GridType.NONE, AppSettings.getGridMode(context, GridType.NONE))
    }

    @Test
    fun previewStartsOnTheCameraAndTheStoredPhotoSizeFallsBackToTheLargest() {
        val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // Registers the fake camera under id 0 so the manager can find and open it.
        shadowOf(cameraManager).addCamera("0", characteristics())
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val manager = TestManager(activity)
        var started = false
        manager.startCamera(
            manager.surfaceHolder, AdaptiveSurfaceView(activity), FocusIndicatorView(activity), FilterMaskView(activity)
        ) { started = true }
        // The callback runs once the preview has started; the main looper is idled while waiting
        // for it.
        idleUntil { started }
        assertTrue(started)
        assertTrue(manager.isCameraReady())
        // 1920x1080 is stored by default and offered; an unoffered size falls back to the largest
        assertEquals(1920, manager.imageReader!!.width)
        // A stored photo width of 1234 matches no offered size, so the rebuilt reader takes the
        // largest one, 4000 wide.
        AppSettings.putIntPref(context, 1234, "VALUE_RESOLUTION_PHOTO_width")
        manager.setupImageReader()
        assertEquals(4000, manager.imageReader!!.width)
    }

    @Test
    fun saveMediaWritesTheMediaStoreRowAndTheCameraRow() {
        val dao = CameraDatabase.getInstance(context)!!.dao()
        val viewModel = CameraViewModel(context as Application, dao)
        val photo = File(context.filesDir, "IMG_test.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // the media store of the device: the inserted item's content is written here
        val written = java.io.ByteArrayOutputStream()
        // The inserted row's id is not known beforehand, so ids 1 to 20 all route to one shared
        // stream, where the file's three bytes must end up.
        for (id in 1..20) {
            shadowOf(context.contentResolver).registerOutputStream(
                android.net.Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "$id"), written
            )
        }
        var saved = false
        // The callback only sets a flag; the save completes later, so the test waits on that flag.
        viewModel.saveMedia(photo.absolutePath, "IMAGE") { saved = true }
        idleUntil { saved }
        assertTrue(saved)
        val inserts = shadowOf(context.contentResolver).insertStatements
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.single().uri)
        val rows = runBlocking { dao.getAll() }
        assertEquals(1, rows.size)
        assertEquals("IMAGE", rows[0].type)
        // the row keeps the file path of the media store's row, which the gallery and the pager open
        val data = context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!
            .use { it.moveToFirst(); it.getString(0) }
        assertEquals(data, rows[0].imgUrl)
        // All three bytes of the source file were copied into the media store item.
        assertEquals(3, written.size())
    }
}
