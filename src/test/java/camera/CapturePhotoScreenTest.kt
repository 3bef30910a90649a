/*
 * Drives the photo camera screen end to end on a played camera device: shutter, timer and collage
 * shots, the pager's save to gallery, white balance, resolution, ratio, focus, level lines, the
 * video switch and a denied camera. Each test empties the database, opens the activity and waits
 * for the camera to be ready. CameraScreens.settle and settleUntil advance the main looper in 50
 * ms slices with the device played between them, so a limit of n slices allows about n × 50 ms of
 * app time. Results are read from database rows, recorded media store inserts, preferences and the
 * preview request.
 */
package camera

import android.content.Context
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.MotionEvent
import app.resolution.ResolutionDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import android.hardware.camera2.CaptureRequest
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.camera.CollageMode
import com.brilavo.superzoomcamera.data_source.data_store.CameraDatabase
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.databinding.ActivityPreviewPhotoInfoBinding
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import com.brilavo.superzoomcamera.screens.library.activity.PreviewPhotoInfoActivity
import com.brilavo.superzoomcamera.screens.video.activity.VideoActivity
import kotlinx.coroutines.runBlocking
import launcher.CameraDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The photo camera's jobs, through CapturePhotoActivity as home opens it, on the played device. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [CameraDevice.CaptureSessionShadow::class])
class CapturePhotoScreenTest {

    /**
     * Kept so the rotation test can recreate the activity; activity is reassigned from it
     * afterwards.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<CapturePhotoActivity>
    private lateinit var activity: CapturePhotoActivity
    /**
     * The preference file the settings assertions read; fetched afresh on each use.
     */
    private val prefs get() = CameraScreens.app.getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE)
    /**
     * Reads every saved row, blocking on the suspending DAO call.
     */
    private fun rows() = runBlocking { CameraDatabase.getInstance(CameraScreens.app)!!.dao().getAll() }

    @Before
    fun openCamera() {
        CameraScreens.setUp()
        val db = CameraDatabase.getInstance(CameraScreens.app)!!
        Thread { db.clearAllTables() }.apply { start(); join() } // the database outlives each test's app
        controller = Robolectric.buildActivity(
            CapturePhotoActivity::class.java, Intent(CameraScreens.app, CapturePhotoActivity::class.java)
        )
        activity = controller.setup().visible().get()
        // Fails the setup if the camera is not ready within the default 100 slices.
        assertTrue("camera ready", CameraScreens.settleUntil(activity) { activity.cameraManager.isCameraReady() })
    }

    /**
     * Stops the global Koin context so the next test does not find one still running.
     */
    @After
    fun tearDown() = GlobalContext.stopKoin()

    /**
     * A click followed by 600 ms of app time, more than the 500 ms the shutter waits between taps.
     */
    private fun tap(view: View) {
        view.performClick()
        CameraScreens.settle(activity, 600)
    }

    /** Until the last shot is done and the shutter takes a tap again (it ignores taps within 500 ms). */
    private fun shutterIdle() {
        // Waits for the capture flag to clear and the ratio button to be enabled again, then lets
        // 600 ms pass on both the app clock and the wall clock.
        CameraScreens.settleUntil(activity, 100) {
            !activity.cameraManager.isCapturingPhoto && activity.binding.topBar.ratioButton.isEnabled
        }
        CameraScreens.settle(activity, 600)
        Thread.sleep(600)
    }

    @Test
    fun shutterTapSavesTheJpegItsRowsAndTheThumbnail() {
        activity.binding.bottomBar.captureButton.performClick()
        // The shot's path appears in selectedItems once the save has completed.
        assertTrue(CameraScreens.settleUntil(activity, 100) { activity.selectedItems.isNotEmpty() })
        // single() also proves the shot made exactly one media store insert.
        val insert = shadowOf(CameraScreens.app.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("image/jpeg", insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertEquals("IMAGE", rows().single().type)
        // The thumbnail's item points at the same file path the database row keeps.
        assertEquals(rows().single().imgUrl, activity.selectedItems.single().path)
        assertEquals(1, activity.binding.topPanel.thumbnailCard.strokeWidth)
    }

    @Test
    fun thumbnailOpensThePagerWhoseSaveToGalleryCopiesTheShot() {
        activity.binding.bottomBar.captureButton.performClick()
        assertTrue(CameraScreens.settleUntil(activity, 100) { activity.selectedItems.isNotEmpty() })
        shutterIdle()
        tap(activity.binding.topPanel.thumbnailCard)
        // The thumbnail tap started the pager; that intent is reused to build the pager activity.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PreviewPhotoInfoActivity::class.java.name, intent.component!!.className)
        val pager = Robolectric.buildActivity(PreviewPhotoInfoActivity::class.java, intent).setup().visible().get()
        val b = pager.binding as ActivityPreviewPhotoInfoBinding
        b.btnMore.performClick()
        // The save entry lives in the popup that the more button opened.
        shadowOf(CameraScreens.app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_popup_save)!!.performClick()
        assertTrue(CameraScreens.settleUntil(pager, 100) { b.tvLabel.text.isNotEmpty() })
        assertEquals(pager.getString(R.string.saved_to_gallery), b.tvLabel.text.toString())
        // Two inserts: the shot itself and the copy the pager saved.
        assertEquals(2, shadowOf(CameraScreens.app.contentResolver).insertStatements.size)
    }

    @Test
    fun timerCountsDownBeforeTheShotAndCancelStopsIt() {
        tap(activity.binding.timerPanel.title) // 3 s
        activity.binding.bottomBar.captureButton.performClick()
        val timer = activity.binding.tvTimer
        // With 10 slices of 50 ms the countdown must show 3 within half a second of the tap and 2
        // within the next 1.5 s, and no row exists before the count ends.
        assertTrue(CameraScreens.settleUntil(activity, 10) { timer.text.toString() == "3" })
        assertEquals(View.VISIBLE, timer.visibility)
        assertTrue(CameraScreens.settleUntil(activity, 30) { timer.text.toString() == "2" })
        assertTrue(rows().isEmpty())
        assertTrue(CameraScreens.settleUntil(activity, 100) { rows().isNotEmpty() })

        shutterIdle()
        activity.binding.bottomBar.captureButton.performClick()
        assertTrue(CameraScreens.settleUntil(activity, 10) { timer.text.toString() == "3" })
        // Tapping the countdown cancels the timer: the shutter shows again, and 4 s later, past
        // the 3 s count, only the first shot's row exists.
        tap(timer)
        assertEquals(View.VISIBLE, activity.binding.bottomBar.captureButton.visibility)
        CameraScreens.settle(activity, 4000)
        assertEquals(1, rows().size)
    }

    @Test
    fun collageSavesOnceItsLastSlotIsFilled() {
        val two = activity.filterAdapter.currentList.first { it.mode == CollageMode.TWO_HORIZONTAL }
        // Choosing the two-slot collage stores its ordinal; 7 is only the value read when nothing
        // was stored.
        activity.filterAdapter.onItemClick(two)
        assertEquals(CollageMode.TWO_HORIZONTAL.ordinal, prefs.getInt("VALUE_COLLAGE", 7))
        activity.binding.bottomBar.captureButton.performClick()
        shutterIdle()
        // The first shot fills one of the two slots, so nothing is saved yet.
        assertTrue(rows().isEmpty())
        activity.binding.bottomBar.captureButton.performClick()
        // The second shot fills the last slot and the collage is saved as a single image row.
        assertTrue(CameraScreens.settleUntil(activity, 100) { rows().isNotEmpty() })
        assertEquals("IMAGE", rows().single().type)
    }

    @Test
    fun whiteBalanceTapStoresThePrefAndSetsTheCaptureRequest() {
        tap(activity.binding.bottomBar.whiteBalanceTab)
        tap(activity.binding.whiteBalancePanel.firstItem) // Daylight
        // The tapped item's enum ordinal is stored under VALUE_WB, and the preview request carries
        // the matching camera2 auto white balance mode.
        assertEquals(app.camera.WhiteBalance.DAYLIGHT.ordinal, prefs.getInt("VALUE_WB", -1))
        assertEquals(
            CaptureRequest.CONTROL_AWB_MODE_DAYLIGHT,
            activity.cameraManager.previewRequestBuilder!!.get(CaptureRequest.CONTROL_AWB_MODE)
        )
        tap(activity.binding.whiteBalancePanel.fourthItem) // Gloam
        // The fourth item maps to the camera2 twilight mode.
        assertEquals(
            CaptureRequest.CONTROL_AWB_MODE_TWILIGHT,
            activity.cameraManager.previewRequestBuilder!!.get(CaptureRequest.CONTROL_AWB_MODE)
        )
    }

    @Test
    fun resolutionDialogStoresThePickedSize() {
        tap(activity.binding.topPanel.resolutionButton)
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        val list = dialog.findViewById<RecyclerView>(com.brilavo.superzoomcamera.R.id.rcvResolution)!!
        // The dialog's list has not been laid out, so it is measured 720 wide and up to 1280 high
        // and laid out by hand to create the first row's view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 720, 1280)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The row's label, when it is a TextView, is only used in the failure message.
        val label = (row as? android.widget.TextView)?.text
        row.performClick()
        CameraScreens.settle(activity, 300)
        val width = prefs.getInt("VALUE_RESOLUTION_PHOTO_width", 0)
        val height = prefs.getInt("VALUE_RESOLUTION_PHOTO_height", 0)
        assertTrue("$label -> ${width}x$height", width > 0 && height > 0)
        // Read with a default of true, so this passes only when false was stored.
        assertFalse(prefs.getBoolean("VALUE_RESOLUTION_PHOTO_IS_SELECTED", true))
    }

    @Test
    fun theResolutionSheetComesBackWorkingWhenTheScreenIsMadeAgain() {
        tap(activity.binding.topPanel.resolutionButton)
        controller.recreate() // a rotation
        activity = controller.get()
        assertTrue(CameraScreens.settleUntil(activity) { activity.cameraManager.isCameraReady() })
        // The fragment manager restores the sheet under its tag; its list must still store a size
        // when a row is tapped.
        val sheet = activity.supportFragmentManager.findFragmentByTag("BottomSheetResolution") as ResolutionDialog
        val list = sheet.dialog!!.findViewById<RecyclerView>(com.brilavo.superzoomcamera.R.id.rcvResolution)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 720, 1280)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        CameraScreens.settle(activity, 300)
        assertTrue(prefs.getInt("VALUE_RESOLUTION_PHOTO_width", 0) > 0)
    }

    @Test
    fun aDeniedCameraLeavesTheShutterAndZoomWithoutAShotOrACrash() {
        shadowOf(CameraScreens.app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val denied = Robolectric.buildActivity(CapturePhotoActivity::class.java, Intent(CameraScreens.app, CapturePhotoActivity::class.java)).setup().visible().get()
        // The activity asked for permissions during setup; that same request is answered with
        // every permission denied.
        val request = shadowOf(denied).lastRequestedPermission
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        denied.binding.bottomBar.captureButton.performClick()
        denied.binding.bottomBar.resetZoomButton.performClick()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        // Shutter and zoom reset were tapped with no camera open; the activity must stay open and
        // save nothing.
        assertFalse(denied.isFinishing)
        assertTrue(rows().isEmpty())
    }

    @Test
    fun aFocusTapMetersWhereItLandsOnTheTurnedAndZoomedSensor() {
        val overlay = activity.binding.focusIndicator
        // Taps at fractions of the preview's size and returns the centre of the single autofocus
        // region the preview request then carries, in sensor pixels.
        fun tapCentre(fx: Float, fy: Float): Pair<Int, Int> {
            val x = fx * activity.binding.previewView.width
            val y = fy * activity.binding.previewView.height
            overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
            overlay.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0))
            CameraScreens.settle(activity, 600)
            val r = activity.cameraManager.previewRequestBuilder!!.get(CaptureRequest.CONTROL_AF_REGIONS)!!.single()
            return Pair(r.x + r.width / 2, r.y + r.height / 2)
        }
        // the played back sensor (4000 x 3000) is turned 90 degrees: the top of the portrait preview is its left side
        val (x1, y1) = tapCentre(0.5f, 0.1f)
        // Tapping at (0.5, 0.1) of the portrait preview lands at 0.1 of the sensor's 4000 width
        // and 0.5 of its 3000 height, giving (400, 1500).
        assertEquals(400.0, x1.toDouble(), 5.0)
        assertEquals(1500.0, y1.toDouble(), 5.0)
        activity.applyZoom(2) // the middle half of the sensor, (1000, 750) to (3000, 2250)
        val (x2, y2) = tapCentre(0.5f, 0.1f)
        // With zoom 2 the same tap maps into the 2000 x 1500 crop: x = 1000 + 0.1 × 2000 = 1200
        // and y = 750 + 0.5 × 1500 = 1500.
        assertEquals(1200.0, x2.toDouble(), 5.0)
        assertEquals(1500.0, y2.toDouble(), 5.0)
    }

    @Test
    fun videoModeOpensTheVideoScreenWithTheScreenshot() {
        tap(activity.binding.topPanel.videoButton)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, started.component!!.className)
        assertNotNull(started.getByteArrayExtra("SCREENSHOT_BG"))
    }

    @Test
    fun levelLinesTurnGreenWhenCentredAndHideBeyondTwelveDegrees() {
        // The level callback is fed readings directly, with no sensor involved.
        val level = app.callbacks.DelegatingCallback(activity, 9)
        val vertical = activity.binding.verticalAxis
        val horizontal = activity.binding.horizontalAxis
        // The line's colour is read from its private paint field through reflection.
        fun color(line: View) = (org.robolectric.util.ReflectionHelpers.getField<android.graphics.Paint>(line, "paint")).color
        // A reading of 5 keeps the vertical line grey and fully shown, while 20, beyond twelve
        // degrees, hides the horizontal line.
        level.onGyroscopeChanged(5f, 20f)
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS) // no device reading in between
        assertEquals(activity.getColor(com.brilavo.superzoomcamera.R.color.grayDark), color(vertical.lineView))
        assertEquals(1f, vertical.lineView.alpha, 0f)
        assertEquals(0f, horizontal.lineView.alpha, 0f)
        // A reading of 0.5 counts as centred: the vertical line turns green and its alpha drops to
        // 0.
        level.onGyroscopeChanged(0.5f, 20f)
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS) // no device reading in between
        assertEquals(activity.getColor(com.brilavo.superzoomcamera.R.color.green500), color(vertical.lineView))
        assertEquals(0f, vertical.lineView.alpha, 0f)
    }

    @Test
    fun eachRatioLabelSelectsTheRatioItNames() {
        val panel = activity.binding.ratioPanel
        // The four labels of the ratio panel; each round reopens the panel and checks that the
        // ratio button now shows the tapped label's text.
        for (option in listOf(panel.detail, panel.title, panel.icon, panel.accessory)) {
            tap(activity.binding.topBar.ratioButton)
            tap(option)
            assertEquals((option as TextView).text.toString(), activity.binding.topBar.ratioButton.text.toString())
        }
    }

    @Test
    fun collageAndGridPanelsShowTheirItems() {
        tap(activity.binding.topBar.layoutButton)
        val collages = activity.binding.filterPanel.list as RecyclerView
        // Opening the layout panel must put at least one collage item on screen, and the grid row
        // does the same for the grid list.
        assertTrue("collage modes shown", collages.childCount > 0)
        tap(activity.binding.settingsPanel.gridRow)
        val grids = activity.binding.gridPanel.list as RecyclerView
        assertTrue("grid options shown", grids.childCount > 0)
    }
}
