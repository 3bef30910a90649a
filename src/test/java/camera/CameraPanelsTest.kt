package camera

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The photo camera's panels as a user meets them: the ratio labels and the lists the panels open on. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [launcher.CameraDevice.CaptureSessionShadow::class])
class CameraPanelsTest {

    private lateinit var activity: CapturePhotoActivity

    @Before
    fun openCamera() {
        CameraScreens.setUp()
        activity = Robolectric.buildActivity(
            CapturePhotoActivity::class.java, Intent(CameraScreens.app, CapturePhotoActivity::class.java)
        ).setup().visible().get()
        assertTrue("camera ready", CameraScreens.settleUntil(activity) { activity.cameraManager.isCameraReady() })
    }

    @After
    fun tearDown() = GlobalContext.stopKoin()

    private fun tap(view: View) {
        view.performClick()
        CameraScreens.settle(activity, 600)
    }

    @Test
    fun eachRatioLabelSelectsTheRatioItNames() {
        val panel = activity.binding.ratioPanel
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
        assertTrue("collage modes shown", collages.childCount > 0)
        tap(activity.binding.settingsPanel.gridRow)
        val grids = activity.binding.gridPanel.list as RecyclerView
        assertTrue("grid options shown", grids.childCount > 0)
    }
}
