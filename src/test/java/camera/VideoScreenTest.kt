/*
 * Drives the video camera screen on the played device: starting and stopping a recording and
 * saving it, the elapsed time label, blocking back while recording, refusing an unsupported 4K
 * resolution, and a denied camera. VideoActivity.isRecording is held on the class rather than an
 * instance, so it is cleared before and after each test, and the database is emptied before each
 * test too. Recording is started and stopped through the left panel's icon4 and icon5.
 */
package camera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.Intent
import android.provider.MediaStore
import app.camera.Resolution
import com.brilavo.superzoomcamera.data_source.data_store.CameraDatabase
import com.brilavo.superzoomcamera.screens.video.activity.VideoActivity
import kotlinx.coroutines.runBlocking
import launcher.CameraDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The video camera's jobs, through VideoActivity as the photo screen's mode switch opens it, on the played device. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [CameraDevice.CaptureSessionShadow::class])
class VideoScreenTest {

    private lateinit var activity: VideoActivity
    /**
     * Blocks on the suspending DAO call to read every saved row.
     */
    private fun rows() = runBlocking { CameraDatabase.getInstance(CameraScreens.app)!!.dao().getAll() }

    @Before
    fun openCamera() {
        CameraScreens.setUp()
        val db = CameraDatabase.getInstance(CameraScreens.app)!!
        Thread { db.clearAllTables() }.apply { start(); join() } // the database outlives each test's app
        VideoActivity.isRecording = false
        activity = Robolectric.buildActivity(
            VideoActivity::class.java, Intent(CameraScreens.app, VideoActivity::class.java)
        ).setup().visible().get()
        // Fails the setup unless the camera reports ready within the default 100 slices.
        assertTrue("camera ready", CameraScreens.settleUntil(activity) { activity.baseVideoManager.isCameraReady() })
    }

    @After
    fun tearDown() {
        VideoActivity.isRecording = false
        GlobalContext.stopKoin()
    }

    private fun startRecording() {
        activity.binding.leftInfo.icon4.performClick()
        // Allows 60 slices, about 3 s of app time, for the recording flag to be set.
        assertTrue("recording", CameraScreens.settleUntil(activity, 60) { VideoActivity.isRecording })
    }

    @Test
    fun recordThenStopSavesTheVideoRowAndTheThumbnail() {
        startRecording()
        CameraScreens.settle(activity, 1000)
        activity.binding.leftInfo.icon5.performClick()
        // gridItems fills once the stopped recording has been saved; the video gives one VIDEO row
        // and one insert into the external video table.
        assertTrue(CameraScreens.settleUntil(activity, 100) { activity.gridItems.isNotEmpty() })
        assertEquals("VIDEO", rows().single().type)
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, shadowOf(CameraScreens.app.contentResolver).insertStatements.single().uri)
        assertFalse(VideoActivity.isRecording)
        assertEquals(1, (activity.binding.leftInfo.clResolution as com.google.android.material.card.MaterialCardView).strokeWidth)
    }

    @Test
    fun timerReadsTwoSecondsAfterTwoSeconds() {
        startRecording()
        CameraScreens.settle(activity, 2000)
        assertEquals("00:02", activity.binding.rightInfo.label4.text.toString())
    }

    @Test
    fun backIsBlockedWhileRecording() {
        startRecording()
        // The back press is dispatched while recording; the activity must not start finishing.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anUnsupportedResolutionFallsBack() {
        // The codec check refuses 4K at 30 frames on this runtime, so picking 4K must store
        // neither its ordinal nor its fake resolution key.
        assertFalse(activity.baseVideoManager.isCodecSupported(Resolution.RES_4K.width, 2160, 30, Resolution.RES_4K.videoBitrate))
        activity.binding.rightInfo.label2.performClick() // 4K
        CameraScreens.settle(activity, 300)
        val prefs = activity.getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE)
        assertTrue(prefs.getInt("VALUE_RESOLUTION", -1) != Resolution.RES_4K.ordinal)
        assertTrue(prefs.getString("VALUE_RESOLUTION_FAKE", null) != "RESOLUTION_VIDEO_4K")
    }

    @Test
    fun aDeniedCameraLeavesRecordAndLeavingWithoutACrash() {
        shadowOf(CameraScreens.app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // A second activity, kept as a controller so it can be paused and stopped after the denied
        // permission result.
        val controller = Robolectric.buildActivity(VideoActivity::class.java, Intent(CameraScreens.app, VideoActivity::class.java)).setup().visible()
        val request = shadowOf(controller.get()).lastRequestedPermission
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        controller.get().binding.leftInfo.icon4.performClick()
        // Pausing and stopping after a record tap with no camera must leave no recording running
        // and no row saved.
        controller.pause().stop()
        assertFalse(VideoActivity.isRecording)
        assertTrue(rows().isEmpty())
    }
}
