/*
 * Inflates the photo and video camera layouts through their binding inflaters and checks that the
 * nested panels and views the screens use resolve, with the expected item texts.
 */
package camera

import android.app.Application
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.capture.CapturePhotoBindingInflater
import app.video.VideoActivityBindingInflater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraBindingTest {

    @Test
    fun bothCameraLayoutsBindEveryViewTheScreensUse() {
        // Built without setup: the activity only serves as a context for inflation.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).get()
        // Material components check for a MaterialComponents theme when they are inflated, so the
        // theme is set before the inflater is taken from the activity.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        val inflater = LayoutInflater.from(activity)

        val photo = CapturePhotoBindingInflater(inflater)
        assertTrue(photo.previewContainer.layoutParams is ConstraintLayout.LayoutParams)
        // The photo layout's root view and its main view are one and the same view.
        assertEquals(photo.root, photo.main)
        assertEquals("Daylight", photo.whiteBalancePanel.firstItem.text.toString())
        assertTrue(photo.zoomPanel.seekBar != null && photo.collagePanel.layoutList != null)

        val video = VideoActivityBindingInflater(inflater)
        assertTrue(video.progressCard.seekBar != null && video.shutterPanel.valueText != null && video.flashPanel.icon != null)
        assertEquals("Spike", video.thumbnailCard.fifthItem.text.toString())
    }
}
